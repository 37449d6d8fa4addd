/*
 * Hosts the login screen by placing a LoginOptionsFragment in fragment_container when the activity
 * is first created.
 */
package com.zaltavex.adapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zaltavex.adapp.fragment.LoginOptionsFragment;

public class LogInActivity extends AppCompatActivity {


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate on top of it.
        if (savedInstanceState == null) {
            Fragment new_fragment = new LoginOptionsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new_fragment, "").commit();
        }

    }
}
