/*
 * Binds a RecyclerView field and a click handler on the card_view element of a RetailerCoupons
 * fragment. The constructor wires both from the source view. unbind detaches the listener and
 * clears the references so the fragment's view can be released, and it throws if called twice.
 */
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

  /**
   * Kept only so that unbind can remove the listener placed on it.
   */
  private View cardView;

  @UiThread
  public RetailerCoupons_ViewBinding(final RetailerCoupons target, View source) {
    this.target = target;

    View view;
    target.couponsRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupons_recycler_view, "field 'couponsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.card_view, "method 'onViewClicked'");
    cardView = view;
    // Butter Knife's debouncing listener skips extra taps delivered in the same frame, so
    // onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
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

    // The listener must be detached because it holds the target fragment.
    cardView.setOnClickListener(null);
    cardView = null;
  }
}
