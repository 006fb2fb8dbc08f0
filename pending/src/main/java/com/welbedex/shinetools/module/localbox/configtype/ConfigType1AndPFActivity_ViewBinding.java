/*
 * Connects the views of a ConfigType1AndPFActivity layout to the activity's fields and sends
 * clicks on its two buttons to the activity's onViewClicked, passing the clicked view. The
 * constructor finds each view by id under a root view and fails if any view is missing or has the
 * wrong type. unbind nulls those fields and detaches the listeners, and it may run only once.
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

public class ConfigType1AndPFActivity_ViewBinding implements Unbinder {
  /**
   * Set when binding and cleared by the first unbind; null means the binding is spent.
   */
  private ConfigType1AndPFActivity target;

  private View btnSelectView;

  private View btnSettingView;

  public ConfigType1AndPFActivity_ViewBinding(ConfigType1AndPFActivity target) {
    // The search starts at the window's decor view, so the activity's content view must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigType1AndPFActivity_ViewBinding(final ConfigType1AndPFActivity target, View source) {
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
    // The button is taken as a plain View first so the same reference can get the listener and be
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnSelect, "field 'btnSelect' and method 'onViewClicked'");
    target.btnSelect = Utils.castView(view, R.id.btnSelect, "field 'btnSelect'", Button.class);
    btnSelectView = view;
    // Passing the clicked view lets the one onViewClicked handler tell btnSelect from btnSetting
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tvContent2, "field 'tvContent2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = Utils.castView(view, R.id.btnSetting, "field 'btnSetting'", Button.class);
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ConfigType1AndPFActivity target = this.target;
    // A second unbind throws here because the target reference is already gone.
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
    target.btnSelect = null;
    target.tvContent2 = null;
    target.btnSetting = null;

    // Each anonymous listener captures the target, so removing it stops the views from keeping the
    // activity reachable.
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
  }
}
