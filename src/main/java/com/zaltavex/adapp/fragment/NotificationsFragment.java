/*
 * Lists every row of the Parse class Notifications: ParseListFragment shows the progress dialog,
 * runs query() once per view and passes the fetched rows to AllNotificationsAdaptor with this
 * fragment.
 */
package com.zaltavex.adapp.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltavex.adapp.adaptor.AllNotificationsAdaptor;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class NotificationsFragment extends ParseListFragment {

    @Override
    protected String title() {
        return "Notifications";
    }

    @Override
    protected ParseQuery<ParseObject> query() {
        return ParseQuery.getQuery("Notifications");
    }

    @Override
    protected RecyclerView.Adapter<?> adaptor(List<ParseObject> list) {
        return new AllNotificationsAdaptor(list, getContext(), this);
    }
}
