/*
 * Looks up the obituary fragment's two text views, image view and message view in the inflated
 * layout, and sets them to null on unbind.
 */
package com.zaltavex.adapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavex.adapp.R;

public class SingleObituaryView_ViewBinding implements Unbinder {
  private SingleObituaryView target;

  public SingleObituaryView_ViewBinding(SingleObituaryView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type. The quoted field name is used in that error message.
    target.personName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'personName'", TextView.class);
    target.personImage = Utils.findRequiredViewAsType(source, R.id.person_image, "field 'personImage'", ImageView.class);
    target.dates = Utils.findRequiredViewAsType(source, R.id.dates, "field 'dates'", TextView.class);
    target.fullMsg = Utils.findRequiredViewAsType(source, R.id.full_msg, "field 'fullMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleObituaryView target = this.target;
    // Unbinding twice is rejected, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personName = null;
    target.personImage = null;
    target.dates = null;
    target.fullMsg = null;
  }
}
