/*
 * Shows one full-screen image picked from two static flags that the caller sets before starting
 * this activity: the error image when error_occured is true, otherwise the maintenance image when
 * maintaince_work is true.
 */
package com.zaltavex.adapp;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ErrorActivity extends AppCompatActivity {

    public static boolean error_occured;

    public static boolean maintaince_work;

    @BindView(R.id.error_imageview)
    ImageView errorImageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        ButterKnife.bind(this);
        // If neither flag is true, no image is set here and the view keeps whatever the layout
        // defines.
        if (error_occured) {
            errorImageview.setImageResource(R.drawable.error);
        } else if (maintaince_work) {
            errorImageview.setImageResource(R.drawable.maintaince_image);

        }
    }
}
