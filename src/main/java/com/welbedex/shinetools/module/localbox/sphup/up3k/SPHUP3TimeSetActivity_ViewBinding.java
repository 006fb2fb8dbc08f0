/*
 * Butter Knife binding that fills the title view and toolbar fields of SPHUP3TimeSetActivity from
 * its view tree and clears them again in unbind.
 */
package com.welbedex.shinetools.module.localbox.sphup.up3k;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHUP3TimeSetActivity_ViewBinding implements Unbinder {
  private SPHUP3TimeSetActivity target;

  @UiThread
  public SPHUP3TimeSetActivity_ViewBinding(SPHUP3TimeSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SPHUP3TimeSetActivity_ViewBinding(SPHUP3TimeSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType needs each id present with the given type; the quoted text names the
    // field in its error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SPHUP3TimeSetActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
  }
}
