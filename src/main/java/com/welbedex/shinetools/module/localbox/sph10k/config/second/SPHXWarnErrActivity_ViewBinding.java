/*
 * Butter Knife view binding for SPHXWarnErrActivity. The constructor looks up the five annotated
 * views in the given root and assigns them to the activity's fields, and unbind clears them again.
 * Each lookup uses a required-view helper that throws if the ID is absent, so every ID must exist
 * in the inflated layout.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class SPHXWarnErrActivity_ViewBinding implements Unbinder {
  private SPHXWarnErrActivity target;

  public SPHXWarnErrActivity_ViewBinding(SPHXWarnErrActivity target) {
    // Uses the window's decor view as the root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public SPHXWarnErrActivity_ViewBinding(SPHXWarnErrActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
      target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
      target.warnErrLayout = Utils.findRequiredViewAsType(source,R.id.warn_err,"field 'warnErrLayout'", LinearLayout.class);
    target.warnErrImg = Utils.findRequiredViewAsType(source,R.id.warn_err_img,"field 'warnErrImg'", ImageView.class);
    target.warnErrTV = Utils.findRequiredViewAsType(source,R.id.warn_err_tv,"field 'warnErrTV'", TextView.class);

    }

  @Override
  public void unbind() {
    SPHXWarnErrActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.headerView = null;
      target.warnErrLayout = null;
    target.warnErrImg = null;
    target.warnErrTV = null;
    }
}
