/*
 * Lists every row of the Parse class Category: ParseListFragment inflates the list, sets the
 * title, runs query() and hands the fetched rows to GetAllCategoryAdaptor together with this
 * fragment.
 */
package com.zaltavex.adapp.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltavex.adapp.adaptor.GetAllCategoryAdaptor;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class CategoryFragment extends ParseListFragment {

    @Override
    protected String title() {
        return "Categories";
    }

    @Override
    protected ParseQuery<ParseObject> query() {
        return ParseQuery.getQuery("Category");
    }

    @Override
    protected RecyclerView.Adapter<?> adaptor(List<ParseObject> list) {
        return new GetAllCategoryAdaptor(list, getContext(), this);
    }
}
