/*
 * Looks up the single coupon_name text view in a retailer coupon row and stores it in the holder;
 * unbind clears it and throws if called a second time.
 */
package com.zaltavex.adapp.adaptor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavex.adapp.R;

public class GetAllCouponsRetailer$HomePageViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private GetAllCouponsRetailer.HomePageViewHolder target;

  public GetAllCouponsRetailer$HomePageViewHolder_ViewBinding(GetAllCouponsRetailer.HomePageViewHolder target,
      View source) {
    this.target = target;

    target.coupon_name = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'coupon_name'", TextView.class);
  }

  @Override
  public void unbind() {
    GetAllCouponsRetailer.HomePageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coupon_name = null;
  }
}
