/*
 * Wires five views of an Html5Activity into its fields by looking each one up by id under a root
 * view, and clears those fields again on unbind. A caller creates one instance after the
 * activity's layout is in place and calls unbind once when finished; a missing or wrongly typed
 * view fails during construction.
 */
package com.welbedex.shinetools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Html5Activity_ViewBinding implements Unbinder {
  private Html5Activity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before this runs.
   */
  public Html5Activity_ViewBinding(Html5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Html5Activity_ViewBinding(Html5Activity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    target.pg1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'pg1'", ProgressBar.class);
    target.mll = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'mll'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    Html5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes any second unbind call hit the check
    // above and throw.
    this.target = null;

    target.mTvTitle = null;
    target.mIvLeft = null;
    target.pg1 = null;
    target.mll = null;
    target.tvContent = null;
  }
}
