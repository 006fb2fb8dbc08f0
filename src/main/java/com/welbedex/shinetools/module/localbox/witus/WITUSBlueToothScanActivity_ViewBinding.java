/*
 * Binds the Bluetooth scan screen's views to fields of WITUSBlueToothScanActivity and sends taps
 * on the search text and retry views to its onViewClicked. The one-argument constructor uses the
 * window's decor view as the root. The two-argument constructor looks up each view by id, and
 * Butter Knife's Utils throws if a required view is missing or has the wrong type. It keeps the
 * two clickable views so that unbind can detach their listeners. unbind nulls every bound field
 * and listener and may run only once, because a second call throws.
 */
package com.welbedex.shinetools.module.localbox.witus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.widget.RippleBackground;

public class WITUSBlueToothScanActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind detects that the
   * bindings were already released.
   */
  private WITUSBlueToothScanActivity target;

  /**
   * Held only so that unbind can remove the click listener set on it.
   */
  private View searchTextView;

  private View retryView;

  @UiThread
  public WITUSBlueToothScanActivity_ViewBinding(WITUSBlueToothScanActivity target) {
    // The decor view is the root of the whole window, so every id below must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WITUSBlueToothScanActivity_ViewBinding(final WITUSBlueToothScanActivity target,
      View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", RippleBackground.class);
    target.rlvBlueTooth = Utils.findRequiredViewAsType(source, R.id.rlv_bluetooth, "field 'rlvBlueTooth'", RecyclerView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.tvNearbyBlue = Utils.findRequiredViewAsType(source, R.id.tv_nearby_blue, "field 'tvNearbyBlue'", TextView.class);
    target.clResult = Utils.findRequiredViewAsType(source, R.id.cl_result, "field 'clResult'", ConstraintLayout.class);
    // The description names both the field and the click method, so a "missing view" error points
    // at both users of tv_search_text.
    view = Utils.findRequiredView(source, R.id.tv_search_text, "field 'tvSearchText' and method 'onViewClicked'");
    target.tvSearchText = Utils.castView(view, R.id.tv_search_text, "field 'tvSearchText'", TextView.class);
    searchTextView = view;
    // The debouncing listener turns rapid repeat taps into a single onViewClicked call, so the
    // activity does not start a search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvError'", TextView.class);
    target.blueScanFail = Utils.findRequiredView(source, R.id.bluetooth_scan_fail, "field 'blueScanFail'");
    // tv_retry has no matching field on the activity; only its click is wired, which is why it is
    // kept solely in retryView.
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onViewClicked'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WITUSBlueToothScanActivity target = this.target;
    // Guards against a double unbind, which would otherwise dereference the already-cleared
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails at the check above.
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

    // Listeners are removed before the references are dropped, so these views no longer call
    // onViewClicked on an activity whose fields are now null.
    searchTextView.setOnClickListener(null);
    searchTextView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
