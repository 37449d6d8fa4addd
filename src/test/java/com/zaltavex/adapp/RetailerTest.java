/*
 * Robolectric tests of the retailer flows: registering a shop for free or with a paid plan, the ad
 * slot list and ad upload, adding coupons, and scanning a customer's coupon QR code. Each test
 * signs up a fresh customer through Host, and some mark it a retailer in Prefs before driving
 * MainActivity's screens. Results are checked both on screen and by querying the local Parse
 * Server. The static MainActivity.startRetailerRegistration is set at the start of both
 * registration paths, so neither depends on what an earlier test left in it.
 */
package com.zaltavex.adapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.zaltavex.adapp.fragment.GenerateQRCode;
import com.zaltavex.adapp.fragment.RetailerUpdateAd;
import com.zaltavex.adapp.fragment.UpdateSingleAd;
import com.zaltavex.adapp.models.AdModel;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RetailerTest {

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** A tap; the bindings' debouncing needs the looper to run between taps. */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks an entry in the spinner's drop-down, which leaves out the entry already shown. */
    private static void pick(MaterialSpinner spinner, int index) {
        // An entry that is already shown is missing from the drop-down, so another entry is picked
        // first, which puts the wanted one back in the list.
        if (index == spinner.getSelectedIndex()) {
            pick(spinner, index == 0 ? 1 : 0);
        }
        // Positions after the shown entry move up by one: with entry 1 shown, entry 2 sits at list
        // position 1, while entry 0 stays at 0.
        spinner.getListView().performItemClick(null, index > spinner.getSelectedIndex() ? index - 1 : index, 0);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only in the object's own class, not in its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The registration form, filled in once the categories are loaded; no category picked yet. */
    private static View registrationForm(MainActivity main, String category) throws Exception {
        shadowOf(main).clickMenuItem(R.id.menu_retailer_registration);
        View form = Host.shown(main).getView();
        MaterialSpinner categories = form.findViewById(R.id.category);
        // The categories come from the server, so the form is filled only once the new category's
        // name is among the spinner items.
        Host.waitFor(() -> categories.getItems() != null && categories.getItems().contains(category));
        type(form, R.id.name, "Shop " + category);
        type(form, R.id.phone, "9876543210");
        type(form, R.id.email, "shop@example.com");
        return form;
    }

    private static void pickCategory(View form, String category) {
        MaterialSpinner categories = form.findViewById(R.id.category);
        pick(categories, categories.getItems().indexOf(category));
    }

    private static ParseObject registered(ParseUser user) throws Exception {
        // Both the app and Host.retailer save the owner's objectId in UserId, so the first match
        // is this user's shop.
        return ParseQuery.getQuery("Retailers").whereEqualTo("UserId", user.getObjectId()).getFirst();
    }

    @Test
    public void freeRegistrationMakesARetailer() throws Exception {
        // With this flag false, the test expects registration to go straight to the ad screen with
        // no payment request.
        MainActivity.startRetailerRegistration = false;
        ParseObject category = Host.category(0);
        String name = category.getString("CategoryName");
        ParseUser user = Host.loggedInCustomer();
        MainActivity main = Host.mainScreen();
        View form = registrationForm(main, name);

        // A blank name is refused first with an error on that field; with a name but no category
        // the spinner gets the error; neither attempt saves a Retailers row, as the count of 0
        // checks.
        type(form, R.id.name, "");
        tap(form, R.id.registerButton);
        assertEquals("Can not blank", ((EditText) form.findViewById(R.id.name)).getError().toString());
        type(form, R.id.name, "Shop " + name);
        tap(form, R.id.registerButton);
        assertEquals("Select Category", ((TextView) form.findViewById(R.id.category)).getError().toString());
        assertEquals(0, ParseQuery.getQuery("Retailers").whereEqualTo("UserId", user.getObjectId()).count());

        pickCategory(form, name);
        // The phone is typed with a plus sign and spaces and is stored as the number 919876543210,
        // so only its digits are kept.
        type(form, R.id.phone, "+91 98765 43210");
        tap(form, R.id.registerButton);
        Host.waitFor(() -> Host.shown(main) instanceof RetailerUpdateAd);
        ParseObject shop = registered(user);
        assertEquals("Shop " + name, shop.getString("ShopName"));
        assertEquals(919876543210L, shop.getNumber("ShopMobile").longValue());
        assertEquals("shop@example.com", shop.getString("ShopEmail"));
        assertEquals("", shop.getString("ShopWebsite"));
        // The pages spinner is left untouched, so the shop gets the "10 Ad Pages" plan.
        assertEquals("10 Ad Pages", shop.getString("ShopSelectedPlan"));
        assertEquals(category.getInt("CategoryId"), shop.getInt("CategoryId"));
        // The user's UserTypeId becomes 2 and the category's RetailerCount goes from 0 to 1; both
        // are read back from the server until they change.
        Host.waitFor(() -> count(ParseUser.getQuery(), user.getObjectId(), "UserTypeId") == 2
                && count(ParseQuery.getQuery("Category"), category.getObjectId(), "RetailerCount") == 1);
        // Once registered, the menu shows the retailer items and no longer Registration.
        assertEquals("01111", MenuTest.shown(main));
    }

    private static int count(ParseQuery<? extends ParseObject> query, String id, String key) throws Exception {
        // Each call fetches the object by id, so the value comes fresh from the server on every
        // poll.
        return query.get(id).getInt(key);
    }

    /** Registers with the 20 pages plan; the PayPal request, as the app starts it. */
    private static Intent payment(MainActivity main, ParseUser user) throws Exception {
        MainActivity.startRetailerRegistration = true;
        String name = Host.category(0).getString("CategoryName");
        View form = registrationForm(main, name);
        // Entry 2 of the pages spinner is the 20 pages plan, and the button's label changes to
        // show its price.
        pick((MaterialSpinner) form.findViewById(R.id.no_of_Ad_pages), 2);
        assertEquals("Register & Pay $20", ((Button) form.findViewById(R.id.registerButton)).getText().toString());
        pickCategory(form, name);
        tap(form, R.id.registerButton);

        Host.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent payment = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        PayPalPayment amount = payment.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        assertEquals("20", amount.toJSONObject().getString("amount"));
        // The retailer row is already saved with the chosen plan before the payment screen
        // returns.
        assertEquals("20 Ad Pages", registered(user).getString("ShopSelectedPlan"));
        return payment;
    }

    @Test
    public void cancelledPaymentIsNotPaid() throws Exception {
        ParseUser user = Host.loggedInCustomer();
        MainActivity main = Host.mainScreen();
        shadowOf(main).receiveResult(payment(main, user), Activity.RESULT_CANCELED, null);
        // A cancelled result shows the error toast and leaves IsPaid false or unset.
        assertEquals("Error Occured !", ShadowToast.getTextOfLatestToast());
        assertFalse(registered(user).getBoolean("IsPaid"));
    }

    @Test
    public void confirmedPaymentIsStored() throws Exception {
        ParseUser user = Host.loggedInCustomer();
        MainActivity main = Host.mainScreen();
        Intent payment = payment(main, user);
        PayPalPayment amount = payment.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);

        // Both confirmation types are built through their declared constructors with
        // setAccessible, giving a result like the one the payment activity returns; its first two
        // arguments are read back as TransactionStatus and TransactionId.
        Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
        proof.setAccessible(true);
        Constructor<PaymentConfirmation> confirmation = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        confirmation.setAccessible(true);
        PaymentConfirmation paid = confirmation.newInstance("mock", amount, proof.newInstance("approved", "PAY-TEST-1", "2026-01-01T00:00:00Z", "sale", null));
        shadowOf(main).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, paid));
        // The payment details are saved after the result arrives, so IsPaid is polled before the
        // other fields are read.
        Host.waitFor(() -> registered(user).getBoolean("IsPaid"));
        ParseObject shop = registered(user);
        assertEquals(20, shop.getInt("PaidAmount"));
        assertEquals("PAY-TEST-1", shop.getString("TransactionId"));
        assertEquals("approved", shop.getString("TransactionStatus"));
    }

    /** A logged-in retailer with a shop holding the given ads. */
    private static ParseObject retailer(List<String> ads) throws Exception {
        Host.loggedInCustomer();
        // Overrides the "1" that loggedInCustomer wrote, using the same type number a completed
        // registration gives the user on the server.
        Prefs.putString("UserTypeId", "2");
        return Host.retailer("Retailer " + Host.uniqueId(), 0, ads);
    }

    @Test
    public void adSlotsFollowThePlan() throws Exception {
        // One ad, a 60 by 20 picture kept 4 days; the shop's "10 Ad Pages" plan gives 10 slots, so
        // slot 0 holds the ad and the rest are empty.
        retailer(Arrays.asList(Host.ad(Host.picture(60, 20).getUrl(), 4)));
        MainActivity main = Host.mainScreen();
        RecyclerView slots = Host.openList(main, R.id.menu_update_ads);
        List<View> rows = Host.rows(slots);
        assertEquals(10, rows.size());
        ImageView ad = rows.get(0).findViewById(R.id.ImageLogo);
        ImageView empty = rows.get(1).findViewById(R.id.ImageLogo);
        // Both images are scaled to width 838; the ad keeps its 3 to 1 ratio, 838 × 20 / 60 =
        // 279.3, which gives height 279.
        Host.waitFor(() -> Host.bitmap(ad) != null && Host.bitmap(ad).getWidth() == 838 && Host.bitmap(empty) != null && Host.bitmap(empty).getWidth() == 838);
        assertEquals(279, Host.bitmap(ad).getHeight());
        assertEquals(629, Host.bitmap(empty).getHeight());

        // Slot 3's button opens UpdateSingleAd with that slot's index in its arguments.
        tap(rows.get(3), R.id.view_button);
        assertTrue(Host.shown(main) instanceof UpdateSingleAd);
        assertEquals(3, Host.shown(main).getArguments().getInt("Index"));
    }

    @Test
    public void slotsLoadAfterRotation() throws Exception {
        retailer(null);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(screen.get()).clickMenuItem(R.id.menu_update_ads);
        // The ad screen's transaction is committed before recreation, so the recreated activity
        // restores that screen, and its list must still get all 10 slots.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        screen.recreate();
        assertEquals(10, Host.list(Host.shown(screen.get()).getView()).getAdapter().getItemCount());
    }

    @Test
    public void adIsUploadedAndStored() throws Exception {
        ParseObject shop = retailer(Arrays.asList(Host.ad(Host.picture(60, 20).getUrl(), 4)));
        MainActivity main = Host.mainScreen();
        // Slot 1 is empty, since the shop has only one ad.
        tap(Host.rows(Host.openList(main, R.id.menu_update_ads)).get(1), R.id.view_button);
        View form = Host.shown(main).getView();
        tap(form, R.id.update_profile);
        // Saving with no expiry days sets an error on that field.
        assertEquals("Can not be blank", ((EditText) form.findViewById(R.id.expirydays)).getError().toString());

        tap(form, R.id.select_pic);
        // Picking a picture starts a GET_CONTENT request for a result; the test answers with a
        // file holding a 50 by 25 PNG, which the preview then shows.
        Intent pickRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pickRequest.getAction());
        File picture = File.createTempFile("picked", ".png");
        Files.write(picture.toPath(), Host.png(50, 25));
        shadowOf(main).receiveResult(pickRequest, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(50, Host.bitmap(form.findViewById(R.id.pofile_image)).getWidth());

        type(form, R.id.expirydays, "7");
        String path = "classes/Retailers/" + shop.getObjectId();
        // The master-key call replaces the row's ACL with public read only, so the user's save
        // fails with the error toast and no success dialog; granting public write lets the next
        // save succeed.
        Host.rest("PUT", path, "{\"ACL\":{\"*\":{\"read\":true}}}");
        tap(form, R.id.update_profile);
        Host.waitFor(() -> "Error Occurred !".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Host.dialogTexts().contains("Your Ad has been updated !|"));
        Host.rest("PUT", path, "{\"ACL\":{\"*\":{\"read\":true,\"write\":true}}}");
        tap(form, R.id.update_profile);
        Host.waitFor(() -> Host.dialogTexts().contains("Your Ad has been updated !|"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.shown(main) instanceof RetailerUpdateAd);
        // The Ads list grows from 1 to 2 entries, and the new one is AdModel JSON with 7 days and
        // a file URL on the local server.
        Host.waitFor(() -> ParseQuery.getQuery("Retailers").get(shop.getObjectId()).getList("Ads").size() == 2);
        String stored = (String) ParseQuery.getQuery("Retailers").get(shop.getObjectId()).getList("Ads").get(1);
        AdModel model = new Gson().fromJson(stored, AdModel.class);
        assertEquals(7, model.getExpireInDays());
        assertTrue(model.getAdUrl(), model.getAdUrl().startsWith("http://127.0.0.1:1337/parse/files/"));
    }

    @Test
    public void retailerAddsCoupons() throws Exception {
        ParseObject shop = retailer(null);
        ParseObject bought = new ParseObject("Coupons");
        bought.put("RetailerDetails", shop);
        bought.put("Amount", 5);
        bought.put("Quantity", 2);
        // One entry in BoughtBy is shown as one customer having purchased, next to the amount and
        // the quantity.
        bought.put("BoughtBy", Arrays.asList("someone"));
        bought.save();
        MainActivity main = Host.mainScreen();
        Host.row(Host.openList(main, R.id.menu_my_coupons), "$5 x 2 ( 1 cutomer purchased )|");

        View screen = Host.shown(main).getView();
        // Tapping the card opens the add-coupon dialog; confirming with no amount sets an error
        // and keeps the dialog open.
        tap(screen, R.id.card_view);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Can not blank", ((EditText) dialog.findViewById(R.id.amount)).getError().toString());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.amount)).setText("25");
        ((EditText) dialog.findViewById(R.id.quantity)).setText("4");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = Host.find(screen, RecyclerView.class);
        // The list reloads after the save, so the new coupon's text is polled for.
        Host.waitFor(() -> Host.texts(list).contains("$25 x 4|"));
        assertEquals(2, ParseQuery.getQuery("Coupons").whereEqualTo("RetailerDetails", shop).count());
        // The customers' coupon list shows the new coupon with the shop name and its value of 25.
        Host.row(Host.openList(main, R.id.menu_coupons), shop.getString("ShopName") + "|Coupon Value : 25 %|");
    }

    @Test
    public void scannedCouponShowsItsValue() throws Exception {
        retailer(null);
        MainActivity main = Host.mainScreen();
        // A customer's QR dialog for 30 is drawn first, only to get a picture of the code to feed
        // the scanner.
        GenerateQRCode customerDialog = new GenerateQRCode();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("DiscountAmount", "30");
        customerDialog.setArguments(args);
        customerDialog.show(main.getSupportFragmentManager(), "qr");
        ShadowLooper.idleMainLooper();
        Bitmap qr = Host.bitmap(customerDialog.getView().findViewById(R.id.qr_image));
        int width = qr.getWidth();
        int height = qr.getHeight();
        // The frame is YUV of width × height × 3 / 2 bytes: a luminance byte per pixel taken from
        // the red channel, then a half-size chroma part left at 128, which carries no colour.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = (byte) Color.red(qr.getPixel(x, y));
            }
        }
        // The customer's dialog is closed before scanning.
        customerDialog.dismiss();

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back-facing camera is registered at index 0 for the scanner to open.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(main).clickMenuItem(R.id.menu_scan_qr);
        // The scanner's camera is reached through the private fields codeScanner and camera.
        Camera camera = (Camera) field(field(Host.shown(main), "codeScanner"), "camera");
        Camera.Parameters parameters = camera.getParameters();
        // The preview size must match the frame so it is read as width by height pixels.
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        // The frame goes to the preview callback; the decoded coupon is then shown in a dialog
        // with its value.
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(Host.dialogTexts().contains("Coupon Value : 30 %|"));
    }
}
