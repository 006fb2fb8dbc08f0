/*
 * Connects the views of a ConfigType2Activity layout, which has two editable fields, to the
 * activity's fields and sends clicks on its single settings button to the activity's no-argument
 * onViewClicked. Lookups by id fail at once if a view is missing or has another type. unbind
 * undoes this, and it may run only once.
 */
package com.welbedex.shinetools.module.localbox.configtype;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class ConfigType2Activity_ViewBinding implements Unbinder {
  private ConfigType2Activity target;

  private View btnSettingView;

  public ConfigType2Activity_ViewBinding(ConfigType2Activity target) {
    // The decor view is the search root, so the activity must set its content view before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigType2Activity_ViewBinding(final ConfigType2Activity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    target.etContent1 = Utils.findRequiredViewAsType(source, R.id.etContent1, "field 'etContent1'", EditText.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'tvContent1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
    target.etContent2 = Utils.findRequiredViewAsType(source, R.id.etContent2, "field 'etContent2'", EditText.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tvContent2, "field 'tvContent2'", TextView.class);
    // The button is also kept as a View so unbind can still reach it to detach the listener.
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = Utils.castView(view, R.id.btnSetting, "field 'btnSetting'", Button.class);
    btnSettingView = view;
    // The debouncing listener ignores a second click that comes too soon after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // With only one button there is nothing to tell apart, so the clicked view is not passed
        // on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfigType2Activity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.tvTitle1 = null;
    target.etContent1 = null;
    target.tvContent1 = null;
    target.tvTitle2 = null;
    target.etContent2 = null;
    target.tvContent2 = null;
    target.btnSetting = null;

    // Detaching the listener drops its captured reference to the activity.
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
  }
}
