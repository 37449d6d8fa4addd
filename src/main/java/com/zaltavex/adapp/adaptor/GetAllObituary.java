/*
 * Shows obituary records from Parse as cards with the person's name, birth and expiry dates and a
 * photo, and opens a detail screen when View is tapped. Dates are formatted as day-month-year by
 * hand from java.util.Date. The detail screen gets its data through static fields on
 * SingleObituaryView written just before the new fragment replaces the main container, so those
 * fields hold whichever card was opened last.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltavex.adapp.R;
import com.zaltavex.adapp.fragment.SingleObituaryView;
import com.zaltavex.adapp.utils.BitmapTransform;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

public class GetAllObituary extends RecyclerView.Adapter<GetAllObituary.HomePageViewHolder> {

    /**
     * Owned by the caller; read by bind and again by each click handler at the time of the tap.
     */
    private List<ParseObject> data;
    /** The context this adapter was made with; each adapter keeps its own. */
    public Context ctx;
    private static final int MAX_WIDTH = 1000;
    private static final int MAX_HEIGHT = 702;
    private Fragment fragment;


    public GetAllObituary(List<ParseObject> data, Context ctx, Fragment fragment) {
        this.data = data;
        this.ctx = ctx;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public HomePageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_obituary_view, parent, false);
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

        @BindView(R.id.wholeCard)
        RelativeLayout header;
        @BindView(R.id.ImageLogo)
        ImageView menu_image;
        @BindView(R.id.expired_on)
        TextView expired_on;
        @BindView(R.id.birth_date)
        TextView birth_date;
        @BindView(R.id.person_name)
        TextView person_name;
        @BindView(R.id.view_button)
        Button view_button;


        public HomePageViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind(int position) {

            // sqrt(1000 * 702) ≈ 837.85, rounded up to 838, gives a square with about the pixel
            // count of the bounds.
            int targetWidth = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
            int targetHeight = targetWidth;
            ParseFile parseFile = null;
            // The Image file is read only when its data was fetched; otherwise parseFile stays
            // null and the placeholder is shown.
            if (data.get(position).isDataAvailable("Image")){
                parseFile = data.get(position).getParseFile("Image");
            }



            // Appending "" shows the text "null" for a missing name.
            person_name.setText(data.get(position).getString("PersonName")+"");


            Date doe = data.get(position).getDate("DOE");
            Date dob = data.get(position).getDate("DOB");

            // Date's month is 0-based and its year counts from 1900
            String Doe = "Expired On: "+doe.getDate()+"-"+(doe.getMonth()+1)+"-"+(doe.getYear()+1900);
            // For example a date of 5 March 1990 gives getDate 5, getMonth 2 and getYear 90,
            // printed as 5-3-1990; no zero padding is added.
            String Dob = "Born On: "+dob.getDate()+"-"+(dob.getMonth()+1)+"-"+(dob.getYear()+1900);

            expired_on.setText(Doe);
            birth_date.setText(Dob);


                // Something is always loaded into the image view, so a recycled card never keeps
                // an earlier photo.
                if (parseFile!=null){
                    Picasso.get().load(parseFile.getUrl().trim())
                            .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT)).resize(targetWidth, targetHeight)
                            .centerInside()
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image)
                            .into(menu_image);
                }
              else {
                Picasso.get().load(R.drawable.no_image)
                        .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT)).resize(targetWidth, targetHeight)
                        .centerInside()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .into(menu_image);
            }


                view_button.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {


                        // Read again at tap time, from the list entry this card was bound to.
                        Date dob = data.get(position).getDate("DOB");
                        Date doe = data.get(position).getDate("DOE");

                        // These static fields are shared by every SingleObituaryView, so they are
                        // set before the new fragment is shown.
                        SingleObituaryView.message = data.get(position).getString("Message");
                        SingleObituaryView.dob = dob.getDate()+"-"+(dob.getMonth()+1)+"-"+(dob.getYear()+1900);
                        SingleObituaryView.doe = doe.getDate()+"-"+(doe.getMonth()+1)+"-"+(doe.getYear()+1900);
                        SingleObituaryView.Personname = data.get(position).getString("PersonName");
                        // As in bind, a record without an Image file shows the placeholder.
                        ParseFile image = data.get(position).getParseFile("Image");
                        SingleObituaryView.imageURL = image != null ? image.getUrl() : null;


                        SingleObituaryView singleObituaryView = new SingleObituaryView();
                        Bundle bundle = new Bundle();
                        // The Bundle is empty; the data travels only through the static fields
                        // above.
                        singleObituaryView.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
                        // Four animations: enter and exit for this change, then the pair used when
                        // popping back.
                        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_enter, R.anim.slide_exit);
                        fragmentTransaction.replace(R.id.main_container, singleObituaryView);
                        // Added to the back stack so Back returns to the list.
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();


                    }
                });
        }


    }

}
