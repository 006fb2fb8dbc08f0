/*
 * Binds the activity's toolbar and title views by id from a root view, failing with the field's
 * name if either is missing; unbind clears both fields.
 */
package com.welbedex.shinetools.module.localbox.sphup.second;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHUPTimeSetGridActivity_ViewBinding implements Unbinder {
  private SPHUPTimeSetGridActivity target;

  public SPHUPTimeSetGridActivity_ViewBinding(SPHUPTimeSetGridActivity target) {
    // Without a given root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SPHUPTimeSetGridActivity_ViewBinding(SPHUPTimeSetGridActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SPHUPTimeSetGridActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
  }
}
