/*
 * Robolectric tests of the home list that also query Parse directly. Each test creates its own
 * retailers under a fresh category id from Host.uniqueId, opens MainActivity and reads the
 * category-filtered HomeFragment that categoryHome builds, so rows from other tests stay out of
 * the counts. The tests cover banners and ad labels, favouriting with a push-channel subscription,
 * the guest login prompt, and opening a shop's ads through to the full-size picture.
 */
package com.zaltavex.adapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.zaltavex.adapp.fragment.FullImageView;
import com.zaltavex.adapp.fragment.HomeFragment;
import com.zaltavex.adapp.fragment.HomeSingleAdFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** HomeFragment for one category, as a category card opens it. */
    private static RecyclerView categoryHome(MainActivity main, int categoryId) throws Exception {
        HomeFragment home = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("CategoryId", categoryId);
        home.setArguments(args);
        // commitNow runs the replace at once, so home.getView() exists when the list is read.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, home).commitNow();
        return Host.list(home.getView());
    }

    @Test
    public void homeShowsBannersAndRetailers() throws Exception {
        int category = Host.uniqueId();
        String url = Host.picture(40, 30).getUrl();
        Host.retailer("Shop with ad " + category, category, Arrays.asList(Host.ad(url, 5)));
        Host.retailer("Shop without ad " + category, category, null);
        StartupTest.splashWithSettings("{\"BannerAds\":[\"" + url + "\"]}", "{\"BannerAds\":[]}");
        MainActivity main = Host.mainScreen();
        View home = Host.shown(main).getView();
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.banner_container)).getChildCount());
        // The unfiltered home list must hold every Retailers row, whatever other tests stored.
        assertEquals(ParseQuery.getQuery("Retailers").find().size(), Host.list(home).getAdapter().getItemCount());

        RecyclerView list = categoryHome(main, category);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row order is not fixed, so both rows' texts are joined and checked for each label: the
        // shop with a 5-day ad and the one with none.
        String shown = Host.texts(Host.rows(list).get(0)) + Host.texts(Host.rows(list).get(1));
        assertTrue(shown, shown.contains("5 days left|") && shown.contains("Ad Space Available|"));
    }

    @Test
    public void favouriteIsSavedAndSubscribed() throws Exception {
        ParseUser user = Host.loggedInCustomer();
        int category = Host.uniqueId();
        ParseObject shop = Host.retailer("Favourite shop", category, null);
        String channel = "RetailerId=" + shop.getObjectId();
        MainActivity main = Host.mainScreen();
        LikeButton star = Host.rows(categoryHome(main, category)).get(0).findViewById(R.id.star_button);

        star.performClick();
        // The like is written in the background, so the test waits for both the shop's IsLikedBy
        // entry and the installation channel.
        Host.waitFor(() -> likedBy(shop).contains(user.getObjectId()) && channels().contains(channel));
        Host.retailer("Other shop", category, null);
        RecyclerView list = categoryHome(main, category);
        // liked is the index of the starred row among the two; the holder bound to that row is
        // then bound to the other row, whose star must not stay lit.
        int liked = ((LikeButton) Host.rows(list).get(0).findViewById(R.id.star_button)).isLiked() ? 0 : 1;
        View reused = Host.bind(list, Host.bind(list, null, liked), 1 - liked).itemView;
        assertFalse(((LikeButton) reused.findViewById(R.id.star_button)).isLiked());
        // Clicking the first star again must remove both the user from IsLikedBy and the channel.
        star.performClick();
        Host.waitFor(() -> !likedBy(shop).contains(user.getObjectId()) && !channels().contains(channel));
    }

    @Test
    public void guestIsAskedToLogIn() throws Exception {
        int category = Host.uniqueId();
        ParseObject shop = Host.retailer("Guest shop", category, null);
        ParseUser.logOut();
        LikeButton star = Host.rows(categoryHome(Host.mainScreen(), category)).get(0).findViewById(R.id.star_button);
        star.performClick();
        // A guest's click must leave the star off, show the login prompt and write nothing to the
        // shop.
        assertFalse(star.isLiked());
        assertTrue(Host.dialogTexts().contains("Please login/register to make as a favorite !|"));
        assertTrue(likedBy(shop).isEmpty());
    }

    private static List<Object> likedBy(ParseObject shop) throws Exception {
        List<Object> users = ParseQuery.getQuery("Retailers").get(shop.getObjectId()).getList("IsLikedBy");
        // An absent field reads as an empty list, so contains and isEmpty also work on new shops.
        return users != null ? users : Arrays.asList();
    }

    private static String channels() throws Exception {
        // Returns the raw response for the current installation, so contains checks for the
        // channel name as a substring.
        return Host.rest("GET", "installations?where=" + java.net.URLEncoder.encode(
                "{\"installationId\":\"" + ParseInstallation.getCurrentInstallation().getInstallationId() + "\"}", "UTF-8"), null);
    }

    @Test
    public void shopAdsOpenFullSize() throws Exception {
        int category = Host.uniqueId();
        String small = Host.picture(40, 30).getUrl();
        String large = Host.picture(60, 20).getUrl();
        Host.retailer("Ads shop", category, Arrays.asList(Host.ad(small, 3), Host.ad(large, 9)));
        MainActivity main = Host.mainScreen();
        Host.rows(categoryHome(main, category)).get(0).findViewById(R.id.wholeCard).performClick();
        assertTrue(Host.shown(main) instanceof HomeSingleAdFragment);
        assertEquals("Ads shop", main.getTitle());
        RecyclerView ads = Host.list(Host.shown(main).getView());
        assertEquals(2, ads.getAdapter().getItemCount());

        Host.row(ads, "9 days left").findViewById(R.id.wholeCard).performClick();
        assertTrue(Host.shown(main) instanceof FullImageView);
        ImageView image = (ImageView) Host.shown(main).getView();
        // Loading is asynchronous; a width of 60 and then a height of 20 show that the 9-day ad's
        // 60x20 picture is drawn at its own size, not the 40x30 one.
        Host.waitFor(() -> Host.bitmap(image) != null && Host.bitmap(image).getWidth() == 60);
        assertEquals(20, Host.bitmap(image).getHeight());
    }
}
