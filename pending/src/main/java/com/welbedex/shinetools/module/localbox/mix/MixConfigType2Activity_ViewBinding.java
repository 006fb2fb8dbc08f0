/*
 * Connects MixConfigType2Activity to its layout. Two rows of title, input and content views, a
 * setting button, a header view and a right-hand text view are found under a root and stored in
 * the activity's fields. Only the setting button gets a listener, and unbind undoes both the
 * fields and that listener.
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

public class MixConfigType2Activity_ViewBinding implements Unbinder {
  private MixConfigType2Activity target;

  private View mBtnSettingView;

  public MixConfigType2Activity_ViewBinding(MixConfigType2Activity target) {
    // Decor view as root, so this only works after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MixConfigType2Activity_ViewBinding(final MixConfigType2Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with IllegalStateException naming the field if the id is missing or the
    // view is not of the requested type.
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'mTvTitle1'", TextView.class);
    target.mEtContent1 = Utils.findRequiredViewAsType(source, R.id.etContent1, "field 'mEtContent1'", EditText.class);
    target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'mTvContent1'", TextView.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'mTvTitle2'", TextView.class);
    target.mEtContent2 = Utils.findRequiredViewAsType(source, R.id.etContent2, "field 'mEtContent2'", EditText.class);
    target.mTvContent2 = Utils.findRequiredViewAsType(source, R.id.tvContent2, "field 'mTvContent2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'mBtnSetting' and method 'onViewClicked'");
    target.mBtnSetting = Utils.castView(view, R.id.btnSetting, "field 'mBtnSetting'", Button.class);
    mBtnSettingView = view;
    // The debouncing listener ignores further clicks until the main thread handles the re-enable
    // it posts after a click, so a quick double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument onViewClicked receives no view, so nothing here tells the activity which
        // view was clicked.
        target.onViewClicked();
      }
    });
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    MixConfigType2Activity target = this.target;
    // Only one unbind is allowed; a second call finds target null and throws.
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
    target.mTvRight = null;

    mBtnSettingView.setOnClickListener(null);
    mBtnSettingView = null;
  }
}
