/*
 * Hosts every screen of the app in main_container and switches among them from the options menu.
 * Which menu items show is worked out from the "IsLogIn" and "UserTypeId" preferences written at
 * login, and hideRegistrationMenu rewrites the type and redraws the menu. Each selection builds a
 * fresh fragment and pushes it on the back stack. Logout ends the Parse session and returns to
 * LogInActivity.
 */
package com.zaltavex.adapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaltavex.adapp.fragment.CategoryFragment;
import com.zaltavex.adapp.fragment.CouponsFragment;
import com.zaltavex.adapp.fragment.HomeFragment;
import com.zaltavex.adapp.fragment.NotificationsFragment;
import com.zaltavex.adapp.fragment.ObituaryFragment;
import com.zaltavex.adapp.fragment.QRScanner;
import com.zaltavex.adapp.fragment.RetailerCoupons;
import com.zaltavex.adapp.fragment.RetailerRegistration;
import com.zaltavex.adapp.fragment.RetailerUpdateAd;
import com.parse.ParseUser;
import com.pixplicity.easyprefs.library.Prefs;

public class MainActivity extends AppCompatActivity {

    // Set by SplashActivity from TopAdsRanking.RetailerRegPayment: retailer registration is paid.
    public static boolean startRetailerRegistration;

    // PayPal client id for RetailerRegistration's configuration (no-network sandbox placeholder).
    public static String clientId = "local-placeholder-client-id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the shown fragment itself, so adding one
        // here every time would stack a second HomeFragment on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    // Registration for a logged-in customer, the retailer screens for a retailer, Logout when
    // logged in.
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean loggedIn = Prefs.getBoolean("IsLogIn", false);
        // Retailer also requires loggedIn because Logout clears only "IsLogIn" and leaves the old
        // "UserTypeId"; for example, a retailer who logged out still has "2" stored but sees no
        // retailer items.
        boolean retailer = loggedIn && "2".equals(Prefs.getString("UserTypeId", ""));
        // A logged-in customer sees Registration, while a guest sees neither Registration, the
        // retailer items nor Logout.
        menu.findItem(R.id.menu_retailer_registration).setVisible(loggedIn && !retailer);
        menu.findItem(R.id.menu_update_ads).setVisible(retailer);
        menu.findItem(R.id.menu_my_coupons).setVisible(retailer);
        menu.findItem(R.id.menu_scan_qr).setVisible(retailer);
        menu.findItem(R.id.menu_logout).setVisible(loggedIn);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                changeScreen(new HomeFragment());
                return true;
            case R.id.menu_categories:
                changeScreen(new CategoryFragment());
                return true;
            case R.id.menu_coupons:
                changeScreen(new CouponsFragment());
                return true;
            case R.id.menu_obituary:
                changeScreen(new ObituaryFragment());
                return true;
            case R.id.menu_notifications:
                changeScreen(new NotificationsFragment());
                return true;
            case R.id.menu_retailer_registration:
                changeScreen(new RetailerRegistration());
                return true;
            case R.id.menu_update_ads:
                changeScreen(new RetailerUpdateAd());
                return true;
            case R.id.menu_my_coupons:
                changeScreen(new RetailerCoupons());
                return true;
            case R.id.menu_scan_qr:
                changeScreen(new QRScanner());
                return true;
            case R.id.menu_logout:
                // The session and the flag are cleared before leaving, and finish removes this
                // screen so Back cannot return to a logged-in menu.
                ParseUser.logOut();
                Prefs.putBoolean("IsLogIn", false);
                startActivity(new Intent(this, LogInActivity.class));
                finish();
                return true;
        }
        // Any other item id falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void changeScreen(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The four animations are enter, exit, and the pop enter and pop exit that play when Back
        // reverses this replace.
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_enter, R.anim.slide_exit);
        transaction.replace(R.id.main_container, fragment);
        // Every call pushes an entry, so Back steps through screens in the order they were opened;
        // for example, opening Home three times takes three Backs to undo.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    // Called once the user became a retailer: the menu swaps Registration for the retailer screens.
    public void hideRegistrationMenu() {
        Prefs.putString("UserTypeId", "2");
        // invalidateOptionsMenu makes onPrepareOptionsMenu run again; it now reads "2" and shows
        // the retailer items in place of Registration.
        invalidateOptionsMenu();
    }
}
