/*
 * Connects the header, image, star and button fields of a HomeSingleAdAdaptor.HomePageViewHolder
 * to the views with matching ids under a source view, and sets them back to null on unbind.
 * Utils.findRequiredViewAsType raises an error when an id is missing or has an unexpected type.
 * Calling unbind a second time throws, because target is already null.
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

public class HomeSingleAdAdaptor$HomePageViewHolder_ViewBinding implements Unbinder {
  /**
   * This stays non-null until unbind runs, which is how a repeated unbind is detected.
   */
  private HomeSingleAdAdaptor.HomePageViewHolder target;

  @UiThread
  public HomeSingleAdAdaptor$HomePageViewHolder_ViewBinding(HomeSingleAdAdaptor.HomePageViewHolder target,
      View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.wholeCard, "field 'header'", RelativeLayout.class);
    target.menu_image = Utils.findRequiredViewAsType(source, R.id.ImageLogo, "field 'menu_image'", ImageView.class);
    target.star_button = Utils.findRequiredViewAsType(source, R.id.star_button, "field 'star_button'", LikeButton.class);
    target.view_button = Utils.findRequiredViewAsType(source, R.id.view_button, "field 'view_button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSingleAdAdaptor.HomePageViewHolder target = this.target;
    // This check stops the same binding from being released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fields are cleared, including star_button, even though the adapter hides that view.
    target.header = null;
    target.menu_image = null;
    target.star_button = null;
    target.view_button = null;
  }
}
