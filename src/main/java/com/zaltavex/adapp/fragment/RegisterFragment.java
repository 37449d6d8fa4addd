/*
 * Shows a sign-up form and creates a Parse user from it. The email field supplies both username
 * and email, and the user is stored with a UserTypeId of 1. While the background sign-up runs, a
 * non-cancelable progress dialog blocks the screen. On success the fragment restarts MainActivity
 * as a fresh task and caches the login state and user details in Prefs. On failure it shows a
 * toast chosen by the Parse error code.
 */
package com.zaltavex.adapp.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zaltavex.adapp.MainActivity;
import com.zaltavex.adapp.R;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;
import com.pixplicity.easyprefs.library.Prefs;

public class RegisterFragment extends Fragment {
    /**
     * These are found in initializeItems, so they are null until onCreateView has run.
     */
    private EditText Name,Phone,mailId,Password;
    private Button RegisterButton;
    private ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.register_fragment,container,false);
        initializeItems(view);
        return view;
    }
    /**
     * Must run after inflation, because every lookup reads ids from the register_fragment layout
     * and the click listener needs the button.
     */
    private void initializeItems(View view){
        Name=view.findViewById(R.id.name);
        Phone=view.findViewById(R.id.phone);
        mailId=view.findViewById(R.id.email);
        Password=view.findViewById(R.id.pasword);
        RegisterButton=view.findViewById(R.id.registerButton);
        RegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRegister();
            }
        });
        // Leaves the form editable, with white field backgrounds, each time the view is created.
        enableAll();
    }
    /**
     * Mirror of enableAll: locks every input and the button, and greys the four text fields with
     * the slaity color.
     */
    private void disableAll(){
        Name.setEnabled(false);
        Phone.setEnabled(false);
        mailId.setEnabled(false);
        Password.setEnabled(false);
        RegisterButton.setEnabled(false);
        Name.setBackgroundColor(getResources().getColor(R.color.slaity));
        Phone.setBackgroundColor(getResources().getColor(R.color.slaity));
        mailId.setBackgroundColor(getResources().getColor(R.color.slaity));
        Password.setBackgroundColor(getResources().getColor(R.color.slaity));

    }
    private void enableAll(){
        Name.setEnabled(true);
        Phone.setEnabled(true);
        mailId.setEnabled(true);
        Password.setEnabled(true);
        RegisterButton.setEnabled(true);
        Name.setBackgroundColor(getResources().getColor(R.color.white));
        Phone.setBackgroundColor(getResources().getColor(R.color.white));
        mailId.setBackgroundColor(getResources().getColor(R.color.white));
        Password.setBackgroundColor(getResources().getColor(R.color.white));
    }
    /**
     * Builds the user from the current field text and registers it asynchronously. The only input
     * check is the server's response.
     */
    private void doRegister(){
        ParseUser user = new ParseUser();
        // The email text is used as the username too, so a duplicate address can collide on either
        // field.
        user.setUsername(mailId.getText().toString());
        user.setPassword(Password.getText().toString());
        user.setEmail(mailId.getText().toString());

        user.put("Name", Name.getText().toString());
        user.put("Phone", Phone.getText().toString());
        // Type 1 is the value given to accounts made here. RetailerRegistration later changes it
        // to 2 for retailers.
        user.put("UserTypeId", 1);
        progressDialog = new ProgressDialog(getContext());
        // Non-cancelable, so the user cannot interact until the callback dismisses it on either
        // branch.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        // The callback runs after the network call finishes, which is why every UI change sits
        // inside it.
        user.signUpInBackground(new SignUpCallback() {
            public void done(ParseException e) {
                if (e == null) {
                    progressDialog.hide();
                    progressDialog.dismiss();
                    Toast.makeText(getContext(),"Register Successfully",Toast.LENGTH_LONG).show();
                    Intent intent=new Intent(getContext(), MainActivity.class);
                    // CLEAR_TASK with NEW_TASK makes MainActivity the only activity left, so Back
                    // cannot return to the registration screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().finish();
                    startActivity(intent);
                    // After a successful signUpInBackground, Parse makes the new user the current
                    // user, so the reads below return the values set in doRegister.
                    Prefs.putBoolean("IsLogIn",true);
                    Prefs.putString("UserEmail",ParseUser.getCurrentUser().getEmail());
                    Prefs.putString("UserName",ParseUser.getCurrentUser().get("Name").toString());
                    Prefs.putString("UserTypeId",ParseUser.getCurrentUser().get("UserTypeId").toString());
                } else {
                    progressDialog.hide();
                    progressDialog.dismiss();
                    e.printStackTrace();
                    // 202 and 203 are Parse's username-taken and email-taken codes. Both fields
                    // hold the same email here, so both cases show the same message.
                    switch (e.getCode()) {
                        case 202:
                            Toast.makeText(getContext(),"User Name Already Registered !",Toast.LENGTH_LONG).show();
                            break;
                        case 203:
                            Toast.makeText(getContext(),"User Name Already Registered !",Toast.LENGTH_LONG).show();
                            break;
                        default:
                            Toast.makeText(getContext(),"Registration Fail !",Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }
        });
    }
}
