/*
 * Binds a Bluetooth scan screen's views to its activity: the constructor finds each required view
 * by resource id, stores it in the activity's fields, and sends clicks on the search text and
 * retry views to the activity's onViewClicked. unbind undoes this once, clearing the fields and
 * listeners.
 */
package com.welbedex.shinetools.bluetooth;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.widget.RippleBackground;

public class BlueToothScanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private BlueToothScanActivity target;

  /**
   * Kept only so unbind can detach the search-text click listener.
   */
  private View view7f09077b;

  private View view7f090778;

  public BlueToothScanActivity_ViewBinding(BlueToothScanActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public BlueToothScanActivity_ViewBinding(final BlueToothScanActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source, so a layout change fails here
    // rather than leaving a null field.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", RippleBackground.class);
    target.rlvBlueTooth = Utils.findRequiredViewAsType(source, R.id.rlv_bluetooth, "field 'rlvBlueTooth'", RecyclerView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.tvNearbyBlue = Utils.findRequiredViewAsType(source, R.id.tv_nearby_blue, "field 'tvNearbyBlue'", TextView.class);
    target.clResult = Utils.findRequiredViewAsType(source, R.id.cl_result, "field 'clResult'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_text, "field 'tvSearchText' and method 'onViewClicked'");
    target.tvSearchText = Utils.castView(view, R.id.tv_search_text, "field 'tvSearchText'", TextView.class);
    view7f09077b = view;
    // Both listeners call the same onViewClicked, which must tell the views apart by the View it
    // receives; the debouncing base ignores clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvError'", TextView.class);
    target.blueScanFail = Utils.findRequiredView(source, R.id.bluetooth_scan_fail, "field 'blueScanFail'");
    // The retry view gets only a click listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onViewClicked'");
    view7f090778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BlueToothScanActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.ripple = null;
    target.rlvBlueTooth = null;
    target.tvNote = null;
    target.tvNearbyBlue = null;
    target.clResult = null;
    target.tvSearchText = null;
    target.tvError = null;
    target.blueScanFail = null;

    // Detaching the listeners stops the views from keeping a reference to the activity.
    view7f09077b.setOnClickListener(null);
    view7f09077b = null;
    view7f090778.setOnClickListener(null);
    view7f090778 = null;
  }
}
