/*
 * Checks which options-menu items MainActivity shows as the login state changes. shown() builds
 * the menu in a RoboMenu, prepares it, and writes each item's visibility as one digit in a fixed
 * order, Registration, Update Ads, My Coupons, Scan QR, Logout; RetailerTest reuses it.
 */
package com.zaltavex.adapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /** Which of Registration, Update Ads, My Coupons, Scan QR, Logout the menu shows. */
    static String shown(MainActivity main) {
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        String shown = "";
        for (int id : new int[]{R.id.menu_retailer_registration, R.id.menu_update_ads, R.id.menu_my_coupons, R.id.menu_scan_qr, R.id.menu_logout}) {
            shown += menu.findItem(id).isVisible() ? "1" : "0";
        }
        return shown;
    }

    @Test
    public void menuFollowsTheUser() throws Exception {
        assertEquals("00000", shown(Host.mainScreen()));

        Host.loggedInCustomer();
        MainActivity main = Host.mainScreen();
        // A logged-in customer sees only Registration and Logout; after hideRegistrationMenu the
        // retailer items appear, and a new MainActivity shows the same, so the change outlives the
        // activity.
        assertEquals("10001", shown(main));
        main.hideRegistrationMenu();
        assertEquals("01111", shown(main));
        assertEquals("01111", shown(Host.mainScreen()));

        shadowOf(main).clickMenuItem(R.id.menu_logout);
        assertNull(ParseUser.getCurrentUser());
        assertTrue(main.isFinishing());
        assertEquals(LogInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("00000", shown(Host.mainScreen()));
    }
}
