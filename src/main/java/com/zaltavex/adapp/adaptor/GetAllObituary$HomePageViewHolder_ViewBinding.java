/*
 * Looks up six views in an obituary row by id and stores them in the holder; the field names
 * differ from some ids, as header comes from wholeCard and menu_image from ImageLogo. Each lookup
 * throws if the view is missing or of another type, and unbind clears every field once, throwing
 * on a second call.
 */
package com.zaltavex.adapp.adaptor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavex.adapp.R;

public class GetAllObituary$HomePageViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private GetAllObituary.HomePageViewHolder target;

  public GetAllObituary$HomePageViewHolder_ViewBinding(GetAllObituary.HomePageViewHolder target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.wholeCard, "field 'header'", RelativeLayout.class);
    target.menu_image = Utils.findRequiredViewAsType(source, R.id.ImageLogo, "field 'menu_image'", ImageView.class);
    target.expired_on = Utils.findRequiredViewAsType(source, R.id.expired_on, "field 'expired_on'", TextView.class);
    target.birth_date = Utils.findRequiredViewAsType(source, R.id.birth_date, "field 'birth_date'", TextView.class);
    target.person_name = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'person_name'", TextView.class);
    target.view_button = Utils.findRequiredViewAsType(source, R.id.view_button, "field 'view_button'", Button.class);
  }

  @Override
  public void unbind() {
    GetAllObituary.HomePageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.menu_image = null;
    target.expired_on = null;
    target.birth_date = null;
    target.person_name = null;
    target.view_button = null;
  }
}
