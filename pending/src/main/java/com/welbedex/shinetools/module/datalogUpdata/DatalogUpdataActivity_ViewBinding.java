/*
 * Looks up the views of a DatalogUpdataActivity screen inside a root view and stores them in the
 * activity's fields. It also wires the retry and check-host buttons so that their clicks reach the
 * activity's onViewClicked. The constructor does every lookup at once. Utils.findRequiredView and
 * findRequiredViewAsType throw if an id is absent or the view has another type, so the layout must
 * contain every id used here. unbind reverses the work: it nulls each field it set and detaches
 * both click listeners, and it may run only once per binding.
 */
package com.welbedex.shinetools.module.datalogUpdata;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class DatalogUpdataActivity_ViewBinding implements Unbinder {
  private DatalogUpdataActivity target;

  /**
   * Holds the raw retry view so unbind can still remove its listener after the activity's btnRetry
   * field has been nulled.
   */
  private View btnRetryView;

  private View btnCheckHostView;

  public DatalogUpdataActivity_ViewBinding(DatalogUpdataActivity target) {
    // Searches the window's decor view, so the activity must have set its content view before this
    // runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public DatalogUpdataActivity_ViewBinding(final DatalogUpdataActivity target, View source) {
    this.target = target;

    // Reused for both buttons: the same view object gets the typed field and the click listener.
    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.gropUpdataing = Utils.findRequiredViewAsType(source, R.id.grop_updataing, "field 'gropUpdataing'", Group.class);
    target.ivUpdata = Utils.findRequiredViewAsType(source, R.id.iv_updata, "field 'ivUpdata'", ImageView.class);
    target.bpProgress = Utils.findRequiredViewAsType(source, R.id.bp_progress, "field 'bpProgress'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tvTips2'", TextView.class);
    target.gropUpdataError = Utils.findRequiredViewAsType(source, R.id.grop_updata_error, "field 'gropUpdataError'", Group.class);
    target.ivUpdataError = Utils.findRequiredViewAsType(source, R.id.iv_updata_error, "field 'ivUpdataError'", ImageView.class);
    target.tvErrorTittle = Utils.findRequiredViewAsType(source, R.id.tv_error_tittle, "field 'tvErrorTittle'", TextView.class);
    target.tvErrorCheck = Utils.findRequiredViewAsType(source, R.id.tv_error_check, "field 'tvErrorCheck'", TextView.class);
    target.tvHostName = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'tvHostName'", TextView.class);
    // The description names both the field and the handler, so a missing-id error points at both
    // uses of this view.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClicked'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not trigger onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view through, so one handler serves both buttons.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_host, "field 'btnCheckHost' and method 'onViewClicked'");
    target.btnCheckHost = Utils.castView(view, R.id.btn_check_host, "field 'btnCheckHost'", Button.class);
    btnCheckHostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gropReseting = Utils.findRequiredViewAsType(source, R.id.grop_reseting, "field 'gropReseting'", Group.class);
    target.ivReseting = Utils.findRequiredViewAsType(source, R.id.iv_reseting, "field 'ivReseting'", ImageView.class);
    target.bpReseting = Utils.findRequiredViewAsType(source, R.id.bp_reseting, "field 'bpReseting'", ProgressBar.class);
    target.tvReseting = Utils.findRequiredViewAsType(source, R.id.tv_reseting, "field 'tvReseting'", TextView.class);
    target.tvResetingTips1 = Utils.findRequiredViewAsType(source, R.id.tv_reseting_tips1, "field 'tvResetingTips1'", TextView.class);
    target.tvResetingTips2 = Utils.findRequiredViewAsType(source, R.id.tv_reseting_tips2, "field 'tvResetingTips2'", TextView.class);
  }

  @Override
  public void unbind() {
    DatalogUpdataActivity target = this.target;
    // A second call throws, because target is cleared just below; callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.gropUpdataing = null;
    target.ivUpdata = null;
    target.bpProgress = null;
    target.tvProgress = null;
    target.tvTips = null;
    target.tvTips2 = null;
    target.gropUpdataError = null;
    target.ivUpdataError = null;
    target.tvErrorTittle = null;
    target.tvErrorCheck = null;
    target.tvHostName = null;
    target.btnRetry = null;
    target.btnCheckHost = null;
    target.gropReseting = null;
    target.ivReseting = null;
    target.bpReseting = null;
    target.tvReseting = null;
    target.tvResetingTips1 = null;
    target.tvResetingTips2 = null;

    // Detaching the listeners matters because the anonymous listeners capture target and would
    // otherwise keep the activity reachable from the views.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    btnCheckHostView.setOnClickListener(null);
    btnCheckHostView = null;
  }
}
