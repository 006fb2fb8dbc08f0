/*
 * Connects MixConfigType4Activity to its layout. Four rows of title, input and content views, a
 * setting button, a header view and a right-hand text view are found under a root view and written
 * into the activity's fields. The setting button's debounced listener calls the activity's
 * no-argument onViewClicked. unbind reverses this once, nulling every field and removing that
 * listener.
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

public class MixConfigType4Activity_ViewBinding implements Unbinder {
  private MixConfigType4Activity target;

  private View mBtnSettingView;

  public MixConfigType4Activity_ViewBinding(MixConfigType4Activity target) {
    // The one-argument form searches the window's decor view, which holds the layout only after it
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public MixConfigType4Activity_ViewBinding(final MixConfigType4Activity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong type throws
    // IllegalStateException naming the quoted field. The layout must therefore supply all fifteen
    // views.
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'mTvTitle1'", TextView.class);
    target.mEtContent1 = Utils.findRequiredViewAsType(source, R.id.etContent1, "field 'mEtContent1'", EditText.class);
    target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'mTvContent1'", TextView.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'mTvTitle2'", TextView.class);
    target.mEtContent2 = Utils.findRequiredViewAsType(source, R.id.etContent2, "field 'mEtContent2'", EditText.class);
    target.mTvContent2 = Utils.findRequiredViewAsType(source, R.id.tvContent2, "field 'mTvContent2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'mBtnSetting' and method 'onViewClicked'");
    target.mBtnSetting = Utils.castView(view, R.id.btnSetting, "field 'mBtnSetting'", Button.class);
    // The button view is kept in this binding because unbind nulls the activity's field before it
    // detaches the listener.
    mBtnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener drops clicks that arrive before the main thread processes the
        // re-enable posted by the previous click, so one tap means one call.
        target.onViewClicked();
      }
    });
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.mTvTitle3 = Utils.findRequiredViewAsType(source, R.id.tvTitle3, "field 'mTvTitle3'", TextView.class);
    target.mEtContent3 = Utils.findRequiredViewAsType(source, R.id.etContent3, "field 'mEtContent3'", EditText.class);
    target.mTvContent3 = Utils.findRequiredViewAsType(source, R.id.tvContent3, "field 'mTvContent3'", TextView.class);
    target.mTvTitle4 = Utils.findRequiredViewAsType(source, R.id.tvTitle4, "field 'mTvTitle4'", TextView.class);
    target.mEtContent4 = Utils.findRequiredViewAsType(source, R.id.etContent4, "field 'mEtContent4'", EditText.class);
    target.mTvContent4 = Utils.findRequiredViewAsType(source, R.id.tvContent4, "field 'mTvContent4'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    MixConfigType4Activity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle1 = null;
    target.mEtContent1 = null;
    target.mTvContent1 = null;
    target.mTvTitle2 = null;
    target.mEtContent2 = null;
    target.mTvContent2 = null;
    target.mBtnSetting = null;
    target.headerView = null;
    target.mTvTitle3 = null;
    target.mEtContent3 = null;
    target.mTvContent3 = null;
    target.mTvTitle4 = null;
    target.mEtContent4 = null;
    target.mTvContent4 = null;
    target.mTvRight = null;

    // Detaching the listener drops its reference to the activity, which the anonymous class
    // captured.
    mBtnSettingView.setOnClickListener(null);
    mBtnSettingView = null;
  }
}
