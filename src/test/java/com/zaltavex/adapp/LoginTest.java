/*
 * Robolectric tests of LogInActivity against the local Parse Server: each test fills the login or
 * register form, taps its button, and then checks either the MainActivity intent and the Prefs the
 * app writes, or the toast and the lack of a next screen. Every test starts logged out through
 * loginScreen, and users are kept apart by nanoTime emails. Host.waitFor keeps the main looper
 * running until the app has acted on the server's answer.
 */
package com.zaltavex.adapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.parse.ParseUser;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static void type(LogInActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Intent waitForNextScreen(LogInActivity activity) throws Exception {
        // Peeking leaves the intent in place so the condition can be polled;
        // getNextStartedActivity then takes it.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitForToast(String text) throws Exception {
        // The toast appears only after the server has answered, so it is polled rather than read
        // once.
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static LogInActivity loginScreen() {
        // Host.newUser leaves its user current, so logging out here makes each test log in or
        // register through the form itself.
        ParseUser.logOut();
        return Robolectric.buildActivity(LogInActivity.class).setup().get();
    }

    @Test
    public void rotationKeepsOneLoginScreen() {
        ParseUser.logOut();
        ActivityController<LogInActivity> screen = Robolectric.buildActivity(LogInActivity.class).setup();
        screen.recreate();
        // After recreation the restored fragment must be the only one; a second one added on top
        // would make the count 2.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
    }

    private static LogInActivity logIn(String email, String password) {
        LogInActivity activity = loginScreen();
        type(activity, R.id.email, email);
        type(activity, R.id.pasword, password);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    @Test
    public void registeredUserLogsIn() throws Exception {
        String email = Host.newUser("secret1").getEmail();
        LogInActivity activity = logIn(email, "secret1");
        assertEquals(MainActivity.class.getName(), waitForNextScreen(activity).getComponent().getClassName());
        // These are the Prefs values written on a successful login; UserTypeId is 1, as
        // Host.newUser sets it, stored as the string "1".
        assertTrue(Prefs.getBoolean("IsLogIn", false));
        assertEquals(email, Prefs.getString("UserEmail", null));
        assertEquals("Test User", Prefs.getString("UserName", null));
        assertEquals("1", Prefs.getString("UserTypeId", null));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String email = Host.newUser("secret1").getEmail();
        LogInActivity activity = logIn(email, "wrong");
        waitForToast("Login Fail !");
        // A refused login starts no activity and leaves IsLogIn unset or false.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        assertEquals(false, Prefs.getBoolean("IsLogIn", false));
    }

    private static LogInActivity registerScreen() {
        LogInActivity activity = loginScreen();
        activity.findViewById(R.id.register_button).performClick();
        // Idling commits the switch to the register form before its fields are looked up.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void register(LogInActivity activity, String email) {
        type(activity, R.id.name, "New Customer");
        type(activity, R.id.phone, "5550123");
        type(activity, R.id.email, email);
        type(activity, R.id.pasword, "secret2");
        activity.findViewById(R.id.registerButton).performClick();
    }

    @Test
    public void newUserRegisters() throws Exception {
        LogInActivity activity = registerScreen();
        // A nanoTime email is new on the server, so the sign-up succeeds and MainActivity follows.
        register(activity, "r" + System.nanoTime() + "@example.com");
        assertEquals(MainActivity.class.getName(), waitForNextScreen(activity).getComponent().getClassName());
        assertEquals("New Customer", Prefs.getString("UserName", null));
    }

    @Test
    public void takenEmailIsRefused() throws Exception {
        // The email already belongs to a user, so registering it again must be refused with a
        // toast.
        String email = Host.newUser("secret1").getEmail();
        LogInActivity activity = registerScreen();
        register(activity, email);
        waitForToast("User Name Already Registered !");
    }
}
