package com.zaltavex.adapp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavex.adapp.R;

public class RetailerCoupons_ViewBinding implements Unbinder {
  private RetailerCoupons target;

  private View view2131230770;

  @UiThread
  public RetailerCoupons_ViewBinding(final RetailerCoupons target, View source) {
    this.target = target;

    View view;
    target.couponsRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupons_recycler_view, "field 'couponsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.card_view, "method 'onViewClicked'");
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RetailerCoupons target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponsRecyclerView = null;

    view2131230770.setOnClickListener(null);
    view2131230770 = null;
  }
}
