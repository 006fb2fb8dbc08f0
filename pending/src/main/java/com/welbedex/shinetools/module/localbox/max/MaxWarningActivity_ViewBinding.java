/*
 * Binds nine views of MaxWarningActivity from a root view into the activity's fields: the header
 * view and eight TextViews. No click handling is set up, so unbind() only checks that it has not
 * run before and then nulls each field.
 */
package com.welbedex.shinetools.module.localbox.max;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class MaxWarningActivity_ViewBinding implements Unbinder {
  private MaxWarningActivity target;

  public MaxWarningActivity_ViewBinding(MaxWarningActivity target) {
    // Uses the decor view as root, which holds the layout only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public MaxWarningActivity_ViewBinding(MaxWarningActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
    // findRequiredViewAsType checks that the ID exists and casts the view to TextView, throwing
    // IllegalStateException that names the field if either step fails.
    target.mTvErrCode = Utils.findRequiredViewAsType(source, R.id.tvErrCode, "field 'mTvErrCode'", TextView.class);
    target.mTvErrCodeContent = Utils.findRequiredViewAsType(source, R.id.tvErrCodeContent, "field 'mTvErrCodeContent'", TextView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'mTvError'", TextView.class);
    target.mTvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'mTvErrorContent'", TextView.class);
    target.mTvWarm = Utils.findRequiredViewAsType(source, R.id.tvWarm, "field 'mTvWarm'", TextView.class);
    target.mTvWarnContent = Utils.findRequiredViewAsType(source, R.id.tvWarnContent, "field 'mTvWarnContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    MaxWarningActivity target = this.target;
    // Rejects a repeated unbind(), since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.mTvErrCode = null;
    target.mTvErrCodeContent = null;
    target.mTvError = null;
    target.mTvErrorContent = null;
    target.mTvWarm = null;
    target.mTvWarnContent = null;
    target.mTvTime = null;
    target.mTvRight = null;
  }
}
