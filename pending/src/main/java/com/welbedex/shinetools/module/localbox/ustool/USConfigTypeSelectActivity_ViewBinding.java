/*
 * Binds the config-type selection screen's views to the activity and sends clicks on its select
 * and setting buttons to the activity's onViewClicked. The listeners are ButterKnife debouncing
 * listeners, which drop rapid repeat clicks. Both button views are also kept in the binder's own
 * fields, so unbind can detach their listeners after the activity's fields are nulled.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class USConfigTypeSelectActivity_ViewBinding implements Unbinder {
  private USConfigTypeSelectActivity target;

  /**
   * Kept here so unbind can still reach the view after target.mBtnSelect has been set to null.
   */
  private View btnSelectView;

  private View btnSettingView;

  public USConfigTypeSelectActivity_ViewBinding(USConfigTypeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public USConfigTypeSelectActivity_ViewBinding(final USConfigTypeSelectActivity target,
      View source) {
    this.target = target;

    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'mTvTitle1'", TextView.class);
    View view;
    // The button is first found as a plain View, then cast for the field, then given its listener.
    // Both buttons share one handler, so onViewClicked must tell them apart by the id of the view
    // it is passed.
    view = Utils.findRequiredView(source, R.id.btnSelect, "field 'mBtnSelect' and method 'onViewClicked'");
    target.mBtnSelect = Utils.castView(view, R.id.btnSelect, "field 'mBtnSelect'", Button.class);
    btnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'mTvContent1'", TextView.class);
    target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'mTvNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'mBtnSetting' and method 'onViewClicked'");
    target.mBtnSetting = Utils.castView(view, R.id.btnSetting, "field 'mBtnSetting'", Button.class);
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    USConfigTypeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle1 = null;
    target.mBtnSelect = null;
    target.mTvContent1 = null;
    target.mTvNote = null;
    target.mBtnSetting = null;
    target.headerView = null;
    target.mTvRight = null;

    // Removing the listeners drops the anonymous listeners, which hold the final target captured
    // in the constructor.
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
  }
}
