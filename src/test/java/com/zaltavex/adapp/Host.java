package com.zaltavex.adapp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.pixplicity.easyprefs.library.Prefs;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Test helpers: waiting on the main looper, and the local Parse Server. */
public final class Host {
    private static final String SERVER = "http://127.0.0.1:1337/parse/";

    private Host() {
    }

    /** A condition that may ask the server. */
    public interface Check {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(Check condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** A REST call with the master key, for data the app itself does not write. */
    public static String rest(String method, String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", "adapp-local");
        connection.setRequestProperty("X-Parse-Master-Key", "adapp-master-key");
        connection.setRequestProperty("Content-Type", "application/json");
        if (json != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Signs up a new customer the way RegisterFragment does; it stays the current user. */
    public static ParseUser newUser(String password) throws ParseException {
        ParseUser user = new ParseUser();
        String email = "u" + System.nanoTime() + "@example.com";
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword(password);
        user.put("Name", "Test User");
        user.put("Phone", "5550100");
        user.put("UserTypeId", 1);
        user.signUp();
        return user;
    }

    /** Signs up a customer and records the login in Prefs, as LoginOptionsFragment does. */
    public static ParseUser loggedInCustomer() throws ParseException {
        ParseUser user = newUser("secret1");
        Prefs.putBoolean("IsLogIn", true);
        Prefs.putString("UserTypeId", "1");
        return user;
    }

    public static MainActivity mainScreen() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Picks a menu entry and waits for the new screen's list to be filled. */
    public static RecyclerView openList(MainActivity main, int menuId) throws Exception {
        shadowOf(main).clickMenuItem(menuId);
        return list(shown(main).getView());
    }

    /** The first list in the view, once its query has answered. */
    public static RecyclerView list(View view) throws Exception {
        RecyclerView list = find(view, RecyclerView.class);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Binds a row into the holder, as a scrolled list reuses one; with no holder, into a new one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static RecyclerView.ViewHolder bind(RecyclerView list, RecyclerView.ViewHolder holder, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        if (holder == null) {
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        }
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Every row of the list, each bound by its adaptor into a row view of its own. */
    public static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(bind(list, null, i).itemView);
        }
        return rows;
    }

    /** The texts shown in a view, joined by "|". */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** The texts of the dialog shown last. */
    public static String dialogTexts() {
        shadowOf(Looper.getMainLooper()).idle();
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The list's row that shows the text. */
    public static View row(RecyclerView list, String text) {
        return bind(list, null, position(list, text)).itemView;
    }

    /** The position of the list's row that shows the text. */
    public static int position(RecyclerView list, String text) {
        List<View> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (texts(rows.get(i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The picture an image view shows, or null while it shows none. */
    public static Bitmap bitmap(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    /** A black PNG picture of the given size. */
    public static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    /** A PNG picture of the given size, saved on the server. */
    public static ParseFile picture(int width, int height) throws Exception {
        ParseFile file = new ParseFile("picture.png", png(width, height));
        file.save();
        return file;
    }

    /** A retailer row as RetailerRegistration saves it, with the given ads (AdModel JSON). */
    public static ParseObject retailer(String shopName, int categoryId, List<String> ads) throws ParseException {
        ParseObject retailer = new ParseObject("Retailers");
        retailer.put("ShopName", shopName);
        retailer.put("CategoryId", categoryId);
        retailer.put("ShopSelectedPlan", "10 Ad Pages");
        retailer.put("UserId", ParseUser.getCurrentUser() != null ? ParseUser.getCurrentUser().getObjectId() : "");
        if (ads != null) {
            retailer.put("Ads", ads);
        }
        retailer.save();
        return retailer;
    }

    /** A category with a new id, named "Category <id>". */
    public static ParseObject category(int retailerCount) throws ParseException {
        int id = uniqueId();
        ParseObject category = new ParseObject("Category");
        category.put("CategoryName", "Category " + id);
        category.put("CategoryId", id);
        category.put("RetailerCount", retailerCount);
        category.save();
        return category;
    }

    public static String ad(String url, int days) {
        return "{\"adUrl\":\"" + url + "\",\"expireInDays\":" + days + "}";
    }

    public static int uniqueId() {
        return (int) (System.nanoTime() % 1_000_000_000);
    }
}
