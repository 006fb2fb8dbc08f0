/*
 * Wires SelectTimeActivity to its layout. It finds the title, the save label and the four number
 * pickers by id, and sends clicks on tvRight and ivLeft to onViewClicked, where the view id picks
 * save or finish. Each click goes through DebouncingOnClickListener, which ignores further clicks
 * until the current one is settled, so a double tap cannot save twice. The two clickable views are
 * kept in fields so that unbind can remove their listeners. Unbind also clears all six view
 * fields.
 */
package com.welbedex.shinetools.module.localbox.dryworkmode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.widget.NumberPicker;

public class SelectTimeActivity_ViewBinding implements Unbinder {
  private SelectTimeActivity target;

  /**
   * ivLeft has no field on the activity, so these references are the only way unbind can reach it.
   */
  private View tvRightView;
  private View ivLeftView;

  public SelectTimeActivity_ViewBinding(SelectTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectTimeActivity_ViewBinding(final SelectTimeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // The view is looked up once and then cast, so the same instance both fills mTvRight and gets
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tvRight, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPickStartHour = Utils.findRequiredViewAsType(source, R.id.np_choose1, "field 'mPickStartHour'", NumberPicker.class);
    target.mPickStartMinute = Utils.findRequiredViewAsType(source, R.id.np_choose2, "field 'mPickStartMinute'", NumberPicker.class);
    target.mPickEndHour = Utils.findRequiredViewAsType(source, R.id.np_choose1_end, "field 'mPickEndHour'", NumberPicker.class);
    target.mPickEndMinute = Utils.findRequiredViewAsType(source, R.id.np_choose2_end, "field 'mPickEndMinute'", NumberPicker.class);
    // ivLeft only gets a listener; no field on the activity is assigned.
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectTimeActivity target = this.target;
    // target is nulled before clearing, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mPickStartHour = null;
    target.mPickStartMinute = null;
    target.mPickEndHour = null;
    target.mPickEndMinute = null;

    // Removing the listeners drops their references to the activity once the views are unbound.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
