package com.zaltavex.adapp.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavex.adapp.R;
import com.zaltavex.adapp.adaptor.HomeAdaptor;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner row from TopAdsRanking above the list of retailers, or of one category's retailers
 * when a "CategoryId" argument is given.
 */
public class HomeFragment extends Fragment {

    public static ArrayList<String> homeImagesUrl = new ArrayList<>();

    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        getActivity().setTitle("Home");
        LinearLayout banners = view.findViewById(R.id.banner_container);
        if (homeImagesUrl != null) {
            for (String url : homeImagesUrl) {
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                banners.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Picasso.get().load(url.trim()).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(imageView);
            }
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getRetailers();
        return view;
    }

    private void getRetailers() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("Retailers");
        if (getArguments() != null && getArguments().containsKey("CategoryId")) {
            parseQuery.whereEqualTo("CategoryId", getArguments().getInt("CategoryId"));
        }
        parseQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {
                progressDialog.dismiss();
                if (e == null) {
                    recyclerView.setAdapter(new HomeAdaptor(list, getContext(), HomeFragment.this));
                } else {
                    Toast.makeText(getContext(), "Error Occurred !", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
