/*
 * Shows one card per JSON string, each decoded into an AdModel for its expiry label and image, in
 * the same single_view_home layout as the home list but with the star hidden. Tapping a card
 * decodes its entry again, trims the ad URL and opens FullImageView with it under "Image_key",
 * replacing main_container and adding the change to the back stack.
 */
package com.zaltavex.adapp.adaptor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.like.LikeButton;
import com.zaltavex.adapp.R;
import com.zaltavex.adapp.fragment.FullImageView;
import com.zaltavex.adapp.models.AdModel;
import com.zaltavex.adapp.utils.BitmapTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeSingleAdAdaptor extends RecyclerView.Adapter<HomeSingleAdAdaptor.HomePageViewHolder> {
    private Gson gson = new Gson();
    /**
     * Each element is an AdModel JSON string. It is decoded on every bind and again on every tap,
     * not cached.
     */
    private List<String> data;

    /**
     * Stored here but not read anywhere in this class.
     */
    public Context ctx;

    private Fragment fragment;

    /**
     * Together with MAX_HEIGHT, this bounds BitmapTransform and sets the square resize edge.
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;

    public HomeSingleAdAdaptor(List<String> data, Context ctx, Fragment fragment) {
        this.data = data;
        this.ctx = ctx;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public HomePageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This reuses the home card layout, so the star view exists in it and has to be hidden in
        // bind.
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
            // Fills the @BindView fields, which requires the layout to contain all four ids.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            // The resize edge is ceil(sqrt(1024*768)), which is 887.
            final int IMAGE_MAX_SIZE = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
            // Hidden on every bind, so no card in this list shows a favourite control.
            star_button.setVisibility(View.GONE);
            if (data != null && data.size() > 0) {
                // Only the entry at this position is decoded. The label and image come from its
                // expiry days and trimmed URL.
                AdModel adModel = gson.fromJson(data.get(position), AdModel.class);
                view_button.setText(adModel.getExpireInDays() + " days left");
                Picasso.get()
                        .load(adModel.getAdUrl().trim())
                        .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                        .resize(IMAGE_MAX_SIZE, IMAGE_MAX_SIZE)
                        .centerInside()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .into(menu_image);
            } else {
                view_button.setText("Expiry not defined");
                Picasso.get()
                        .load(R.drawable.no_image)
                        .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                        .resize(IMAGE_MAX_SIZE, IMAGE_MAX_SIZE)
                        .centerInside()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .into(menu_image);
            }

            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    FullImageView fullImageFragment = new FullImageView();

                    Bundle bundle = new Bundle();
                    // The entry is read again when tapped, so the list's content at that moment
                    // decides the URL.
                    String adUrl = gson.fromJson(data.get(position), AdModel.class).getAdUrl();
                    bundle.putString("Image_key", adUrl.trim());
                    fullImageFragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_enter, R.anim.slide_exit);
                    // Replacing main_container with a back-stack entry lets Back return to this
                    // list.
                    fragmentTransaction.replace(R.id.main_container, fullImageFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });


        }

    }


}
