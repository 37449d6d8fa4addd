/*
 * Shows one obituary: a person's name, a picture, a date range and a full message. Everything it
 * shows comes from public static fields, which must be assigned before the fragment's view is
 * created, because initialize reads them once inside onCreateView. The bound views are released in
 * onDestroyView.
 */
package com.zaltavex.adapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaltavex.adapp.R;
import com.zaltavex.adapp.utils.BitmapTransform;
import com.squareup.picasso.Picasso;

public class SingleObituaryView extends Fragment {

    private static final int MAX_WIDTH = 1000;
    private static final int MAX_HEIGHT = 702;

    @BindView(R.id.person_name)
    TextView personName;
    @BindView(R.id.person_image)
    ImageView personImage;
    @BindView(R.id.dates)
    TextView dates;
    @BindView(R.id.full_msg)
    TextView fullMsg;
    Unbinder unbinder;

    /**
     * These statics are shared by every instance, so the values from the last assignment are the
     * ones shown, and they stay set after the fragment is gone.
     */
    public static String Personname;
    public static String imageURL;
    public static String dob, doe;
    public static String message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.obituary_detail_view, container, false);
        unbinder = ButterKnife.bind(this, view);

        initialize();

        return view;
    }

    private void initialize() {
        getActivity().setTitle("Obituary");
        // The sqrt of 1000 × 702 = 702000 is about 837.86, so the ceiling gives 838. centerInside
        // then fits the image inside an 838 × 838 box and keeps its aspect ratio.
        int targetWidth = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));

        // The same no_image drawable is shown both while the image loads and if it fails. The URL
        // is trimmed so stray whitespace does not break the request.
        Picasso.get().load(imageURL != null ? imageURL.trim() : null).transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                .resize(targetWidth, targetWidth)
                .centerInside()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(personImage);

        // If dob or doe is unset, string concatenation inserts the literal text "null".
        dates.setText("From " + dob + " to " + doe);
        personName.setText(Personname);
        fullMsg.setText(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
