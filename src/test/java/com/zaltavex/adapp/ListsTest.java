/*
 * Robolectric tests that seed the local Parse Server through Host, open list screens from
 * MainActivity's menu, and check what each adapter binds into its rows and which screen a row's
 * button opens. Every test makes its own records with a unique id in the shown name, so rows left
 * by earlier runs on the same server never match; rows are then found by their text, with "|"
 * marking the end of one text view, as Host.texts joins them. The coupon test's steps run in a
 * fixed order: buy as a logged-in customer, reopen the list to see the bought state, then log out
 * and see the login request.
 */
package com.zaltavex.adapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.zaltavex.adapp.fragment.GenerateQRCode;
import com.zaltavex.adapp.fragment.HomeFragment;
import com.zaltavex.adapp.fragment.SingleObituaryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Test
    public void categoryListsItsRetailers() throws Exception {
        // The category claims one retailer in RetailerCount, and the card's button is expected to
        // show that count as "1".
        int id = Host.category(1).getInt("CategoryId");
        Host.retailer("Category shop " + id, id, null);
        MainActivity main = Host.mainScreen();
        // The closing "|" ends the match at the text view, so "Category 12|" cannot match a card
        // showing "Category 123".
        View card = Host.row(Host.openList(main, R.id.menu_categories), "Category " + id + "|");
        assertEquals("1", ((Button) card.findViewById(R.id.view_button)).getText().toString());
        // Tapping the card replaces the screen with HomeFragment, whose list must hold only the
        // one retailer saved with this CategoryId.
        card.performClick();
        assertTrue(Host.shown(main) instanceof HomeFragment);
        RecyclerView retailers = Host.list(Host.shown(main).getView());
        assertEquals(1, retailers.getAdapter().getItemCount());
    }

    @Test
    public void couponIsBoughtThenShownAsQrCode() throws Exception {
        ParseUser user = Host.loggedInCustomer();
        // The name keeps the "|" for matching rows; coupon() strips it before saving the shop.
        String shop = "Coupon shop " + Host.uniqueId() + "|";
        ParseObject coupon = coupon(shop);
        String other = "Coupon shop " + Host.uniqueId() + "|";
        // A second coupon gives a row that the same holder can be rebound to, as a scrolled list
        // would reuse it.
        coupon(other);

        MainActivity main = Host.mainScreen();
        RecyclerView coupons = Host.openList(main, R.id.menu_coupons);
        // The position is looked up by text because the list holds coupons from every earlier run.
        RecyclerView.ViewHolder row = Host.bind(coupons, null, Host.position(coupons, shop));
        Button add = row.itemView.findViewById(R.id.add_button);
        assertEquals("Add", add.getText().toString());
        add.performClick();
        // The button is hidden only after the purchase has been saved; waitFor keeps the looper
        // running until then.
        Host.waitFor(() -> add.getVisibility() == View.GONE);
        ParseObject saved = ParseQuery.getQuery("Coupons").get(coupon.getObjectId());
        assertTrue(saved.getList("BoughtBy").contains(user.getObjectId()));
        // Quantity was seeded as 3, so one purchase leaves 2, and the buyer's objectId is added to
        // BoughtBy.
        assertEquals(2, saved.getInt("Quantity"));
        // Rebinding the holder that showed the bought coupon to an unbought one must make its
        // button visible again, so no hidden state carries over between rows.
        Host.bind(coupons, row, Host.position(coupons, other));
        assertEquals(View.VISIBLE, add.getVisibility());

        // Reopening the list loads the coupon again from the server, and the buyer now sees "View"
        // on it.
        coupons = Host.openList(main, R.id.menu_coupons);
        row = Host.bind(coupons, null, Host.position(coupons, shop));
        Button view = row.itemView.findViewById(R.id.add_button);
        assertEquals("View", view.getText().toString());
        view.performClick();
        assertTrue(Host.shown(main).getParentFragmentManager().findFragmentByTag("") instanceof GenerateQRCode);
        GenerateQRCode dialog = (GenerateQRCode) main.getSupportFragmentManager().findFragmentByTag("");
        Bitmap qr = Host.bitmap(dialog.getView().findViewById(R.id.qr_image));
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The dialog's bitmap is decoded with ZXing; the QR text is the coupon's Amount, 15.
        assertEquals("15", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // Rebinding the same holder to the unbought coupon turns "View" back into "Add".
        Host.bind(coupons, row, Host.position(coupons, other));
        assertEquals("Add", view.getText().toString());

        // With no current user, a fresh screen's Add shows a dialog asking to log in instead of
        // buying.
        ParseUser.logOut();
        Host.row(Host.openList(Host.mainScreen(), R.id.menu_coupons), shop).findViewById(R.id.add_button).performClick();
        assertTrue(Host.dialogTexts().contains("Please login/register to make to add to your account !|"));
    }

    /** A coupon of a new shop with the name shown. */
    private static ParseObject coupon(String shop) throws Exception {
        // Each coupon points at a new retailer with CategoryId 0; Quantity 3 lets the test see it
        // fall to 2 after one purchase.
        ParseObject coupon = new ParseObject("Coupons");
        coupon.put("RetailerDetails", Host.retailer(shop.replace("|", ""), 0, null));
        coupon.put("Amount", 15);
        coupon.put("Quantity", 3);
        coupon.save();
        return coupon;
    }

    @Test
    public void obituaryShowsDatesAndDetail() throws Exception {
        String name = obituary(Host.picture(30, 30));
        MainActivity main = Host.mainScreen();
        View row = Host.row(Host.openList(main, R.id.menu_obituary), name);
        // The row's texts are passed as the message, so a failure shows what the row displayed.
        assertTrue(Host.texts(row), Host.texts(row).contains("Born On: 5-3-1940|Expired On: 23-11-2020|"));
        // The button opens SingleObituaryView, whose text joins both dates and the Message.
        row.findViewById(R.id.view_button).performClick();
        assertTrue(Host.shown(main) instanceof SingleObituaryView);
        String detail = Host.texts(Host.shown(main).getView());
        assertTrue(detail, detail.contains("From 5-3-1940 to 23-11-2020|Rest in peace|"));

        // A second obituary saved with no Image must still open and show its name.
        name = obituary(null);
        Host.row(Host.openList(main, R.id.menu_obituary), name).findViewById(R.id.view_button).performClick();
        assertTrue(Host.texts(Host.shown(main).getView()).contains(name));
    }

    /** An obituary with a new name, which it returns; the image may be null. */
    private static String obituary(ParseFile image) throws Exception {
        // The returned name ends in "|" for matching rows; the stored PersonName has it removed.
        String name = "Person " + Host.uniqueId() + "|";
        ParseObject obituary = new ParseObject("Obituary");
        obituary.put("PersonName", name.replace("|", ""));
        // Date's deprecated constructor counts years from 1900 and months from 0, so (40, 2, 5) is
        // 5 March 1940 and (120, 10, 23) is 23 November 2020, shown as 5-3-1940 and 23-11-2020.
        obituary.put("DOB", new Date(40, 2, 5, 12, 0));
        obituary.put("DOE", new Date(120, 10, 23, 12, 0));
        if (image != null) {
            obituary.put("Image", image);
        }
        obituary.put("Message", "Rest in peace");
        obituary.save();
        return name;
    }

    @Test
    public void notificationsAreListed() throws Exception {
        String message = "Sale today " + Host.uniqueId();
        ParseObject notification = new ParseObject("Notifications");
        notification.put("NotificationMessage", message);
        notification.save();
        // Host.row throws an AssertionError when no row shows the message, so this call is itself
        // the check.
        Host.row(Host.openList(Host.mainScreen(), R.id.menu_notifications), message + "|");
    }
}
