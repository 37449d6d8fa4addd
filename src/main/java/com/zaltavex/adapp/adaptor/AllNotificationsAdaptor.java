/*
 * Feeds a RecyclerView with one row per Parse notification object, inflating
 * single_view_notifications for each row and showing its NotificationMessage text. The list passed
 * in is read directly, so the row count follows its size at each call.
 */
package com.zaltavex.adapp.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltavex.adapp.R;
import com.parse.ParseObject;

import java.util.List;

public class AllNotificationsAdaptor extends RecyclerView.Adapter<AllNotificationsAdaptor.HomePageViewHolder> {
    private List<ParseObject> data;
    public Context ctx;
    private Fragment fragment;

    public AllNotificationsAdaptor(List<ParseObject> data, Context ctx, Fragment fragment) {
        this.data = data;
        // Each adaptor keeps its own context.
        this.ctx = ctx;
        this.fragment = fragment;

    }

    @Override
    public HomePageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only for its layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_view_notifications, parent, false);
        return new HomePageViewHolder(view);

    }

    @Override
    public void onBindViewHolder(HomePageViewHolder holder, int position) {
        holder.bind(position);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class HomePageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.message)
        TextView message;


        public HomePageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bind(final int position) {

            // Appending an empty string turns a missing NotificationMessage (null) into the text
            // "null" instead of handing null to setText.
            message.setText(data.get(position).getString("NotificationMessage") + "");
        }
    }
}
