/*
 * Wires three TextViews of a GuideActivity into its fields by id and sends clicks on the try-now
 * view to the activity's onViewClicked. The clicked view is also kept here so that unbind can
 * remove its listener after the activity's fields are cleared; unbind works once, and a second
 * call throws.
 */
package com.welbedex.shinetools;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept apart from target.tvTryNow because the target reference is dropped during unbind, yet the
   * listener still has to be detached from this view.
   */
  private View tvTryNowView;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_try_now, "field 'tvTryNow' and method 'onViewClicked'");
    target.tvTryNow = Utils.castView(view, R.id.tv_try_now, "field 'tvTryNow'", TextView.class);
    tvTryNowView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a rapid
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWelcome = null;
    target.tvVersion = null;
    target.tvTryNow = null;

    // Removing the listener drops the anonymous class, and with it the captured activity
    // reference, from the view.
    tvTryNowView.setOnClickListener(null);
    tvTryNowView = null;
  }
}
