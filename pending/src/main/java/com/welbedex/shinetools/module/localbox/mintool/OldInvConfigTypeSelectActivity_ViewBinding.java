/*
 * Connects OldInvConfigTypeSelectActivity to its layout. The constructor looks up each required
 * view under a root view, casts it to the declared widget type and stores it in the activity's
 * field. It also hooks both buttons to the activity's onViewClicked. unbind reverses this by
 * clearing every field and detaching the two click listeners, and it works only once per binding.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class OldInvConfigTypeSelectActivity_ViewBinding implements Unbinder {
  private OldInvConfigTypeSelectActivity target;

  /**
   * Kept only so that unbind can still remove the select button's listener after the activity's
   * button field has been cleared.
   */
  private View btnSelectView;

  private View btnSettingView;

  public OldInvConfigTypeSelectActivity_ViewBinding(OldInvConfigTypeSelectActivity target) {
    // With no root given, lookups start from the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OldInvConfigTypeSelectActivity_ViewBinding(final OldInvConfigTypeSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'mTvTitle1'", TextView.class);
    // Utils.findRequiredView fails with an exception naming the field and method when the id is
    // absent, so every view listed here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.btnSelect, "field 'mBtnSelect' and method 'onViewClicked'");
    target.mBtnSelect = Utils.castView(view, R.id.btnSelect, "field 'mBtnSelect'", Button.class);
    btnSelectView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    // It then forwards the clicked view to onViewClicked, which can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'mTvContent1'", TextView.class);
    target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'mTvNote'", TextView.class);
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
  }

  @Override
  public void unbind() {
    OldInvConfigTypeSelectActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle1 = null;
    target.mBtnSelect = null;
    target.mTvContent1 = null;
    target.mTvNote = null;
    target.mBtnSetting = null;
    target.headerView = null;
    target.mTvRight = null;

    // Listeners are detached through the kept views because the activity's button fields were
    // nulled above.
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
  }
}
