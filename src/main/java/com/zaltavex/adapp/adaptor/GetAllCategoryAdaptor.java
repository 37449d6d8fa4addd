/*
 * Shows one row per Parse category object, with its CategoryName and, on the button, its
 * RetailerCount. Tapping the row's wholeCard layout opens a HomeFragment whose arguments carry
 * that category's CategoryId, replacing main_container and adding to the back stack so back
 * returns to the list.
 */
package com.zaltavex.adapp.adaptor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltavex.adapp.R;
import com.zaltavex.adapp.fragment.HomeFragment;
import com.parse.ParseObject;

import java.util.List;

public class GetAllCategoryAdaptor extends RecyclerView.Adapter<GetAllCategoryAdaptor.HomePageViewHolder> {
    private static final int MAX_WIDTH = 1000;
    private static final int MAX_HEIGHT = 702;

    private List<ParseObject> data;
    public Context ctx;
    private Fragment fragment;

    public GetAllCategoryAdaptor(List<ParseObject> data, Context ctx, Fragment fragment) {
        this.data = data;
        // Each adaptor keeps its own context.
        this.ctx = ctx;
        this.fragment = fragment;

    }

    @Override
    public GetAllCategoryAdaptor.HomePageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_view_category, parent, false);
        return new HomePageViewHolder(view);

    }

    @Override
    public void onBindViewHolder(GetAllCategoryAdaptor.HomePageViewHolder holder, int position) {
        holder.bind(position);
    }


    @Override
    public int getItemCount() {
        // Reads the list size on every call, so the list must not be null, and changes to it
        // appear only after a notify call.
        return data.size();
    }

    public class HomePageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_name)
        TextView category_name;
        @BindView(R.id.view_button)
        Button view_button;
        @BindView(R.id.wholeCard)
        RelativeLayout header;


        public HomePageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bind(final int position) {

            category_name.setText(data.get(position).getString("CategoryName"));
            // Appending "" turns the int count into text; passing the int straight to setText
            // would be treated as a string resource id.
            view_button.setText(data.get(position).getInt("RetailerCount") +"");
            // position is captured as final, so the listener uses the index bound at this moment;
            // if items move without a rebind, it can point at a different row.
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = new HomeFragment();

                    Bundle bundle = new Bundle();
                    bundle.putInt("CategoryId", data.get(position).getInt("CategoryId"));
                    fragment.setArguments(bundle);

                    // Requires the host fragment to still be attached, since getActivity returns
                    // null otherwise.
                    FragmentTransaction transaction = GetAllCategoryAdaptor.this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_enter, R.anim.slide_exit);
                    transaction.replace(R.id.main_container, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }
    }
}
