/*
 * Retailer's coupon screen, loaded in two steps: first the Retailers row whose UserId matches the
 * logged-in user, kept in retailer, then the Coupons that point to that row, shown with
 * GetAllCouponsRetailer. Tapping card_view opens a dialog that checks both fields, saves a new
 * coupon tied to the same retailer and reloads the list. addCoupon reuses the progress dialog
 * built in onCreateView and depends on retailer having been found first.
 */
package com.zaltavex.adapp.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaltavex.adapp.R;
import com.zaltavex.adapp.adaptor.GetAllCouponsRetailer;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.List;

/**
 * The current retailer's coupons, and adding a new one (amount and quantity).
 */
public class RetailerCoupons extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.coupons_recycler_view)
    RecyclerView couponsRecyclerView;
    private ProgressDialog progressDialog;
    /**
     * Set by the first query; every coupon read or written here points to it.
     */
    private ParseObject retailer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.retailer_coupons, container, false);
        unbinder = ButterKnife.bind(this, view);
        getActivity().setTitle("My Coupons");
        couponsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("Retailers");
        // This needs a logged-in user; MainActivity shows this screen only when "IsLogIn" is set
        // and the type is "2".
        parseQuery.whereEqualTo("UserId", ParseUser.getCurrentUser().getObjectId());
        // getFirst reports an error when no row matches, so a user with no Retailers row gets the
        // toast and no list.
        parseQuery.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                progressDialog.dismiss();
                if (e == null) {
                    retailer = object;
                    // This is chained here rather than in onCreateView because the coupon query
                    // compares against retailer, which is only set at this point.
                    getCoupons();
                } else {
                    Toast.makeText(getContext(), "Error Occurred !", Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }

    private void getCoupons() {
        ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("Coupons");
        // Matches coupons whose RetailerDetails pointer refers to this retailer object.
        parseQuery.whereEqualTo("RetailerDetails", retailer);
        parseQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {
                // The view may be gone (a rotation), and with it the bound list.
                if (couponsRecyclerView == null) {
                    return;
                }
                if (e == null) {
                    couponsRecyclerView.setAdapter(new GetAllCouponsRetailer(list, getContext(), RetailerCoupons.this));
                } else {
                    Toast.makeText(getContext(), "Error Occurred !", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * ButterKnife.bind wires this method to card_view's click.
     */
    @OnClick(R.id.card_view)
    public void onViewClicked() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.add_coupon_dialog, null);
        final EditText amount = view.findViewById(R.id.amount);
        final EditText quantity = view.findViewById(R.id.quantity);
        // The positive button gets no listener here because the default one closes the dialog on
        // every click; the real listener is set in onShow so the dialog stays open when a field is
        // empty.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("Add Coupon")
                .setView(view)
                .setPositiveButton("Add", null)
                .setNegativeButton("Cancel", null)
                .create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // getButton returns the button only once the dialog is shown, hence the
                // OnShowListener.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Amount is checked first, so only one error shows at a time; for example,
                        // when both fields are empty only amount is marked.
                        if (TextUtils.isEmpty(amount.getText().toString())) {
                            amount.setError("Can not blank");
                        } else if (TextUtils.isEmpty(quantity.getText().toString())) {
                            quantity.setError("Can not blank");
                        } else {
                            alertDialog.dismiss();
                            addCoupon(Integer.parseInt(amount.getText().toString()), Integer.parseInt(quantity.getText().toString()));
                        }
                    }
                });
            }
        });
        alertDialog.show();
    }

    private void addCoupon(int amount, int quantity) {
        // This reuses the dialog from onCreateView, and the save callback dismisses it.
        progressDialog.show();
        ParseObject coupon = new ParseObject("Coupons");
        coupon.put("RetailerDetails", retailer);
        coupon.put("Amount", amount);
        coupon.put("Quantity", quantity);
        coupon.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                progressDialog.dismiss();
                if (e == null) {
                    // Reloading with getCoupons replaces the adaptor, so the new coupon appears
                    // with the others.
                    getCoupons();
                } else {
                    Toast.makeText(getContext(), "Error Occurred !", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound views to null, which is what the check in getCoupons' callback
        // tests for.
        unbinder.unbind();
    }
}
