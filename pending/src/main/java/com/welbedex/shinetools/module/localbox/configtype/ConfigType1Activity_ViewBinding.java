/*
 * Looks up the views of a ConfigType1Activity screen, stores them in the activity's fields, and
 * wires btnSetting's clicks to the activity's no-argument onViewClicked(). Only one clickable view
 * exists, so the handler needs no view to tell sources apart. The constructor must run after the
 * layout is set and before any field is used. unbind clears every field and the listener, and it
 * throws if called twice.
 */
package com.welbedex.shinetools.module.localbox.configtype;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class ConfigType1Activity_ViewBinding implements Unbinder {
  private ConfigType1Activity target;

  /**
   * Keeps the button view so unbind can remove its listener after target.btnSetting is nulled.
   */
  private View btnSettingView;

  public ConfigType1Activity_ViewBinding(ConfigType1Activity target) {
    // The decor view is the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigType1Activity_ViewBinding(final ConfigType1Activity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    target.etContent1 = Utils.findRequiredViewAsType(source, R.id.etContent1, "field 'etContent1'", EditText.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'tvContent1'", TextView.class);
    // Throws IllegalStateException naming field and method if the layout has no btnSetting id.
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = Utils.castView(view, R.id.btnSetting, "field 'btnSetting'", Button.class);
    btnSettingView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap triggers onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfigType1Activity target = this.target;
    // Guards against double unbinding: the first call nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvTitle1 = null;
    target.etContent1 = null;
    target.tvContent1 = null;
    target.btnSetting = null;

    // Removing the listener ends the anonymous class's hold on the activity.
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
  }
}
