/*
 * Fills a RecyclerView with coupon rows built from Parse objects, one row per list entry. Each
 * bind writes the retailer's shop name from the nested RetailerDetails object, the Amount as a
 * percentage and the first ad image, then sets the row button to Add or View. The button's label
 * decides what a tap does: Add records the current user as a buyer and saves, View opens a QR code
 * dialog, and a signed-out user gets a login prompt. The list is shared with the caller and
 * changed in place by a purchase, so a later bind of that row sees the new buyer.
 */
package com.zaltavex.adapp.adaptor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zaltavex.adapp.LogInActivity;
import com.zaltavex.adapp.R;
import com.zaltavex.adapp.fragment.GenerateQRCode;
import com.zaltavex.adapp.models.AdModel;
import com.zaltavex.adapp.utils.BitmapTransform;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GetAllCouponAdaptor extends RecyclerView.Adapter<GetAllCouponAdaptor.HomePageViewHolder> {

    /**
     * Backing list, owned by the caller; addToUserAccount edits its objects in place and
     * getItemCount reads its size on each call.
     */
    private List<ParseObject> data;
    /** The context this adapter was made with; each adapter keeps its own. */
    public Context ctx;
    /**
     * Bounds handed to BitmapTransform; their product also sets the square resize target in bind.
     */
    private static final int MAX_WIDTH = 1000;
    private static final int MAX_HEIGHT = 702;
    private Fragment fragment;
    private Gson gson = new Gson();
    /**
     * Read from the Parse session once, in the constructor, so a login or logout after that is not
     * seen until a new adapter is made.
     */
    private boolean isuserLogin = false;


    public GetAllCouponAdaptor(List<ParseObject> data, Context ctx, Fragment fragment) {
        this.data = data;
        this.ctx = ctx;
        this.fragment = fragment;
        ParseUser currentUser = ParseUser.getCurrentUser();

        if (currentUser==null){
            isuserLogin = false;
        }else if (currentUser!=null) {
            isuserLogin=true;
        }
    }

    @NonNull
    @Override
    public HomePageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_view_all_coupon, parent, false);
        return new HomePageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomePageViewHolder holder, int position) {

        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class HomePageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.retailer_image)
        ImageView retailer_image;
        @BindView(R.id.coupon_value)
        TextView coupon_value;
        @BindView(R.id.retailer_name)
        TextView retailer_name;
        @BindView(R.id.add_button)
        Button add_button;
        @BindView(R.id.progressbar)
        ProgressBar progressbar;


        public HomePageViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {


            // Appending "" turns a null shop name into the text "null" rather than passing null to
            // setText.
            retailer_name.setText(data.get(position).getParseObject("RetailerDetails").getString("ShopName")+"");
            coupon_value.setText("Coupon Value : "+data.get(position).getInt("Amount")+" %");


            // Reset on each bind because a recycled row may still be in the state left by an
            // earlier purchase, which hides the button.
            progressbar.setVisibility(View.GONE);
            add_button.setVisibility(View.VISIBLE);
            // Square side with about the same pixel count as the bounds: sqrt(1000 * 702) =
            // sqrt(702000) ≈ 837.85, rounded up to 838, so the image is resized to 838 by 838 and
            // centered inside.
            int targetWidth = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
            int targetHeight = targetWidth;

            // Each entry of Ads is a JSON string parsed with Gson into an AdModel; only the first
            // entry is shown.
            List<String> Images = data.get(position).getParseObject("RetailerDetails").getList("Ads");

            if (Images!=null && Images.size()>0) {
                AdModel adModel = gson.fromJson(Images.get(0), AdModel.class);
                Picasso.get().load(adModel.getAdUrl().trim())
                        .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT)).resize(targetWidth, targetHeight)
                        .centerInside()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .into(retailer_image);

            }else {
                // With no ads the placeholder drawable itself is loaded, so a recycled row does
                // not keep the previous retailer's image.
                Picasso.get().load(R.drawable.no_image).transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT)).resize(targetWidth, targetHeight)
                        .centerInside()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .into(retailer_image);

            }



            // "View" only for a logged-in user whose id is in a present, fetched BoughtBy;
            // otherwise "Add", whatever a reused row showed.
            add_button.setText("Add");
            if (isuserLogin){
                if (data.get(position).containsKey("BoughtBy") && data.get(position).isDataAvailable("BoughtBy")){
                    List<String> arr = data.get(position).getList("BoughtBy");
                    if (arr!=null && arr.contains(ParseUser.getCurrentUser().getObjectId())){
                        add_button.setText("View");

                    }else{
                        add_button.setText("Add");

                    }
                }
            }




            add_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // matches takes a regular expression that must cover the whole label; Add and
                    // View hold no special characters, so this is an exact comparison. Any other
                    // case, including a signed-out user, opens the login prompt.
                    if (isuserLogin && add_button.getText().toString().matches("Add")){
                        addToUserAccount(position);
                    }else if (isuserLogin && add_button.getText().toString().matches("View")){

                        openQRCode(position);

                    }
                    else{
                        openDialog();
                    }
                }
            });
        }

        private void addToUserAccount(int position) {

            // Not cancelable, so the user waits until the save callback dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(ctx);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            // addUnique keeps a single copy of the user's id even if it is already in BoughtBy,
            // and Quantity drops by one locally before the save is sent.
            data.get(position).addUnique("BoughtBy",ParseUser.getCurrentUser().getObjectId());
            data.get(position).increment("Quantity",-1);
            // The callback runs once the save finishes; on success the button is hidden, and the
            // next bind of this row finds the id in BoughtBy and shows View.
            data.get(position).saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    progressDialog.dismiss();
                    if (e==null){
                        add_button.setVisibility(View.GONE);
                    }else {
                        // The failed changes are dropped, so a second tap on Add counts once.
                        data.get(position).revert();
                        add_button.setVisibility(View.VISIBLE);
                    }
                }
            });

        }




        private void openDialog() {

            // Built on the fragment's activity, so the fragment must still be attached when the
            // button is tapped.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

            builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Ends any current session first, then closes this activity and opens
                    // LogInActivity.
                    ParseUser.logOut();
                    fragment.getActivity().finish();
                    Intent intent = new Intent(ctx, LogInActivity.class);
                    fragment.getActivity().startActivity(intent);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Please login/register to make to add to your account !");
            alertDialog.show();


        }


        private void openQRCode(int position) {

            GenerateQRCode generateQRCode = new GenerateQRCode();
            Bundle args = new Bundle();
            // The amount is passed as a string under DiscountAmount; the dialog is shown with an
            // empty tag.
            args.putString("DiscountAmount",String.valueOf(data.get(position).getInt("Amount")));
            generateQRCode.setArguments(args);
            generateQRCode.show(fragment.getActivity().getSupportFragmentManager(), "");


        }


    }

}
