/*
 * Fills TLXModeSetActivity's fields with its content text, eight EditTexts, header view and
 * right-side text, all found under a root view. Clicks on btnSetting go to the activity's
 * no-argument onViewClicked(). The button's view is also kept here so that unbind() can detach its
 * listener after the activity's fields have been cleared.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

/**
 * Binds the views of TLXModeSetActivity's layout to its fields and wires the setting button.
 * unbind() undoes both and may run only once.
 */
public class TLXModeSetActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); unbind() relies on this to reject a repeat call.
   */
  private TLXModeSetActivity target;

  /**
   * Kept apart from target.mBtnSetting, which unbind() nulls before it reaches the listener
   * removal.
   */
  private View view7f0900c7;

  public TLXModeSetActivity_ViewBinding(TLXModeSetActivity target) {
    // Searches from the decor view, so it must run after the activity has set its content view, or
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public TLXModeSetActivity_ViewBinding(final TLXModeSetActivity target, View source) {
    this.target = target;

    View view;
    target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'mTvContent1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'mBtnSetting' and method 'onViewClicked'");
    target.mBtnSetting = Utils.castView(view, R.id.btnSetting, "field 'mBtnSetting'", Button.class);
    view7f0900c7 = view;
    // The clicked view is dropped because onViewClicked() takes no argument; this button is the
    // only click source bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The eight edit fields are bound in ID order, et1 to et8, and a missing ID throws at bind
    // time with the field named.
    target.mEt1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'mEt1'", EditText.class);
    target.mEt2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'mEt2'", EditText.class);
    target.mEt3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'mEt3'", EditText.class);
    target.mEt4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'mEt4'", EditText.class);
    target.mEt5 = Utils.findRequiredViewAsType(source, R.id.et5, "field 'mEt5'", EditText.class);
    target.mEt6 = Utils.findRequiredViewAsType(source, R.id.et6, "field 'mEt6'", EditText.class);
    target.mEt7 = Utils.findRequiredViewAsType(source, R.id.et7, "field 'mEt7'", EditText.class);
    target.mEt8 = Utils.findRequiredViewAsType(source, R.id.et8, "field 'mEt8'", EditText.class);
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    TLXModeSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent1 = null;
    target.mBtnSetting = null;
    target.mEt1 = null;
    target.mEt2 = null;
    target.mEt3 = null;
    target.mEt4 = null;
    target.mEt5 = null;
    target.mEt6 = null;
    target.mEt7 = null;
    target.mEt8 = null;
    target.headerView = null;
    target.mTvRight = null;

    // Clearing the listener frees the anonymous listener, and with it the captured target, from
    // the button.
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
  }
}
