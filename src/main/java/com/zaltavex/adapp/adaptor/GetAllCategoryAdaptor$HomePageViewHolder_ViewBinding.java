/*
 * Fills a category row holder's header, category_name and view_button fields by id from the row
 * view, and nulls them on unbind so the holder drops its view references.
 */
package com.zaltavex.adapp.adaptor;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavex.adapp.R;

public class GetAllCategoryAdaptor$HomePageViewHolder_ViewBinding implements Unbinder {
  private GetAllCategoryAdaptor.HomePageViewHolder target;

  public GetAllCategoryAdaptor$HomePageViewHolder_ViewBinding(
      GetAllCategoryAdaptor.HomePageViewHolder target, View source) {
    this.target = target;

    // header is bound to the wholeCard layout, not to an id named header; the quoted text is used
    // only in the error message if the view is missing.
    target.header = Utils.findRequiredViewAsType(source, R.id.wholeCard, "field 'header'", RelativeLayout.class);
    target.category_name = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'category_name'", TextView.class);
    target.view_button = Utils.findRequiredViewAsType(source, R.id.view_button, "field 'view_button'", Button.class);
  }

  @Override
  public void unbind() {
    GetAllCategoryAdaptor.HomePageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.category_name = null;
    target.view_button = null;
  }
}
