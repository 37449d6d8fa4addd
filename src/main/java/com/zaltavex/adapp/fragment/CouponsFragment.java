/*
 * Lists every coupon through ParseListFragment, handing the fetched rows to GetAllCouponAdaptor
 * with this fragment.
 */
package com.zaltavex.adapp.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltavex.adapp.adaptor.GetAllCouponAdaptor;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class CouponsFragment extends ParseListFragment {

    @Override
    protected String title() {
        return "Coupons";
    }

    @Override
    protected ParseQuery<ParseObject> query() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Coupons");
        // include fetches each coupon's RetailerDetails pointer in the same request, so the
        // adaptor can read the retailer's fields without another query.
        query.include("RetailerDetails");
        return query;
    }

    @Override
    protected RecyclerView.Adapter<?> adaptor(List<ParseObject> list) {
        return new GetAllCouponAdaptor(list, getContext(), this);
    }
}
