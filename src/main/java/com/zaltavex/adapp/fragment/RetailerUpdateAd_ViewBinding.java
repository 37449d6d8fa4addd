/*
 * Wires the RetailerUpdateAd fragment's recycler view from its inflated layout and clears it again
 * on unbind.
 */
package com.zaltavex.adapp.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavex.adapp.R;

public class RetailerUpdateAd_ViewBinding implements Unbinder {
  private RetailerUpdateAd target;

  public RetailerUpdateAd_ViewBinding(RetailerUpdateAd target, View source) {
    this.target = target;

    target.updateAdRecylerView = Utils.findRequiredViewAsType(source, R.id.update_ad_recyler_view, "field 'updateAdRecylerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RetailerUpdateAd target = this.target;
    // A second unbind is refused, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateAdRecylerView = null;
  }
}
