/*
 * Binds six input widgets and the register button of a RetailerRegistration fragment from its
 * layout. It also routes button taps to onViewClicked. unbind clears every field and detaches the
 * listener, and it throws if bindings were already cleared.
 */
package com.zaltavex.adapp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zaltavex.adapp.R;

public class RetailerRegistration_ViewBinding implements Unbinder {
  private RetailerRegistration target;

  /**
   * Kept separately from target.registerButton because unbind nulls the target's fields before it
   * removes the listener.
   */
  private View registerButtonView;

  @UiThread
  public RetailerRegistration_ViewBinding(final RetailerRegistration target, View source) {
    this.target = target;

    View view;
    target.no_of_Ad_pages = Utils.findRequiredViewAsType(source, R.id.no_of_Ad_pages, "field 'no_of_Ad_pages'", MaterialSpinner.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", MaterialSpinner.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.website = Utils.findRequiredViewAsType(source, R.id.website, "field 'website'", EditText.class);
    // Looked up as a plain View first, because the same view serves both as a field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'registerButton' and method 'onViewClicked'");
    // castView checks the view is a Button, so a layout change to another widget type fails here
    // with a message naming the field.
    target.registerButton = Utils.castView(view, R.id.registerButton, "field 'registerButton'", Button.class);
    registerButtonView = view;
    // Debounced, so repeated taps in one frame start only one validation and registration.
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
    RetailerRegistration target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_of_Ad_pages = null;
    target.category = null;
    target.name = null;
    target.phone = null;
    target.email = null;
    target.website = null;
    target.registerButton = null;

    // Detaching the listener drops the reference to the fragment held by the anonymous listener.
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
