/*
 * Binds a notification row's message TextView from the row view and nulls it on unbind, throwing
 * if unbind is called twice.
 */
package com.zaltavex.adapp.adaptor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavex.adapp.R;

public class AllNotificationsAdaptor$HomePageViewHolder_ViewBinding implements Unbinder {
  private AllNotificationsAdaptor.HomePageViewHolder target;

  public AllNotificationsAdaptor$HomePageViewHolder_ViewBinding(
      AllNotificationsAdaptor.HomePageViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once, naming the quoted field, if the row layout has no
    // TextView with id message.
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    AllNotificationsAdaptor.HomePageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
  }
}
