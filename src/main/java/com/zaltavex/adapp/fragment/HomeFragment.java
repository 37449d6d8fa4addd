/*
 * Home screen: ParseListFragment runs the Retailers query and fills the list, then onCreateView
 * adds one ImageView per URL in homeImagesUrl to the banner row. With a "CategoryId" argument the
 * query keeps only that category's retailers; without arguments it lists all of them.
 */
package com.zaltavex.adapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltavex.adapp.R;
import com.zaltavex.adapp.adaptor.HomeAdaptor;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner row from TopAdsRanking above the list of retailers, or of one category's retailers
 * when a "CategoryId" argument is given.
 */
public class HomeFragment extends ParseListFragment {

    /**
     * Banner URLs shared by every instance; they must be filled before this view is created,
     * because the banner row is built only once in onCreateView.
     */
    public static ArrayList<String> homeImagesUrl = new ArrayList<>();

    @Override
    protected String title() {
        return "Home";
    }

    @Override
    protected int layout() {
        // home_fragment must contain both recycler_view, which the base class looks up, and
        // banner_container.
        return R.layout.home_fragment;
    }

    @Override
    protected ParseQuery<ParseObject> query() {
        ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("Retailers");
        if (getArguments() != null && getArguments().containsKey("CategoryId")) {
            // The id is read with getInt, so the caller must store it as an int, as categoryHome
            // in the test does.
            parseQuery.whereEqualTo("CategoryId", getArguments().getInt("CategoryId"));
        }
        return parseQuery;
    }

    @Override
    protected RecyclerView.Adapter<?> adaptor(List<ParseObject> list) {
        return new HomeAdaptor(list, getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base inflates layout() and starts the query; the banners are added to that same view
        // afterwards.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout banners = view.findViewById(R.id.banner_container);
        if (homeImagesUrl != null) {
            for (String url : homeImagesUrl) {
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                banners.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Each URL is trimmed before loading, and no_image shows while loading and on
                // failure.
                Picasso.get().load(url.trim()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(imageView);
            }
        }
        return view;
    }
}
