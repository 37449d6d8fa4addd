/*
 * Runs once per process before any activity: it sets up the Prefs store that holds the login
 * flags, and connects Parse to the server named by three string resources. Every later Prefs or
 * Parse call in the app relies on this having run.
 */
package com.zaltavex.adapp;

import android.app.Application;
import android.content.ContextWrapper;

import com.parse.Parse;
import com.pixplicity.easyprefs.library.Prefs;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
