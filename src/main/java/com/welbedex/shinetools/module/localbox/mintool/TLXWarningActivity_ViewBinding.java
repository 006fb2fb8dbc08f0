/*
 * Connects a TLXWarningActivity to the views in its layout and later lets go of them. A
 * constructor looks up each view by id under a root view and stores it in the matching activity
 * field. unbind then clears those fields. The constructor must run after the layout is set, and
 * unbind may run only once per instance.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class TLXWarningActivity_ViewBinding implements Unbinder {
  private TLXWarningActivity target;

  /**
   * The search root is the window's decor view, so the content view must already be set or every
   * lookup fails.
   */
  public TLXWarningActivity_ViewBinding(TLXWarningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TLXWarningActivity_ViewBinding(TLXWarningActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, naming the quoted field in the message. The typed
    // variants also cast the view to TextView.
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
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
    TLXWarningActivity target = this.target;
    // A second call to unbind fails here, because the first call nulled target.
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
