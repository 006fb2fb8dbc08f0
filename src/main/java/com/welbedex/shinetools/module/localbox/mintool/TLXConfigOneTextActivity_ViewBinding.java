/*
 * Binds TLXConfigOneTextActivity's title, content, setting button, header and right text fields
 * from a root view. It routes clicks on both the setting and select buttons to onViewClicked
 * through debouncing listeners. unbind clears the fields, detaches both listeners, and throws on a
 * second call.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class TLXConfigOneTextActivity_ViewBinding implements Unbinder {
  private TLXConfigOneTextActivity target;

  private View btnSettingView;

  /**
   * The select button has no field in the activity, so this reference is the only hold on it and
   * is used to detach its listener in unbind.
   */
  private View btnSelectView;

  public TLXConfigOneTextActivity_ViewBinding(TLXConfigOneTextActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TLXConfigOneTextActivity_ViewBinding(final TLXConfigOneTextActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'mTvTitle1'", TextView.class);
    target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'mTvContent1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'mBtnSetting' and method 'onViewClicked'");
    target.mBtnSetting = Utils.castView(view, R.id.btnSetting, "field 'mBtnSetting'", Button.class);
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
    // Found without a cast because it is bound only for its click method; a missing id still fails
    // with an exception.
    view = Utils.findRequiredView(source, R.id.btnSelect, "method 'onViewClicked'");
    btnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TLXConfigOneTextActivity target = this.target;
    // Throws when unbind runs again on an already-cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle1 = null;
    target.mTvContent1 = null;
    target.mBtnSetting = null;
    target.headerView = null;
    target.mTvRight = null;

    // Detached through the kept views, since mBtnSetting was nulled above and the select button
    // has no field.
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
  }
}
