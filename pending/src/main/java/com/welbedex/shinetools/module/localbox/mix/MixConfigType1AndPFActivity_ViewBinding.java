/*
 * Connects MixConfigType1AndPFActivity to its layout. The constructor finds each required view
 * under a root view and stores it in the activity's fields. It also gives the select and setting
 * buttons debounced listeners that both call onViewClicked(View). The two button views are kept
 * here as well, so unbind can detach those listeners after nulling the activity's fields.
 */
package com.welbedex.shinetools.module.localbox.mix;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class MixConfigType1AndPFActivity_ViewBinding implements Unbinder {
  private MixConfigType1AndPFActivity target;

  private View mBtnSelectView;

  private View mBtnSettingView;

  public MixConfigType1AndPFActivity_ViewBinding(MixConfigType1AndPFActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public MixConfigType1AndPFActivity_ViewBinding(final MixConfigType1AndPFActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, naming the quoted field, when the id is
    // absent or the view has another type. A layout without any of these ids therefore fails here,
    // at bind time.
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'mTvTitle1'", TextView.class);
    target.mEtContent1 = Utils.findRequiredViewAsType(source, R.id.etContent1, "field 'mEtContent1'", EditText.class);
    target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'mTvContent1'", TextView.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'mTvTitle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSelect, "field 'mBtnSelect' and method 'onViewClicked'");
    target.mBtnSelect = Utils.castView(view, R.id.btnSelect, "field 'mBtnSelect'", Button.class);
    mBtnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons reach the same method and pass the clicked view, so the activity must tell
        // them apart from that view.
        target.onViewClicked(p0);
      }
    });
    target.mTvContent2 = Utils.findRequiredViewAsType(source, R.id.tvContent2, "field 'mTvContent2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'mBtnSetting' and method 'onViewClicked'");
    target.mBtnSetting = Utils.castView(view, R.id.btnSetting, "field 'mBtnSetting'", Button.class);
    mBtnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    MixConfigType1AndPFActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle1 = null;
    target.mEtContent1 = null;
    target.mTvContent1 = null;
    target.mTvTitle2 = null;
    target.mBtnSelect = null;
    target.mTvContent2 = null;
    target.mBtnSetting = null;
    target.headerView = null;
    target.mTvRight = null;

    // Each listener holds the activity, so removing it stops a surviving view from keeping the
    // activity alive.
    mBtnSelectView.setOnClickListener(null);
    mBtnSelectView = null;
    mBtnSettingView.setOnClickListener(null);
    mBtnSettingView = null;
  }
}
