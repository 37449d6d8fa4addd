/*
 * Lets a retailer view and replace one ad, stored as a JSON string in the Ads list of the shared
 * static ParseObject. On creation it reads a list position from the Index argument, decodes that
 * entry to show its expiry days and image, and hides the update button. Choosing a picture reveals
 * the button. Pressing it validates the expiry field, uploads the displayed image as a Parse file,
 * writes a new JSON entry back at the same position and saves the object. A successful save sends
 * a push to the retailer's channel and shows a dialog whose Ok opens the ad list screen.
 */
package com.zaltavex.adapp.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.gson.Gson;
import com.zaltavex.adapp.R;
import com.zaltavex.adapp.models.AdModel;
import com.zaltavex.adapp.utils.BitmapTransform;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ProgressCallback;
import com.parse.SaveCallback;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class UpdateSingleAd extends Fragment implements TimePickerDialog.OnTimeSetListener {

    public static final int MAX_WIDTH = 1000;
    public static final int MAX_HEIGHT = 702;
    @BindView(R.id.pofile_image)
    ImageView pofileImage;
    @BindView(R.id.select_pic)
    Button selectPic;
    @BindView(R.id.update_profile)
    Button updateProfile;
    Unbinder unbinder;

    /**
     * This must be set before onCreateView runs, because getPreviousDetails dereferences it
     * straight away.
     */
    public static ParseObject object;
    private ProgressDialog progressDialog;
    @BindView(R.id.expirydays)
    EditText expirydays;

    /**
     * Stays 0 when no Index argument is passed, so the first ad is edited by default.
     */
    private int index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.update_ad_detail_view_fragment, container, false);

        unbinder = ButterKnife.bind(this, view);

        initialize();

        return view;
    }

    private void initialize() {
        getActivity().setTitle("Ad");

        if (getArguments() != null && getArguments().containsKey("Index")) {
            index = getArguments().getInt("Index");
        }

        // The button stays hidden until a new picture is chosen, so an unchanged ad cannot be
        // resubmitted.
        updateProfile.setVisibility(View.GONE);
        getPreviousDetails();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.select_pic, R.id.update_profile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_pic:
                // The button is revealed even if the picker is later cancelled, so the image
                // currently shown would be uploaded again.
                updateProfile.setVisibility(View.VISIBLE);
                clickonchangeImage();
                break;
            case R.id.update_profile:
                if (checkValidation()) {
                    clickonUpdateToServer();
                }
                break;
        }
    }

    private boolean checkValidation() {
        boolean valid = true;

        // Only emptiness is checked here. A non-numeric value still passes and reaches
        // Integer.parseInt later.
        if (TextUtils.isEmpty(expirydays.getText().toString())) {
            expirydays.setError("Can not be blank");
            valid = false;
        }

        return valid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // shouldHandle filters out results that do not belong to the image picker. The picked file
        // is only displayed here; it is uploaded later from the ImageView.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            pofileImage.setImageURI(Uri.parse(image.getPath()));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void clickonchangeImage() {
        ImagePicker.create(this)
                .includeVideo(false)
                .limit(1)
                .start();
    }

    private void clickonUpdateToServer() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();


        // The uploaded image is whatever the ImageView currently displays, re-encoded as JPEG at
        // quality 100, not the original picked file.
        Bitmap bitmap = ((BitmapDrawable) pofileImage.getDrawable()).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] image = stream.toByteArray();

        final ParseFile file = new ParseFile("Image.jpeg", image);

        file.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                // The dialog is dismissed before the object save starts, so that second save runs
                // without a progress indicator.
                progressDialog.dismiss();
                if (e == null) {
                    AdModel model = new AdModel();
                    model.setAdUrl(file.getUrl());
                    // The emptiness test repeats the check made before the upload. If the field
                    // was cleared in the meantime, the expiry falls back to 0.
                    if (!TextUtils.isEmpty(expirydays.getText().toString())) {
                        model.setExpireInDays(Integer.parseInt(expirydays.getText().toString()));
                    } else {
                        model.setExpireInDays(0);
                    }

                    // The whole AdModel is serialised to one JSON string, which becomes a single
                    // element of the Ads list.
                    String data = new Gson().toJson(model);
                    submittingDetails(data);
                } else {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Error Occurred !", Toast.LENGTH_LONG).show();
                }
            }
        }, new ProgressCallback() {
            @Override
            public void done(Integer progress) {
                // The progress value is appended as a bare number, for example "Uploading... 40".
                progressDialog.setMessage("Uploading... " + progress);
            }
        });
    }

    private void getPreviousDetails() {
        if (object.containsKey("Ads")) {
            List<String> adsList = object.getList("Ads");
            // An index at or past the end of the list leaves the field and image empty instead of
            // failing.
            if (index < adsList.size()) {
                AdModel model = new Gson().fromJson(adsList.get(index), AdModel.class);
                expirydays.setText(model.getExpireInDays() + "");

                // Same box size as the obituary view: ceil(sqrt(702000)) = 838 pixels per side.
                int targetWidth = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));

                Picasso.get().load(model.getAdUrl().trim()).transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                        .resize(targetWidth, targetWidth)
                        .centerInside()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .into(pofileImage);
            }
        }
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

    }

    /**
     * The parameter holds the whole JSON ad, not only a URL. With a list of size 2, index 1
     * replaces the second entry, while index 5 appends, so the new ad lands at position 2.
     */
    private void submittingDetails(String AdsUrl) {

        if (object.containsKey("Ads")) {
            List<String> adsList = object.getList("Ads");
            if (index < adsList.size()) {
                adsList.set(index, AdsUrl);
                // The modified list is stored back under the Ads key so the save includes the
                // replacement.
                object.put("Ads", adsList);
            } else {
                object.add("Ads", AdsUrl);
            }
        } else {
            object.add("Ads", AdsUrl);
        }

        // The push and the success dialog follow a successful save; the push is not awaited.
        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    ParsePush push = new ParsePush();
                    // Subscribers are reached through a channel named from the object's id, for
                    // example "RetailerId=" followed by that id.
                    push.setChannel("RetailerId="+object.getObjectId());
                    push.setMessage("New offer available from "+object.getString("ShopName"));
                    push.sendInBackground();

                    openDialog();
                } else {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Error Occurred !", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void openDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is dismissed first, and only then is the fragment replaced.
                changeScreen();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("Message");
        alertDialog.setMessage("Your Ad has been updated !");
        alertDialog.show();
    }

    /**
     * Replaces the main container with a new RetailerUpdateAd and adds the transaction to the back
     * stack, so Back returns to this screen.
     */
    private void changeScreen() {
        RetailerUpdateAd retailerUpdate = new RetailerUpdateAd();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_enter, R.anim.slide_exit);
        ft.replace(R.id.main_container, retailerUpdate);
        ft.addToBackStack(null);
        ft.commit();
    }
}
