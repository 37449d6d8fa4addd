/*
 * Finds the ad editor fragment's image view, two buttons and expiry field in the inflated layout.
 * It routes both buttons' clicks to the fragment's single onViewClicked handler, which tells them
 * apart by view id. unbind nulls the fields and detaches both listeners.
 */
package com.zaltavex.adapp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavex.adapp.R;

public class UpdateSingleAd_ViewBinding implements Unbinder {
  private UpdateSingleAd target;

  /**
   * The button views are kept separately from the target's fields so unbind can still remove their
   * listeners after target is cleared.
   */
  private View selectPicView;

  private View updateProfileView;

  public UpdateSingleAd_ViewBinding(final UpdateSingleAd target, View source) {
    this.target = target;

    View view;
    target.pofileImage = Utils.findRequiredViewAsType(source, R.id.pofile_image, "field 'pofileImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_pic, "field 'selectPic' and method 'onViewClicked'");
    target.selectPic = Utils.castView(view, R.id.select_pic, "field 'selectPic'", Button.class);
    selectPicView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous click is still being
    // handled, which stops a double tap from starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_profile, "field 'updateProfile' and method 'onViewClicked'");
    target.updateProfile = Utils.castView(view, R.id.update_profile, "field 'updateProfile'", Button.class);
    updateProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The expiry field is looked up last; a missing id throws before the constructor returns.
    target.expirydays = Utils.findRequiredViewAsType(source, R.id.expirydays, "field 'expirydays'", EditText.class);
  }

  @Override
  public void unbind() {
    UpdateSingleAd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pofileImage = null;
    target.selectPic = null;
    target.updateProfile = null;
    target.expirydays = null;

    // The listeners are removed because they capture the fragment; leaving them set would keep it
    // reachable through the views.
    selectPicView.setOnClickListener(null);
    selectPicView = null;
    updateProfileView.setOnClickListener(null);
    updateProfileView = null;
  }
}
