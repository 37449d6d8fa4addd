/*
 * Shows a full-screen splash and checks camera permission, then after a three-second delay reads
 * the first TopAdsRanking object from Parse to decide where to go. The result fills HomeFragment's
 * banner URL list and MainActivity's retailer registration flag, or sets ErrorActivity's static
 * flags. It starts ErrorActivity when the query fails or WorkInProgress is true, and otherwise
 * MainActivity or LogInActivity depending on the stored IsLogIn preference. The splash finishes
 * itself in every branch, so back does not return to it.
 */
package com.zaltavex.adapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltavex.adapp.fragment.HomeFragment;
import com.zaltavex.adapp.utils.PermissionCheck;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

    // Splash screen timer
    private static int SPLASH_TIME_OUT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_layout);
        PermissionCheck.Camera(this);
        // The query starts only after SPLASH_TIME_OUT ms (3000), so the splash stays on screen at
        // least that long.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                downloadTopAdGallery();

            }
        }, SPLASH_TIME_OUT);
    }


    private void downloadTopAdGallery() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("TopAdsRanking");
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                if (e == null) {
                    if (object.containsKey("BannerAds") && object.isDataAvailable("BannerAds")) {
                        HomeFragment.homeImagesUrl = (ArrayList<String>) object.<String>getList("BannerAds");
                    }
                    if (object.containsKey("WorkInProgress") && object.isDataAvailable("WorkInProgress")
                            && object.getBoolean("WorkInProgress")) {
                        // Both flags are set explicitly because they are static and may still hold
                        // values from an earlier pass in this process.
                        ErrorActivity.error_occured = false;
                        ErrorActivity.maintaince_work = true;
                        Intent intent = new Intent(SplashActivity.this, ErrorActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        // Stored in a static field before navigating, so the value is already in
                        // place when MainActivity starts.
                        MainActivity.startRetailerRegistration = object.getBoolean("RetailerRegPayment");
                        makeLogin();
                    }


                } else {
                    ErrorActivity.error_occured = true;
                    ErrorActivity.maintaince_work = false;
                    Intent intent = new Intent(SplashActivity.this, ErrorActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void makeLogin() {
        if (Prefs.getBoolean("IsLogIn", false)) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
        else {
            startActivity(new Intent(SplashActivity.this, LogInActivity.class));
            finish();
        }
    }

}
