/*
 * Connects a ConfigTypeSelectActivity to its layout by finding its header, title, content and two
 * button views by ID and storing them in the activity's fields. Both the select button and the
 * setting button forward taps to the same onViewClicked(View) method. The activity therefore tells
 * the two buttons apart by the view it receives. Construction performs every lookup and listener
 * setup, and unbind reverses them exactly once.
 */
package com.welbedex.shinetools.module.localbox.configtype;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class ConfigTypeSelectActivity_ViewBinding implements Unbinder {
  private ConfigTypeSelectActivity target;

  /**
   * Saved so unbind can detach this button's listener; btnSettingView below serves the same
   * purpose for the other button.
   */
  private View btnSelectView;

  private View btnSettingView;

  public ConfigTypeSelectActivity_ViewBinding(ConfigTypeSelectActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigTypeSelectActivity_ViewBinding(final ConfigTypeSelectActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    View view;
    // A missing btnSelect ID makes ButterKnife throw, with this description naming both the field
    // and the handler.
    view = Utils.findRequiredView(source, R.id.btnSelect, "field 'btnSelect' and method 'onViewClicked'");
    target.btnSelect = Utils.castView(view, R.id.btnSelect, "field 'btnSelect'", Button.class);
    btnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so the shared handler can branch on v's ID, here
        // either R.id.btnSelect or R.id.btnSetting.
        target.onViewClicked(v);
      }
    });
    // Reuses the local view variable for the second button, after the first button's reference has
    // been saved in btnSelectView.
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'tvContent1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = Utils.castView(view, R.id.btnSetting, "field 'btnSetting'", Button.class);
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConfigTypeSelectActivity target = this.target;
    // Guards against a double unbind, because the target reference is cleared on the line that
    // follows.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.tvTitle1 = null;
    target.btnSelect = null;
    target.tvContent1 = null;
    target.btnSetting = null;

    // Both listeners must be removed, since each anonymous listener captured the activity.
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
  }
}
