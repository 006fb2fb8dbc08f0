/*
 * Connects an OssAddPlantActivity to the views in its layout. The constructor finds each required
 * view by id under a root view and stores it in the activity's fields. It also sends clicks on six
 * rows to the activity's single onViewClicked handler. The row views are kept in this object's own
 * fields so unbind can remove their click listeners later. unbind must run once, after binding; a
 * second call throws.
 */
package com.welbedex.shinetools.addstation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.widget.AutoFitTextView;

public class OssAddPlantActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. Null means the binding has already been released.
   */
  private OssAddPlantActivity target;

  /**
   * Row views are kept here only so unbind can remove the click listeners set in the constructor.
   */
  private View  llUserView;
  private View  llTimeInstallView;
  private View  llTimeZView;
  private View  llCountryView;
  private View  llLocationView;
  private View  llPlantTypeView;
  /**
   * Uses the activity window's decor view as the search root, so every id must appear somewhere in
   * the activity's content.
   */
  public OssAddPlantActivity_ViewBinding(OssAddPlantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OssAddPlantActivity_ViewBinding(final OssAddPlantActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent and puts the field description in the message.
    // A layout missing any of these ids therefore fails at bind time, not later as a null field.
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", AutoFitTextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", AutoFitTextView.class);
    target.mRelativeLayout1 = Utils.findRequiredViewAsType(source, R.id.relativeLayout1, "field 'mRelativeLayout1'", RelativeLayout.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
    View view;
    // The row is found once as a plain View and then cast for the field, so the field and the
    // listener share the same object.
    view = Utils.findRequiredView(source, R.id.llUser, "field 'mLlUser' and method 'onViewClicked'");
    target.mLlUser = Utils.castView(view, R.id.llUser, "field 'mLlUser'", LinearLayout.class);
    llUserView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched. Every row forwards to the same onViewClicked, which must tell the rows apart by
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPlantName = Utils.findRequiredViewAsType(source, R.id.etPlantName, "field 'mEtPlantName'", EditText.class);
    target.mTvTimeInstall = Utils.findRequiredViewAsType(source, R.id.tvTimeInstall, "field 'mTvTimeInstall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTimeInstall, "field 'mLlTimeInstall' and method 'onViewClicked'");
    target.mLlTimeInstall = Utils.castView(view, R.id.llTimeInstall, "field 'mLlTimeInstall'", LinearLayout.class);
    llTimeInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPower = Utils.findRequiredViewAsType(source, R.id.etPower, "field 'mEtPower'", EditText.class);
    target.mTvTimeZ = Utils.findRequiredViewAsType(source, R.id.tvTimeZ, "field 'mTvTimeZ'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTimeZ, "field 'mLlTimeZ' and method 'onViewClicked'");
    target.mLlTimeZ = Utils.castView(view, R.id.llTimeZ, "field 'mLlTimeZ'", LinearLayout.class);
    llTimeZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'mTvCountry'", TextView.class);
    target.mTvPlantType = Utils.findRequiredViewAsType(source, R.id.tvPlantType, "field 'mTvPlantType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCountry, "field 'mLlCountry' and method 'onViewClicked'");
    target.mLlCountry = Utils.castView(view, R.id.llCountry, "field 'mLlCountry'", LinearLayout.class);
    llCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'mTvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llLocation, "field 'mLlLocation' and method 'onViewClicked'");
    target.mLlLocation = Utils.castView(view, R.id.llLocation, "field 'mLlLocation'", LinearLayout.class);
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCity = Utils.findRequiredViewAsType(source, R.id.llCity, "field 'llCity'", LinearLayout.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'etCity'", EditText.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_input_address, "field 'etAddress'", EditText.class);
    // The plant-type row gets only a click listener and no activity field, so the activity can
    // reach it only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.llPlantType, "method 'onViewClicked'");
    llPlantTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OssAddPlantActivity target = this.target;
    // The target is set to null before anything else, so a second unbind finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // stays alive.
    target.headerView = null;
    target.mTvTitle = null;
    target.mIvLeft = null;
    target.mTvRight = null;
    target.mRelativeLayout1 = null;
    target.mTvUserName = null;
    target.mLlUser = null;
    target.mEtPlantName = null;
    target.mTvTimeInstall = null;
    target.mLlTimeInstall = null;
    target.mEtPower = null;
    target.mTvTimeZ = null;
    target.mLlTimeZ = null;
    target.mTvCountry = null;
    target.mTvPlantType = null;
    target.mLlCountry = null;
    target.mTvLocation = null;
    target.mLlLocation = null;
    target.llCity = null;
    target.etCity = null;
    target.llAddress = null;
    target.etAddress = null;

    // Removing the listeners matters because the anonymous listeners hold the target, and the
    // views would otherwise keep the activity reachable.
    llUserView.setOnClickListener(null);
    llUserView = null;
    llTimeInstallView.setOnClickListener(null);
    llTimeInstallView = null;
    llTimeZView.setOnClickListener(null);
    llTimeZView = null;
    llCountryView.setOnClickListener(null);
    llCountryView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    llPlantTypeView.setOnClickListener(null);
    llPlantTypeView = null;
  }
}
