package com.zaltavex.adapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltavex.adapp.fragment.HomeFragment;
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
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new HomeFragment()).commit();
        }
    }

    public void hideRegistrationMenu() {
        Prefs.putString("UserTypeId", "2");
        invalidateOptionsMenu();
    }
}
