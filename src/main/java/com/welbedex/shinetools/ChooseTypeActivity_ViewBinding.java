/*
 * Fills ChooseTypeActivity's six view fields from a view tree and clears them again. The
 * one-argument constructor uses the window's decor view as the root, so it must run after the
 * content view is set. Each findRequiredViewAsType lookup throws an exception naming the field
 * when the id is absent or the view has the wrong type. unbind nulls the target first, so a second
 * call throws, and then drops every view reference.
 */
package com.welbedex.shinetools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChooseTypeActivity_ViewBinding implements Unbinder {
  private ChooseTypeActivity target;

  public ChooseTypeActivity_ViewBinding(ChooseTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseTypeActivity_ViewBinding(ChooseTypeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.imgScan, "field 'imgScan'", ImageView.class);
    target.tvManual = Utils.findRequiredViewAsType(source, R.id.tvManual, "field 'tvManual'", TextView.class);
    target.tvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'tvKnow'", TextView.class);
    target.layoutMask = Utils.findRequiredViewAsType(source, R.id.cl_mask, "field 'layoutMask'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ChooseTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.imgScan = null;
    target.tvManual = null;
    target.tvKnow = null;
    target.layoutMask = null;
  }
}
