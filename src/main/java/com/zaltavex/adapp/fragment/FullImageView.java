/*
 * Loads one picture by URL into a full-screen ImageView.
 */
package com.zaltavex.adapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zaltavex.adapp.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the picture at the "Image_key" URL full size.
 */
public class FullImageView extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.full_image_view, container, false);
        // The caller must set an arguments Bundle with "Image_key". no_image stands in while
        // loading and when the download fails, and since no resize is requested, the bitmap keeps
        // the picture's own size.
        Picasso.get().load(getArguments().getString("Image_key"))
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(imageView);
        return imageView;
    }
}
