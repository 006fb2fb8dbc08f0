/*
 * Looks up the activity's four view fields by id when constructed and sets them back to null on
 * unbind. No click listeners are set here; the activity attaches its own in initViews.
 */
package com.welbedex.shinetools.bluetooth.update;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class CollectorReBootingActivity_ViewBinding implements Unbinder {
  private CollectorReBootingActivity target;

  public CollectorReBootingActivity_ViewBinding(CollectorReBootingActivity target) {
    // The window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public CollectorReBootingActivity_ViewBinding(CollectorReBootingActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectorReBootingActivity target = this.target;
    // Only one unbind is allowed. Afterwards the fields are null, so activity code that still uses
    // them would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvTime = null;
    target.tvRight = null;
  }
}
