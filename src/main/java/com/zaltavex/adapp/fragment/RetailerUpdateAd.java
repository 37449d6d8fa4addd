/*
 * Shows the current retailer's ad slots in a two-column grid. It fetches the first Retailers row
 * whose UserId matches the logged-in Parse user, reads the number of ad pages from the stored plan
 * label, and hands that row and count to GetAllAdAdaptor. A non-cancelable progress dialog is
 * shown while the query runs and dismissed in the callback, whether the query succeeds or fails.
 */
package com.zaltavex.adapp.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaltavex.adapp.R;
import com.zaltavex.adapp.adaptor.GetAllAdAdaptor;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class RetailerUpdateAd extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.update_ad_recyler_view)
    RecyclerView updateAdRecylerView;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.retailer_update_ad_fragment,container,false);
        unbinder= ButterKnife.bind(this,view);
        initialze();
        return view;
    }

    private void initialze() {
        getActivity().setTitle("Update Ads");
        // The grid's size does not depend on its content, which lets RecyclerView skip some layout
        // passes.
        updateAdRecylerView.setHasFixedSize(true);
        // Two columns, so ten ad pages fill five rows.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        updateAdRecylerView.setLayoutManager(gridLayoutManager);
        progressDialog=new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        // Dismissed in the query callback in getpreviousad.
        progressDialog.show();
        getpreviousad();
    }

    /**
     * Uses getFirstInBackground, so only one Retailers row per user is read even if several exist.
     */
    private void getpreviousad() {
        ParseQuery<ParseObject> parseQuery=ParseQuery.getQuery("Retailers");
        parseQuery.whereEqualTo("UserId", ParseUser.getCurrentUser().getObjectId());
        parseQuery.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject parseObject, ParseException e) {
                // Dismissed before the null check, so the dialog also closes when the view is
                // already gone.
                progressDialog.dismiss();
                // The view may be gone (a rotation), and with it the bound list.
                if (updateAdRecylerView==null){
                    return;
                }
                if (e==null){
                    String shopPlan=parseObject.getString("ShopSelectedPlan");
                    String[] str=shopPlan.split(" ");
                    // The page count comes from the plan label, for example "40 Ad Pages" splits
                    // to "40" and gives 40.
                    int adPages=Integer.parseInt(str[0]);
                    // The adapter receives this fragment as well as the row, so it can act on the
                    // fragment's behalf.
                    GetAllAdAdaptor getAllAdAdaptor=new GetAllAdAdaptor(parseObject,adPages,getContext(),RetailerUpdateAd.this);
                    updateAdRecylerView.setAdapter(getAllAdAdaptor);
                }else {
                    Toast.makeText(getContext(),"Error Occurred !",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound RecyclerView, which is what the null check in the query callback relies
        // on.
        unbinder.unbind();
    }
}
