/*
 * Fills the three view fields of a GetAllAdAdaptor row holder by id from the row view, and clears
 * them on unbind.
 */
package com.zaltavex.adapp.adaptor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavex.adapp.R;

public class GetAllAdAdaptor$HomePageViewHolder_ViewBinding implements Unbinder {
  private GetAllAdAdaptor.HomePageViewHolder target;

  public GetAllAdAdaptor$HomePageViewHolder_ViewBinding(GetAllAdAdaptor.HomePageViewHolder target,
      View source) {
    this.target = target;

    // Field names differ from the ids: header maps to wholeCard and menu_image to ImageLogo, so a
    // rename on either side must keep these pairs matched.
    target.header = Utils.findRequiredViewAsType(source, R.id.wholeCard, "field 'header'", RelativeLayout.class);
    target.menu_image = Utils.findRequiredViewAsType(source, R.id.ImageLogo, "field 'menu_image'", ImageView.class);
    target.view_button = Utils.findRequiredViewAsType(source, R.id.view_button, "field 'view_button'", Button.class);
  }

  @Override
  public void unbind() {
    GetAllAdAdaptor.HomePageViewHolder target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.menu_image = null;
    target.view_button = null;
  }
}
