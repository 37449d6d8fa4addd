/*
 * Lists a retailer's ads from one Parse object whose Ads list holds JSON strings; each string is
 * parsed into an AdModel, and Picasso loads its image URL into the row. The row count comes from
 * the length argument, not from the list, so rows beyond the list show the no_image drawable.
 * Tapping a row's view button stores the Parse object in UpdateSingleAd's static field and opens
 * that fragment with the row index, replacing main_container and adding to the back stack.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zaltavex.adapp.R;
import com.zaltavex.adapp.fragment.UpdateSingleAd;
import com.zaltavex.adapp.models.AdModel;
import com.zaltavex.adapp.utils.BitmapTransform;
import com.parse.ParseObject;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GetAllAdAdaptor extends RecyclerView.Adapter<GetAllAdAdaptor.HomePageViewHolder> {
    /**
     * Bounds passed to BitmapTransform and used in bind to derive the square resize size.
     */
    private static final int MAX_WIDTH = 1000;
    private static final int MAX_HEIGHT = 702;

    private ParseObject data;
    public Context ctx;
    private Fragment fragment;
    /**
     * Row count supplied by the caller; it may differ from the size of adsUrls.
     */
    private int Adlength;
    private List<String> adsUrls;
    private Gson gson = new Gson();

    public GetAllAdAdaptor(ParseObject data, int length, Context ctx, Fragment fragment) {
        this.Adlength = length;
        this.data = data;
        this.ctx = ctx;
        this.fragment = fragment;

        // adsUrls stays null when the object has no Ads key, and bind then shows the placeholder
        // for every row.
        if (data.containsKey("Ads"))
            adsUrls = data.getList("Ads");

    }

    @Override
    public GetAllAdAdaptor.HomePageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.singleview_retailer_update_ad, parent, false);
        return new HomePageViewHolder(view);

    }

    @Override
    public void onBindViewHolder(GetAllAdAdaptor.HomePageViewHolder holder, int position) {
        holder.bind(position);
    }


    @Override
    public int getItemCount() {
        return Adlength;
    }

    public class HomePageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_button)
        Button view_button;
        @BindView(R.id.ImageLogo)
        ImageView menu_image;
        @BindView(R.id.wholeCard)
        RelativeLayout header;


        public HomePageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bind(final int position) {

            // sqrt(702 * 1000) = sqrt(702000), about 837.85, rounded up to 838, giving a square
            // whose area matches the bounds.
            int size = (int) Math.ceil(Math.sqrt(MAX_HEIGHT * MAX_WIDTH));

            // Guards against a null list, an index past its end and a null entry; each of these
            // falls back to the no_image drawable.
            if (adsUrls != null && position < adsUrls.size() && adsUrls.get(position) != null) {
                AdModel am = gson.fromJson(adsUrls.get(position), AdModel.class);

                // trim strips surrounding whitespace from the stored URL before Picasso loads it.
                Picasso.get().load(am.getAdUrl().trim())
                        .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                        .resize(size, size)
                        .centerInside()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .into(menu_image);
            } else {
                Picasso.get().load(R.drawable.no_image)
                        .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                        .resize(size, size)
                        .centerInside()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .into(menu_image);
            }

            view_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole ads object travels through this static field, while only the index
                    // travels in the arguments bundle.
                    UpdateSingleAd.object = data;
                    Fragment fragment = new UpdateSingleAd();

                    Bundle bundle = new Bundle();
                    bundle.putInt("Index", position);
                    fragment.setArguments(bundle);

                    // Goes through the host fragment's activity, so that fragment must still be
                    // attached when the button is tapped.
                    FragmentTransaction transaction = GetAllAdAdaptor.this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_enter, R.anim.slide_exit);
                    transaction.replace(R.id.main_container, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }
    }
}
