/*
 * Looks up the views of a ConfigOneTextActivity layout, stores them in the activity's fields, and
 * sends clicks on both buttons to the activity's single onViewClicked(View) handler. The handler
 * gets the clicked view, so it must tell btnSelect and btnSetting apart itself, for example by id.
 * The constructor fills every field at once and must finish before the activity reads them. unbind
 * undoes this by clearing the fields and detaching both listeners, and it may run only once.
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

public class ConfigOneTextActivity_ViewBinding implements Unbinder {
  private ConfigOneTextActivity target;

  /**
   * Keeps the raw button view apart from target.btnSelect so that unbind can still detach its
   * listener after the activity's field has been nulled.
   */
  private View btnSelectView;

  private View btnSettingView;

  public ConfigOneTextActivity_ViewBinding(ConfigOneTextActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigOneTextActivity_ViewBinding(final ConfigOneTextActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    // findRequiredView throws IllegalStateException when the id is missing from the hierarchy, and
    // the description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.btnSelect, "field 'btnSelect' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and throws with the field name if it is
    // not.
    target.btnSelect = Utils.castView(view, R.id.btnSelect, "field 'btnSelect'", TextView.class);
    btnSelectView = view;
    // The debouncing listener suppresses rapid repeated clicks, so one tap yields one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'tvContent1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = Utils.castView(view, R.id.btnSetting, "field 'btnSetting'", Button.class);
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfigOneTextActivity target = this.target;
    // A second unbind call throws, because the target reference was cleared the first time.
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

    // Detaching the listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it alive.
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
  }
}
