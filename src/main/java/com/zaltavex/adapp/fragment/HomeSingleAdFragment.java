/*
 * Lists one shop's ad pictures with HomeSingleAdAdaptor and titles the screen with the shop's
 * name.
 */
package com.zaltavex.adapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavex.adapp.R;
import com.zaltavex.adapp.adaptor.HomeSingleAdAdaptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Every ad of one shop; the list comes from HomeAdaptor through adsUrls, the title from "ShopName".
 */
public class HomeSingleAdFragment extends Fragment {

    /**
     * Static, so it must be set before this fragment's view is created; the list shown is whatever
     * it holds at that moment.
     */
    public static List<String> adsUrls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.recycler_list, container, false);
        if (getArguments() != null) {
            getActivity().setTitle(getArguments().getString("ShopName"));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nothing set, the adaptor gets an empty list and the screen shows no rows.
        List<String> ads = adsUrls != null ? adsUrls : new ArrayList<String>();
        recyclerView.setAdapter(new HomeSingleAdAdaptor(ads, getContext(), this));
        return recyclerView;
    }
}
