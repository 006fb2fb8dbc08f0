/*
 * Binds MainActivity's view fields to views looked up by id under a root view, and sends clicks on
 * four of those views to the activity's onViewClicked. The constructor fills the fields, and the
 * four clickable views are kept in private fields so that unbind can later remove their listeners
 * and drop every reference. unbind works only once per instance.
 */
package com.welbedex.shinetools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The root is the window's decor view, so the activity's layout must already be set, or the
   * required-view lookups fail.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    // Reused for each view that both fills a field and gets a click listener, before it is cast to
    // the field's type.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_select_type, "field 'tvSelectType' and method 'onViewClicked'");
    target.tvSelectType = Utils.castView(view, R.id.tv_select_type, "field 'tvSelectType'", TextView.class);
    tvSelectTypeView = view;
    // The debouncing listener ignores a burst of repeated taps, so onViewClicked runs once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rlvMode = Utils.findRequiredViewAsType(source, R.id.rlv_mode, "field 'rlvMode'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cl_mask, "field 'clMask' and method 'onViewClicked'");
    target.clMask = Utils.castView(view, R.id.cl_mask, "field 'clMask'", ConstraintLayout.class);
    clMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onViewClicked'");
    target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_know has no field on the activity; only its click listener is wired, and the view is held
    // in tvKnowView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_know, "method 'onViewClicked'");
    tvKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind call throw here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvSelectType = null;
    target.headerTitle = null;
    target.rlvMode = null;
    target.clMask = null;
    target.tvVersion = null;
    target.iv_menu = null;

    // Each listener captures the activity, so it is removed to stop the views from keeping the
    // activity reachable.
    tvSelectTypeView.setOnClickListener(null);
    tvSelectTypeView = null;
    clMaskView.setOnClickListener(null);
    clMaskView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    tvKnowView.setOnClickListener(null);
    tvKnowView = null;
  }

  /**
   * These four fields exist only so unbind can reach the clickable views.
   */
  private View tvSelectTypeView;

  private View clMaskView;

  private View ivMenuView;

  private View tvKnowView;
}
