/*
 * Connects MixConfigTypeSelectActivity to its layout. A title, a select button, a content text, a
 * note text, a setting button, a header view and a right-hand text view are found under a root
 * view and stored in the activity's fields. Both buttons get debounced listeners that call
 * onViewClicked(View), and unbind clears the fields and listeners once.
 */
package com.welbedex.shinetools.module.localbox.mix;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class MixConfigTypeSelectActivity_ViewBinding implements Unbinder {
  private MixConfigTypeSelectActivity target;

  private View mBtnSelectView;

  private View mBtnSettingView;

  public MixConfigTypeSelectActivity_ViewBinding(MixConfigTypeSelectActivity target) {
    // Searches the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MixConfigTypeSelectActivity_ViewBinding(final MixConfigTypeSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'mTvTitle1'", TextView.class);
    // findRequiredView fetches the view once, and castView then checks that it is a Button. The
    // same object therefore serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.btnSelect, "field 'mBtnSelect' and method 'onViewClicked'");
    target.mBtnSelect = Utils.castView(view, R.id.btnSelect, "field 'mBtnSelect'", Button.class);
    mBtnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, which lets the single handler distinguish the select and
        // setting buttons.
        target.onViewClicked(p0);
      }
    });
    target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'mTvContent1'", TextView.class);
    target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'mTvNote'", TextView.class);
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
    MixConfigTypeSelectActivity target = this.target;
    // Nulling target before the fields makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle1 = null;
    target.mBtnSelect = null;
    target.mTvContent1 = null;
    target.mTvNote = null;
    target.mBtnSetting = null;
    target.headerView = null;
    target.mTvRight = null;

    // Removing each listener releases the activity it captured.
    mBtnSelectView.setOnClickListener(null);
    mBtnSelectView = null;
    mBtnSettingView.setOnClickListener(null);
    mBtnSettingView = null;
  }
}
