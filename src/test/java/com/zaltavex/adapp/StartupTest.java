/*
 * Robolectric tests that start SplashActivity against a running Parse Server and check which
 * screen it hands off to. splashLeadsTo advances the main looper three seconds, expects the camera
 * permission request first, waits through Host.waitFor for a second started activity and returns
 * its intent. Tests that change the shared TopAdsRanking settings row put it back in finally
 * blocks, so later tests see the original values.
 */
package com.zaltavex.adapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;

import com.zaltavex.adapp.fragment.LoginOptionsFragment;
import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    static Intent splashLeadsTo() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock forward three seconds so anything the splash posted with a
        // delay up to that long runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The first started activity is the system's camera permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        // peekNextStartedActivity leaves the intent queued for the wait above, while
        // getNextStartedActivity removes it, so this returns that same intent.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static JSONObject settingsRow() throws Exception {
        // Takes the first result only; an empty results array makes getJSONObject(0) throw a
        // JSONException.
        return new JSONObject(Host.rest("GET", "classes/TopAdsRanking", null)).getJSONArray("results").getJSONObject(0);
    }

    private static int errorImage(Intent intent) {
        assertEquals(ErrorActivity.class.getName(), intent.getComponent().getClassName());
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
        ImageView image = error.findViewById(R.id.error_imageview);
        // Compares the resource id the drawable was created from, not its pixels.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loggedOutStartReachesLoginOptions() throws Exception {
        // Cleared first so the assertion below shows that this splash run set the static flag to
        // true.
        MainActivity.startRetailerRegistration = false;
        Intent intent = splashLeadsTo();
        assertEquals(LogInActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue("RetailerRegPayment is read", MainActivity.startRetailerRegistration);
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, intent).setup().get();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginOptionsFragment);
    }

    @Test
    public void loggedInStartReachesMain() throws Exception {
        Prefs.putBoolean("IsLogIn", true);
        assertEquals(MainActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }

    /** Starts with the settings row changed, then puts it back. */
    static Intent splashWithSettings(String changed, String restored) throws Exception {
        String id = settingsRow().getString("objectId");
        Host.rest("PUT", "classes/TopAdsRanking/" + id, changed);
        try {
            return splashLeadsTo();
        } finally {
            // Runs even when splashLeadsTo throws, so a failed assertion still leaves the row
            // restored.
            Host.rest("PUT", "classes/TopAdsRanking/" + id, restored);
        }
    }

    @Test
    public void workInProgressShowsMaintenance() throws Exception {
        Intent intent = splashWithSettings("{\"WorkInProgress\":true}", "{\"WorkInProgress\":false}");
        assertEquals(R.drawable.maintaince_image, errorImage(intent));
    }

    @Test
    public void missingSettingsShowError() throws Exception {
        JSONObject row = settingsRow();
        Host.rest("DELETE", "classes/TopAdsRanking/" + row.getString("objectId"), null);
        try {
            assertEquals(R.drawable.error, errorImage(splashLeadsTo()));
        } finally {
            // The POST gives the row a new objectId, which is why settingsRow looks the id up on
            // every call instead of keeping it.
            Host.rest("POST", "classes/TopAdsRanking", new JSONObject()
                    .put("BannerAds", row.getJSONArray("BannerAds"))
                    .put("WorkInProgress", row.getBoolean("WorkInProgress"))
                    .put("RetailerRegPayment", row.getBoolean("RetailerRegPayment")).toString());
        }
    }
}
