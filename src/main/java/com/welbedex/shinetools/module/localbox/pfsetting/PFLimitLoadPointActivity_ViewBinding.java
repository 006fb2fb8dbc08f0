/*
 * Binds the activity's five annotated views by looking each id up under a root view and assigning
 * it to the matching package-visible field. unbind later clears those fields.
 */
package com.welbedex.shinetools.module.localbox.pfsetting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class PFLimitLoadPointActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null.
   */
  private PFLimitLoadPointActivity target;

  public PFLimitLoadPointActivity_ViewBinding(PFLimitLoadPointActivity target) {
    // The one-argument form uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public PFLimitLoadPointActivity_ViewBinding(PFLimitLoadPointActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id isn't found under
    // source.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.rvSystem = Utils.findRequiredViewAsType(source, R.id.rv_system, "field 'rvSystem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PFLimitLoadPointActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.rvSystem = null;
  }
}
