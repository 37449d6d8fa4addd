/*
 * Shows one card per ParseObject in a RecyclerView. bind decodes the first JSON entry of the
 * object's "Ads" list into an AdModel for the label and image, sets the star from the "IsLikedBy"
 * list, and attaches the star and card listeners. A like adds the current user's object id to
 * "IsLikedBy", saves the object and subscribes to a push channel named after the object id. An
 * unlike reverses those three steps. A card tap puts the whole "Ads" list in
 * HomeSingleAdFragment.adsUrls and replaces main_container with that fragment. With no logged-in
 * user, the star change is undone and a login dialog is shown.
 */
package com.zaltavex.adapp.adaptor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.zaltavex.adapp.LogInActivity;
import com.zaltavex.adapp.R;
import com.zaltavex.adapp.fragment.HomeSingleAdFragment;
import com.zaltavex.adapp.models.AdModel;
import com.zaltavex.adapp.utils.BitmapTransform;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeAdaptor extends RecyclerView.Adapter<HomeAdaptor.HomePageViewHolder> {
    private Gson gson = new Gson();
    /**
     * Kept by reference from the caller. Positions index straight into it, and getItemCount
     * reports its size.
     */
    private List<ParseObject> data;
    /**
     * Used here only as the context of the Intent that starts LogInActivity.
     */
    public Context ctx;

    /**
     * Its activity supplies the fragment manager for card taps and the context for the login
     * dialog.
     */
    private Fragment fragment;

    /**
     * Together with MAX_HEIGHT, this bounds BitmapTransform and sets the square resize edge
     * computed in bind.
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;

    public HomeAdaptor(List<ParseObject> data, Context ctx, Fragment fragment) {
        this.data = data;
        this.ctx = ctx;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public HomePageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root is not attached (false) because RecyclerView adds the item view itself.
        return new HomePageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_view_home, parent, false));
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
        @BindView(R.id.wholeCard)
        RelativeLayout header;

        @BindView(R.id.ImageLogo)
        ImageView menu_image;
        @BindView(R.id.star_button)
        LikeButton star_button;
        @BindView(R.id.view_button)
        Button view_button;

        public HomePageViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView, so single_view_home must contain all
            // four ids with matching types.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            // Sizes a square with about the same pixel count as 1024x768: sqrt(786432) is about
            // 886.8, which rounds up to 887.
            final int IMAGE_MAX_SIZE = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
            List<String> urls = data.get(position).getList("Ads");
            // Only the first ad is used for the card. A null or empty list falls through to the
            // placeholder branch.
            if(urls!=null && urls.size()>0){
                // Each "Ads" entry is a JSON string shaped like AdModel.
                AdModel adModel = gson.fromJson(urls.get(0), AdModel.class);
                view_button.setText(adModel.getExpireInDays() + " days left");
                Picasso.get()
                        .load(adModel.getAdUrl().trim())
                        .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                        .resize(IMAGE_MAX_SIZE, IMAGE_MAX_SIZE)
                        .centerInside()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .into(menu_image);
            }else{
                // Both branches set the text and the image, so a recycled holder never keeps the
                // previous card's content.
                view_button.setText("Ad Space Available");
                Picasso.get()
                        .load(R.drawable.no_image)
                        .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                        .resize(IMAGE_MAX_SIZE, IMAGE_MAX_SIZE)
                        .centerInside()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .into(menu_image);
            }

            // This value is captured once per bind. The listeners test this captured value, so a
            // login after binding is only seen once the card is bound again.
            ParseUser currUser = ParseUser.getCurrentUser();
            // When the key is missing, the star is shown not liked, whatever a reused view showed.
            if (data.get(position).containsKey("IsLikedBy")) {
                List<String> userList = data.get(position).getList("IsLikedBy");
                // The star shows as liked only if a user is logged in and that user's object id
                // appears in the list.
                if (currUser != null && userList != null && userList.size() > 0 && userList.contains(ParseUser.getCurrentUser().getObjectId())) {
                    star_button.setLiked(true);
                } else {
                    star_button.setLiked(false);
                }
            } else {
                star_button.setLiked(false);
            }


            // Each bind replaces the listener, and position is captured as final. The callbacks
            // therefore act on the item that was at this position when bound.
            star_button.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    if (currUser != null) {
                        // addUnique keeps the user's id from appearing twice in "IsLikedBy".
                        data.get(position).addUnique("IsLikedBy", ParseUser.getCurrentUser().getObjectId());
                        data.get(position).saveInBackground();
                        // The channel name is "RetailerId=" followed by the object id, and the
                        // unlike path builds the same string to unsubscribe.
                        ParsePush.subscribeInBackground("RetailerId=" + data.get(position).getObjectId());
                    } else {
                        // Undoes the toggle the button has already shown, because the like was not
                        // recorded.
                        likeButton.setLiked(false);
                        openDialog();
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    if (currUser != null) {
                        // removeAll takes a collection, so the single id is wrapped in a
                        // one-element list.
                        List<String> userList = new ArrayList<>();
                        userList.add(ParseUser.getCurrentUser().getObjectId());

                        data.get(position).removeAll("IsLikedBy", userList);
                        // saveEventually queues the change and retries it when the network is
                        // available.
                        data.get(position).saveEventually();
                        ParsePush.unsubscribeInBackground("RetailerId=" + data.get(position).getObjectId());
                    } else {
                        // Puts the star back to liked, because the unlike was not recorded.
                        likeButton.setLiked(true);
                        openDialog();
                    }
                }

            });

            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ad list is passed through this static field, and only the shop name goes
                    // in the arguments Bundle.
                    HomeSingleAdFragment.adsUrls=data.get(position).getList("Ads");
                    HomeSingleAdFragment homeSingleAdFragment = new HomeSingleAdFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ShopName", data.get(position).getString("ShopName"));
                    homeSingleAdFragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_enter, R.anim.slide_exit);
                    fragmentTransaction.replace(R.id.main_container, homeSingleAdFragment);
                    // Adding the transaction to the back stack lets Back return to the home list.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });


        }

        /**
         * Asks a user who is not logged in whether to log in. Choosing "No" only closes the
         * dialog.
         */
        private void openDialog() {
            AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getActivity());
            alert.setPositiveButton("Login", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Clears any current session and finishes the host activity before starting
                    // LogInActivity.
                    ParseUser.logOut();
                    fragment.getActivity().finish();
                    Intent intent = new Intent(ctx, LogInActivity.class);
                    fragment.getActivity().startActivity(intent);
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Please login/register to make as a favorite !");
            alertDialog.show();

        }

    }


}
