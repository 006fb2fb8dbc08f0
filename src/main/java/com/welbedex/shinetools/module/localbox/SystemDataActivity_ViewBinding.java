/*
 * Binds the views of a screen's layout into fields of its activity and clears them again. The
 * two-argument constructor looks up each view by resource id under the given root, checks its type
 * and stores it straight into the activity's field. The one-argument form uses the window's decor
 * view as that root. No click listeners are attached, so unbind only has to null the same fields,
 * and it is meant to run once after construction.
 */
package com.welbedex.shinetools.module.localbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.widget.BatteryView;
import com.welbedex.shinetools.widget.RoundProgressBar;
import com.welbedex.shinetools.widget.animView.DirectionAnimView;

public class SystemDataActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how a repeated unbind is
   * detected.
   */
  private SystemDataActivity target;

  public SystemDataActivity_ViewBinding(SystemDataActivity target) {
    // The decor view only holds the layout after setContentView has run, so this constructor must
    // come after that or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException, naming the field from its description text, when the
   * id is absent under source or the view has another type. The layout must therefore contain
   * every id below, and a failure leaves the fields bound so far still set.
   */
  public SystemDataActivity_ViewBinding(SystemDataActivity target, View source) {
    this.target = target;

    // statusBarView is stored as a plain View, so a view of any type with this id is accepted.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
    target.tvSysMixPV = Utils.findRequiredViewAsType(source, R.id.tvSysMixPV, "field 'tvSysMixPV'", TextView.class);
    target.tvInv1NowPower = Utils.findRequiredViewAsType(source, R.id.tvInv1NowPower, "field 'tvInv1NowPower'", TextView.class);
    target.tvSysMixHome = Utils.findRequiredViewAsType(source, R.id.tvSysMixHome, "field 'tvSysMixHome'", TextView.class);
    target.tvSysMixGrid = Utils.findRequiredViewAsType(source, R.id.tvSysMixGrid, "field 'tvSysMixGrid'", TextView.class);
    // Two animation views; the lookup only checks that each one is a LottieAnimationView.
    target.mLottSysMix = Utils.findRequiredViewAsType(source, R.id.lottSysMix, "field 'mLottSysMix'", LottieAnimationView.class);
    target.mLottInv1 = Utils.findRequiredViewAsType(source, R.id.lottInv1, "field 'mLottInv1'", LottieAnimationView.class);
    target.mIvSysMixIconCircle = Utils.findRequiredViewAsType(source, R.id.ivSysMixIconCircle, "field 'mIvSysMixIconCircle'", ImageView.class);
    target.mIvInv1IconCircle = Utils.findRequiredViewAsType(source, R.id.ivInv1IconCircle, "field 'mIvInv1IconCircle'", ImageView.class);
    target.mIvSysMixIcon = Utils.findRequiredViewAsType(source, R.id.ivSysMixIcon, "field 'mIvSysMixIcon'", ImageView.class);
    target.mIvInv1Icon = Utils.findRequiredViewAsType(source, R.id.ivInv1Icon, "field 'mIvInv1Icon'", ImageView.class);
    // All six DirectionAnimView lookups are required, including the two with nobdc ids, so the
    // layout must hold every one of them at once.
    target.ivAnimLeft = Utils.findRequiredViewAsType(source, R.id.iv_anim_left, "field 'ivAnimLeft'", DirectionAnimView.class);
    target.ivAnimNobdcLeft = Utils.findRequiredViewAsType(source, R.id.iv_anim_nobdc_left, "field 'ivAnimNobdcLeft'", DirectionAnimView.class);
    target.ivAnimNobdcRiht = Utils.findRequiredViewAsType(source, R.id.iv_anim_nobdc_right, "field 'ivAnimNobdcRiht'", DirectionAnimView.class);
    target.ivAnimTop = Utils.findRequiredViewAsType(source, R.id.iv_anim_top, "field 'ivAnimTop'", DirectionAnimView.class);
    target.ivAnimRight = Utils.findRequiredViewAsType(source, R.id.iv_anim_right, "field 'ivAnimRight'", DirectionAnimView.class);
    target.ivAnimBottom = Utils.findRequiredViewAsType(source, R.id.iv_anim_bottom, "field 'ivAnimBottom'", DirectionAnimView.class);
    // These two containers need different classes, LinearLayout and ConstraintLayout. Changing
    // either container in the layout means changing the class here and the field type in the
    // activity.
    target.item_nobdc = Utils.findRequiredViewAsType(source, R.id.item_nobdc, "field 'item_nobdc'", LinearLayout.class);
    target.layoutDeviceBdc = Utils.findRequiredViewAsType(source, R.id.layout_device_bdc, "field 'layoutDeviceBdc'", ConstraintLayout.class);
    target.tvSysMixBat = Utils.findRequiredViewAsType(source, R.id.tvSysMixBat, "field 'tvSysMixBat'", TextView.class);
    target.tvSysMixBatPower = Utils.findRequiredViewAsType(source, R.id.tvSysMixBatPower, "field 'tvSysMixBatPower'", TextView.class);
    // BatteryView and RoundProgressBar are the app's own widgets; the cast accepts the class or
    // any subclass.
    target.bvSysMixBat = Utils.findRequiredViewAsType(source, R.id.bvSysMixBat, "field 'bvSysMixBat'", BatteryView.class);
    target.ivSysMixGrid = Utils.findRequiredViewAsType(source, R.id.ivSysMixGrid, "field 'ivSysMixGrid'", ImageView.class);
    target.ivSysMixGrid2 = Utils.findRequiredViewAsType(source, R.id.ivSysMixGrid2, "field 'ivSysMixGrid2'", ImageView.class);
    target.rpBarSysMixCircle = Utils.findRequiredViewAsType(source, R.id.rpBarSysMixCircle, "field 'rpBarSysMixCircle'", RoundProgressBar.class);
    // Only the RecyclerView itself is bound; no adapter or layout manager is set here.
    target.mRvStorageOverview = Utils.findRequiredViewAsType(source, R.id.rvStorageOverview, "field 'mRvStorageOverview'", RecyclerView.class);
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvInvStatus = Utils.findRequiredViewAsType(source, R.id.tv_inv_status, "field 'tvInvStatus'", TextView.class);
    target.tvBdcBatteryMode = Utils.findRequiredViewAsType(source, R.id.tvBdcBatteryMode, "field 'tvBdcBatteryMode'", TextView.class);
    target.tvNoBdcBatteryMode = Utils.findRequiredViewAsType(source, R.id.tvNoBdcBatteryMode, "field 'tvNoBdcBatteryMode'", TextView.class);
    // The remaining lookups follow the same rules. Their order only decides which fields are
    // already set if one of them fails.
    target.llBeingRefresh = Utils.findRequiredViewAsType(source, R.id.ll_being_refresh, "field 'llBeingRefresh'", LinearLayout.class);
    target.tvServerStatus = Utils.findRequiredViewAsType(source, R.id.tv_server_status, "field 'tvServerStatus'", TextView.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfo'", ImageView.class);
    target.tvAutoRefresh = Utils.findRequiredViewAsType(source, R.id.tv_auto_refresh, "field 'tvAutoRefresh'", TextView.class);
  }

  /**
   * Clears the activity's references to the bound views without touching the views themselves.
   */
  @Override
  public void unbind() {
    SystemDataActivity target = this.target;
    // A second call throws, since the first set target to null before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there needs a matching
    // line here.
    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvSn = null;
    target.tvSysMixPV = null;
    target.tvInv1NowPower = null;
    target.tvSysMixHome = null;
    target.tvSysMixGrid = null;
    target.mLottSysMix = null;
    target.mLottInv1 = null;
    target.mIvSysMixIconCircle = null;
    target.mIvInv1IconCircle = null;
    target.mIvSysMixIcon = null;
    target.mIvInv1Icon = null;
    target.ivAnimLeft = null;
    target.ivAnimNobdcLeft = null;
    target.ivAnimNobdcRiht = null;
    target.ivAnimTop = null;
    target.ivAnimRight = null;
    target.ivAnimBottom = null;
    target.item_nobdc = null;
    target.layoutDeviceBdc = null;
    target.tvSysMixBat = null;
    target.tvSysMixBatPower = null;
    target.bvSysMixBat = null;
    target.ivSysMixGrid = null;
    target.ivSysMixGrid2 = null;
    target.rpBarSysMixCircle = null;
    target.mRvStorageOverview = null;
    target.ivWifi = null;
    target.tvWifi = null;
    target.tvStatus = null;
    target.tvInvStatus = null;
    target.tvBdcBatteryMode = null;
    target.tvNoBdcBatteryMode = null;
    target.llBeingRefresh = null;
    target.tvServerStatus = null;
    target.ivInfo = null;
    target.tvAutoRefresh = null;
  }
}
