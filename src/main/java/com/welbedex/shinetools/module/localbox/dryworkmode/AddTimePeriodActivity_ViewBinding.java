/*
 * Binds the four views of AddTimePeriodActivity to its fields and clears them again. The
 * one-argument constructor looks them up under the window's decor view. Each lookup fails if the
 * id is missing or the view has the wrong type. unbind clears the target and the fields, and a
 * second call throws IllegalStateException.
 */
package com.welbedex.shinetools.module.localbox.dryworkmode;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class AddTimePeriodActivity_ViewBinding implements Unbinder {
  private AddTimePeriodActivity target;

  public AddTimePeriodActivity_ViewBinding(AddTimePeriodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTimePeriodActivity_ViewBinding(AddTimePeriodActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTimePeriodValue = Utils.findRequiredViewAsType(source, R.id.tv_time_period_value, "field 'tvTimePeriodValue'", TextView.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", TextView.class);
  }

  @Override
  public void unbind() {
    AddTimePeriodActivity target = this.target;
    // The target is nulled on the first unbind, so this check stops a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvTimePeriodValue = null;
    target.btSave = null;
  }
}
