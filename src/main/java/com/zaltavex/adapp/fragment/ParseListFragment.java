/*
 * Template for the list screens: a subclass supplies the title, the query and how to build the
 * adaptor, and may swap the layout. onCreateView inflates the layout, sets the title, blocks the
 * screen with a progress dialog and runs the query in the background. The adaptor is built only
 * from a successful result; otherwise an error toast is shown and the list stays empty.
 */
package com.zaltavex.adapp.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavex.adapp.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

/**
 * A screen that lists the result of one Parse query with one of the adaptors.
 */
public abstract class ParseListFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;

    protected abstract String title();

    protected abstract ParseQuery<ParseObject> query();

    protected abstract RecyclerView.Adapter<?> adaptor(List<ParseObject> list);

    /** The screen's layout; its list has the id recycler_view. */
    protected int layout() {
        return R.layout.recycler_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        getActivity().setTitle(title());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // query() is called anew on each onCreateView, so returning to the screen through Back
        // runs the query again.
        query().findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {
                progressDialog.dismiss();
                if (e == null) {
                    // adaptor(list) is called only here, in the callback, so a subclass receives
                    // fetched rows rather than an empty list.
                    recyclerView.setAdapter(adaptor(list));
                } else {
                    Toast.makeText(getContext(), "Error Occurred !", Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }
}
