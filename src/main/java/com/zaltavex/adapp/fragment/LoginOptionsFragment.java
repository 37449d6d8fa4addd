/*
 * Login screen inside LogInActivity with three ways forward: log in with Parse, open
 * RegisterFragment in the same container, or go straight to MainActivity. A successful login
 * copies the user's email, name and type into Prefs. MainActivity then reads "IsLogIn" and
 * "UserTypeId" to choose its menu items.
 */
package com.zaltavex.adapp.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaltavex.adapp.MainActivity;
import com.zaltavex.adapp.R;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * The first screen of LogInActivity: log in, go to registration, or skip to the app as a guest.
 */
public class LoginOptionsFragment extends Fragment {
    private EditText mailId, Password;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_options_fragment, container, false);
        mailId = view.findViewById(R.id.email);
        Password = view.findViewById(R.id.pasword);
        view.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        view.findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_enter, R.anim.slide_exit);
                // fragment_container is LogInActivity's container, and the back stack entry lets
                // Back return to these options.
                transaction.replace(R.id.fragment_container, new RegisterFragment());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        view.findViewById(R.id.skip_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest enters without any Prefs write, so "IsLogIn" keeps its previous value,
                // which is false after a Logout.
                openMainActivity();
            }
        });
        return view;
    }

    private void doLogin() {
        // The dialog cannot be cancelled, so no second login can start until the callback
        // dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // The email field's text is passed as the user name.
        ParseUser.logInInBackground(mailId.getText().toString(), Password.getText().toString(), new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException e) {
                progressDialog.dismiss();
                if (e == null) {
                    // These writes come before openMainActivity so the new screen's menu already
                    // sees the logged-in state; "UserTypeId" holding "2" marks a retailer.
                    Prefs.putBoolean("IsLogIn", true);
                    Prefs.putString("UserEmail", ParseUser.getCurrentUser().getEmail());
                    Prefs.putString("UserName", ParseUser.getCurrentUser().get("Name").toString());
                    Prefs.putString("UserTypeId", ParseUser.getCurrentUser().get("UserTypeId").toString());
                    openMainActivity();
                } else {
                    e.printStackTrace();
                    // On failure the fields keep their text and the user stays here to try again.
                    Toast.makeText(getContext(), "Login Fail !", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void openMainActivity() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        // Clearing the task removes LogInActivity's screens, so Back from MainActivity leaves the
        // app instead of returning here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }
}
