/*
 * Connects BleScanActivity's fields to views found by id under a root view. It hooks the rescan
 * link and the retry button to onViewClicked through debouncing listeners. unbind nulls every
 * field and removes both listeners, and a second unbind throws IllegalStateException.
 */
package com.welbedex.shinetools.bluetooth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.widget.RippleBackground;

public class BleScanActivity_ViewBinding implements Unbinder {
  private BleScanActivity target;

  /**
   * Held only so unbind can remove the rescan link's listener.
   */
  private View viewSearchText;

  private View viewRetry;

  public BleScanActivity_ViewBinding(BleScanActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BleScanActivity_ViewBinding(final BleScanActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent; the quoted text names the field in that
    // error.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", RippleBackground.class);
    target.rlvBlueTooth = Utils.findRequiredViewAsType(source, R.id.rlv_bluetooth, "field 'rlvBlueTooth'", RecyclerView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.tvNearbyBlue = Utils.findRequiredViewAsType(source, R.id.tv_nearby_blue, "field 'tvNearbyBlue'", TextView.class);
    target.clResult = Utils.findRequiredViewAsType(source, R.id.cl_result, "field 'clResult'", LinearLayout.class);
    // This view is both a field and a click target, so it is cast separately and kept in
    // viewSearchText.
    view = Utils.findRequiredView(source, R.id.tv_search_text, "field 'tvSearchText' and method 'onViewClicked'");
    target.tvSearchText = Utils.castView(view, R.id.tv_search_text, "field 'tvSearchText'", TextView.class);
    viewSearchText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvError'", TextView.class);
    target.blueScanFail = Utils.findRequiredView(source, R.id.bluetooth_scan_fail, "field 'blueScanFail'");
    // The retry button is only a click target; no field holds it.
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onViewClicked'");
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BleScanActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvRight = null;
    target.ripple = null;
    target.rlvBlueTooth = null;
    target.tvNote = null;
    target.tvNearbyBlue = null;
    target.clResult = null;
    target.tvSearchText = null;
    target.tvError = null;
    target.blueScanFail = null;

    // Listeners are removed so the views no longer point back to the activity.
    viewSearchText.setOnClickListener(null);
    viewSearchText = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
  }
}
