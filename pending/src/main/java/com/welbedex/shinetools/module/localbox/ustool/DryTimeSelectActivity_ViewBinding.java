/*
 * Binds the dry-time selection screen's title, right-hand text, four number pickers and left icon
 * to the activity, and routes clicks on both clickable views to its onViewClicked, which receives
 * the tapped view to tell them apart. The listeners are debouncing ones, so a rapid second tap is
 * dropped. The binder keeps the two clickable views so that unbind can detach their listeners
 * after nulling the activity's fields, and unbind may run only once.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.widget.NumberPicker;

public class DryTimeSelectActivity_ViewBinding implements Unbinder {
  private DryTimeSelectActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own mTvRight field is nulled
   * separately.
   */
  private View tvRightView;

  private View ivLeftView;

  public DryTimeSelectActivity_ViewBinding(DryTimeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DryTimeSelectActivity_ViewBinding(final DryTimeSelectActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the field and the listener, so the description names both; castView
    // then checks that the found view is a TextView.
    View view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tvRight, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNpChoose1 = Utils.findRequiredViewAsType(source, R.id.np_choose1, "field 'mNpChoose1'", NumberPicker.class);
    target.mNpChoose2 = Utils.findRequiredViewAsType(source, R.id.np_choose2, "field 'mNpChoose2'", NumberPicker.class);
    target.mNpChoose1End = Utils.findRequiredViewAsType(source, R.id.np_choose1_end, "field 'mNpChoose1End'", NumberPicker.class);
    target.mNpChoose2End = Utils.findRequiredViewAsType(source, R.id.np_choose2_end, "field 'mNpChoose2End'", NumberPicker.class);
    // The left icon gets a listener but no activity field, so only this binder holds it.
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DryTimeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mNpChoose1 = null;
    target.mNpChoose2 = null;
    target.mNpChoose1End = null;
    target.mNpChoose2End = null;

    // Removing the listeners drops the anonymous classes, which capture the activity, from views
    // that may outlive it.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
