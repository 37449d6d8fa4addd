/*
 * Lists a retailer's coupons as one line of text per Parse object, showing the Amount, the
 * Quantity and, when the BoughtBy list is present and fetched, how many buyers it holds. Each bind
 * overwrites the whole line, so a recycled row keeps nothing from an earlier item.
 */
package com.zaltavex.adapp.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltavex.adapp.R;
import com.parse.ParseObject;

import java.util.List;

public class GetAllCouponsRetailer  extends RecyclerView.Adapter<GetAllCouponsRetailer.HomePageViewHolder> {

    private List<ParseObject> data;
    /** The context this adapter was made with; each adapter keeps its own. */
    public Context ctx;
    private Fragment fragment;


    public GetAllCouponsRetailer(List<ParseObject> data, Context ctx, Fragment fragment) {
        this.data = data;
        this.ctx = ctx;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public HomePageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_retailer_coupon_view, parent, false);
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

        @BindView(R.id.coupon_name)
        TextView coupon_name;


        public HomePageViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {

            // isDataAvailable guards against reading a field that was not fetched; if either check
            // fails the shorter line is shown.
            if (data.get(position).containsKey("BoughtBy") && data.get(position).isDataAvailable("BoughtBy")){
                List<String>array = data.get(position).getList("BoughtBy");
                int size = array.size();
                // For example Amount 10, Quantity 5 and three ids in BoughtBy give "$10 x 5 ( 3
                // cutomer purchased )"; the count is the list size, so every entry in the list is
                // counted.
                coupon_name.setText("$"+data.get(position).getInt("Amount")+" x "+data.get(position).getInt("Quantity")+" ( "+size+" cutomer purchased )");
            }else {
                coupon_name.setText("$"+data.get(position).getInt("Amount")+" x "+data.get(position).getInt("Quantity"));
            }

        }


    }

}
