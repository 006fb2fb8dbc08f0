/*
 * Binds the activity's views and click handlers from its layout, and later undoes that binding.
 * The two-argument constructor looks up each required view under a root view and stores it in the
 * activity's fields. It then gives two views debounced click listeners that both call the
 * activity's onViewClicked. unbind runs after construction, only once, and clears those fields and
 * listeners.
 */
package com.welbedex.shinetools.module.localbox;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class ProtectParam1500VActivity_ViewBinding implements Unbinder {
  private ProtectParam1500VActivity target;

  /**
   * Kept only so unbind can detach this view's listener, since the activity has no field for the
   * view.
   */
  private View ivLeftView;

  private View tvRightView;

  public ProtectParam1500VActivity_ViewBinding(ProtectParam1500VActivity target) {
    // The decor view only holds the layout after the content view is set, so this constructor must
    // run after that or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public ProtectParam1500VActivity_ViewBinding(final ProtectParam1500VActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The description text names the handler, so a missing view reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both views call the same handler, and the clicked view passed in is the only thing that
        // tells them apart.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRight, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ProtectParam1500VActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.recyclerView = null;

    // Clearing the listeners drops the activity reference that each anonymous listener captured as
    // target.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
