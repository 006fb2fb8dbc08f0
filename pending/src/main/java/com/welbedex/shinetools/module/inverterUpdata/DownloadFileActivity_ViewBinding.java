/*
 * Finds the header, loading, progress, tips and cancel-button views of a DownloadFileActivity in a
 * root view and assigns them to the activity's fields. unbind later clears those fields. No click
 * listener is attached here: btCancel is only looked up and typed.
 */
package com.welbedex.shinetools.module.inverterUpdata;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class DownloadFileActivity_ViewBinding implements Unbinder {
  private DownloadFileActivity target;

  public DownloadFileActivity_ViewBinding(DownloadFileActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this is constructed.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadFileActivity_ViewBinding(DownloadFileActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or has the wrong type, so every id here
    // must exist in the shown layout.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.ivUpdata = Utils.findRequiredViewAsType(source, R.id.iv_updata, "field 'ivUpdata'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.bpProgress = Utils.findRequiredViewAsType(source, R.id.bp_progress, "field 'bpProgress'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.btCancel, "field 'btCancel'", Button.class);
  }

  @Override
  public void unbind() {
    DownloadFileActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.ivUpdata = null;
    target.tvLoading = null;
    target.bpProgress = null;
    target.tvProgress = null;
    target.tvTips = null;
    target.btCancel = null;
  }
}
