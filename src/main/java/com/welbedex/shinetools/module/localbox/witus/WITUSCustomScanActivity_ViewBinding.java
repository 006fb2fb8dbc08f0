/*
 * Connects WITUSCustomScanActivity's layout views to its fields and sends taps on the flash icon,
 * the manual-entry row and the find-serial-number text to its onViewClicked. When built from the
 * activity alone, the decor view is the search root. Each lookup goes through Butter Knife's
 * Utils, which throws if a required view is missing or not of the expected class. The three
 * clickable views are also stored here, so that unbind can remove their listeners after nulling
 * all fifteen bound fields. unbind works once per binding, and a repeated call throws.
 */
package com.welbedex.shinetools.module.localbox.witus;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;
import com.king.zxing.ViewfinderView;

public class WITUSCustomScanActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; its null state is what rejects a second unbind.
   */
  private WITUSCustomScanActivity target;

  /**
   * ivFlashView, llSdView and tvFindSerialnumView exist only so that unbind can clear the
   * listeners placed on them.
   */
  private View ivFlashView;

  private View llSdView;

  private View tvFindSerialnumView;

  @UiThread
  public WITUSCustomScanActivity_ViewBinding(WITUSCustomScanActivity target) {
    // Uses the whole window as the search root, so the layout from getContentView must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WITUSCustomScanActivity_ViewBinding(final WITUSCustomScanActivity target, View source) {
    this.target = target;

    View view;
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
    // ivFlash is both a field and a click source, so it is found once as a plain view, then cast
    // and stored, and then given a listener.
    view = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onViewClicked'");
    target.ivFlash = Utils.castView(view, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
    ivFlashView = view;
    // Debouncing folds quick repeat taps into one call, so the torch is not toggled twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.ivEwm = Utils.findRequiredViewAsType(source, R.id.iv_ewm, "field 'ivEwm'", ImageView.class);
    target.tvEwm = Utils.findRequiredViewAsType(source, R.id.tv_ewm, "field 'tvEwm'", AppCompatTextView.class);
    target.llEwm = Utils.findRequiredViewAsType(source, R.id.ll_ewm, "field 'llEwm'", LinearLayout.class);
    target.ivSd = Utils.findRequiredViewAsType(source, R.id.iv_sd, "field 'ivSd'", ImageView.class);
    target.tvSdsr = Utils.findRequiredViewAsType(source, R.id.tv_sdsr, "field 'tvSdsr'", AppCompatTextView.class);
    // llSd is looked up the same way as ivFlash; its tap leads to manual entry in onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_sd, "field 'llSd' and method 'onViewClicked'");
    target.llSd = Utils.castView(view, R.id.ll_sd, "field 'llSd'", LinearLayout.class);
    llSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayoutCompat.class);
    // The find-serial-number text is the third and last view bound to onViewClicked; its tap opens
    // the type-specific guide dialog.
    view = Utils.findRequiredView(source, R.id.tv_find_serialnum, "field 'tvFindSerialnum' and method 'onViewClicked'");
    target.tvFindSerialnum = Utils.castView(view, R.id.tv_find_serialnum, "field 'tvFindSerialnum'", AppCompatTextView.class);
    tvFindSerialnumView = view;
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
    WITUSCustomScanActivity target = this.target;
    // Prevents running the cleanup twice, which would fail on the listener views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the guard above.
    this.target = null;

    target.surfaceView = null;
    target.viewfinderView = null;
    target.ivFlash = null;
    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.ivEwm = null;
    target.tvEwm = null;
    target.llEwm = null;
    target.ivSd = null;
    target.tvSdsr = null;
    target.llSd = null;
    target.bottomLayout = null;
    target.tvFindSerialnum = null;

    // Listeners are removed before the references are dropped, so these views stop calling
    // onViewClicked on an activity whose fields are now null.
    ivFlashView.setOnClickListener(null);
    ivFlashView = null;
    llSdView.setOnClickListener(null);
    llSdView = null;
    tvFindSerialnumView.setOnClickListener(null);
    tvFindSerialnumView = null;
  }
}
