/*
 * Binds the scanner view from the inflated layout into the target's scannerView field at
 * construction, and nulls it again on unbind. The target reference is kept only until the first
 * unbind, so a second unbind call throws.
 */
package com.zaltavex.adapp.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.budiyev.android.codescanner.CodeScannerView;
import com.zaltavex.adapp.R;

public class QRScanner_ViewBinding implements Unbinder {
  private QRScanner target;

  @UiThread
  public QRScanner_ViewBinding(QRScanner target, View source) {
    this.target = target;

    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", CodeScannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRScanner target = this.target;
    // A null target means unbind already ran once, so a repeated call fails loudly instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;
  }
}
