/*
 * Connects the four view fields of a HomeAdaptor.HomePageViewHolder to the views with matching ids
 * under a source view, and clears them again on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which raises an error if the id is missing or the view has a
 * different type. Unbinding works once per binding.
 */
package com.zaltavex.adapp.adaptor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.LikeButton;
import com.zaltavex.adapp.R;

public class HomeAdaptor$HomePageViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null in unbind, so a null value marks this binding as
   * already released.
   */
  private HomeAdaptor.HomePageViewHolder target;

  @UiThread
  public HomeAdaptor$HomePageViewHolder_ViewBinding(HomeAdaptor.HomePageViewHolder target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.wholeCard, "field 'header'", RelativeLayout.class);
    target.menu_image = Utils.findRequiredViewAsType(source, R.id.ImageLogo, "field 'menu_image'", ImageView.class);
    target.star_button = Utils.findRequiredViewAsType(source, R.id.star_button, "field 'star_button'", LikeButton.class);
    target.view_button = Utils.findRequiredViewAsType(source, R.id.view_button, "field 'view_button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdaptor.HomePageViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the holder's fields.
    this.target = null;

    target.header = null;
    target.menu_image = null;
    target.star_button = null;
    target.view_button = null;
  }
}
