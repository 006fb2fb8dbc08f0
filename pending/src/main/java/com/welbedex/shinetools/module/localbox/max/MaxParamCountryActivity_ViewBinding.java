/*
 * Looks up MaxParamCountryActivity's content text, setting and select buttons, header view and
 * right-side text under a root view, assigns them to the activity's fields, and sends clicks on
 * both buttons to onViewClicked(View). unbind() reverses this once: it clears the five fields,
 * then detaches the two listeners through the views kept here.
 */
package com.welbedex.shinetools.module.localbox.max;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class MaxParamCountryActivity_ViewBinding implements Unbinder {
  private MaxParamCountryActivity target;

  private View view7f0900c7;

  private View view7f0900b9;

  public MaxParamCountryActivity_ViewBinding(MaxParamCountryActivity target) {
    // The decor view works as a search root only after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public MaxParamCountryActivity_ViewBinding(final MaxParamCountryActivity target, View source) {
    this.target = target;

    View view;
    target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'mTvContent1'", TextView.class);
    // Both button listeners call the same onViewClicked and hand it the clicked view, which is its
    // only way to tell the two buttons apart.
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'mBtnSetting' and method 'onViewClicked'");
    target.mBtnSetting = Utils.castView(view, R.id.btnSetting, "field 'mBtnSetting'", Button.class);
    view7f0900c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelect, "field 'mBtnSelect' and method 'onViewClicked'");
    target.mBtnSelect = Utils.castView(view, R.id.btnSelect, "field 'mBtnSelect'", Button.class);
    view7f0900b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The header view is bound as a plain View because no type is requested for it.
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    MaxParamCountryActivity target = this.target;
    // Calling unbind() a second time throws here, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent1 = null;
    target.mBtnSetting = null;
    target.mBtnSelect = null;
    target.headerView = null;
    target.mTvRight = null;

    // The listeners are removed through view7f0900c7 and view7f0900b9 because the activity's
    // button fields were just set to null.
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
  }
}
