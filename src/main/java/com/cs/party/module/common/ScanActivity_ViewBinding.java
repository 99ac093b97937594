/*
 * Assigns ScanActivity's views from the layout and routes torch and close clicks to onClick and
 * onClickClose. The debouncing listeners drop rapid repeat clicks, so a quick double tap does not
 * toggle the torch twice. unbind nulls the fields and detaches both listeners, so the views no
 * longer reference the activity.
 */
package com.cs.party.module.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.party.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Binds four views and wires two click handlers. switchView and closeView keep the clicked views
 * so unbind can detach their listeners.
 */
public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View switchView;

  private View closeView;

  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.light_text = Utils.findRequiredViewAsType(source, R.id.btn_text, "field 'light_text'", TextView.class);
    // Fetched as a plain View first so the same reference can both be cast into the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'swichLight' and method 'onClick'");
    target.swichLight = Utils.castView(view, R.id.btn_switch, "field 'swichLight'", ImageView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.mBarcodeView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'mBarcodeView'", DecoratedBarcodeView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'onClickClose'");
    target.mCloseBtn = Utils.castView(view, R.id.close_btn, "field 'mCloseBtn'", Button.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.light_text = null;
    target.swichLight = null;
    target.mBarcodeView = null;
    target.mCloseBtn = null;

    // Removing the listeners drops the anonymous classes' captured reference to target.
    switchView.setOnClickListener(null);
    switchView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
