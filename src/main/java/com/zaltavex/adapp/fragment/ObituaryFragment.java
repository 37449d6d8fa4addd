/*
 * Lists every Obituary row: ParseListFragment sets the title, runs query() in the background and,
 * on success, hands the rows to GetAllObituary together with this fragment.
 */
package com.zaltavex.adapp.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltavex.adapp.adaptor.GetAllObituary;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class ObituaryFragment extends ParseListFragment {

    @Override
    protected String title() {
        return "Obituary";
    }

    @Override
    protected ParseQuery<ParseObject> query() {
        return ParseQuery.getQuery("Obituary");
    }

    @Override
    protected RecyclerView.Adapter<?> adaptor(List<ParseObject> list) {
        return new GetAllObituary(list, getContext(), this);
    }
}
