/*
 * Connects the coupon row holder to its views: the constructor looks up each of five views by id
 * in the row and stores it in the matching holder field, and unbind clears them again. Each lookup
 * goes through Utils.findRequiredViewAsType, which throws if the view is missing or of another
 * type and names the field in its message.
 */
package com.zaltavex.adapp.adaptor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavex.adapp.R;

public class GetAllCouponAdaptor$HomePageViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private GetAllCouponAdaptor.HomePageViewHolder target;

  public GetAllCouponAdaptor$HomePageViewHolder_ViewBinding(GetAllCouponAdaptor.HomePageViewHolder target,
      View source) {
    this.target = target;

    target.retailer_name = Utils.findRequiredViewAsType(source, R.id.retailer_name, "field 'retailer_name'", TextView.class);
    target.coupon_value = Utils.findRequiredViewAsType(source, R.id.coupon_value, "field 'coupon_value'", TextView.class);
    target.retailer_image = Utils.findRequiredViewAsType(source, R.id.retailer_image, "field 'retailer_image'", ImageView.class);
    target.add_button = Utils.findRequiredViewAsType(source, R.id.add_button, "field 'add_button'", Button.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GetAllCouponAdaptor.HomePageViewHolder target = this.target;
    // A second unbind reaches this check and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retailer_name = null;
    target.coupon_value = null;
    target.retailer_image = null;
    target.add_button = null;
    target.progressbar = null;
  }
}
