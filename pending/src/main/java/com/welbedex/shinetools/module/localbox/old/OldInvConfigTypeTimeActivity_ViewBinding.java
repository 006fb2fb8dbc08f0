/*
 * Wires an OldInvConfigTypeTimeActivity's layout views into its fields and sends clicks on its two
 * buttons to its onViewClicked method, then undoes all of that on unbind. The constructor looks up
 * each view by id under a root view and fails if one is missing or has the wrong type. It keeps
 * the two button views so their listeners can be cleared later. unbind works once per binding, and
 * a second call throws.
 */
package com.welbedex.shinetools.module.localbox.old;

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

public class OldInvConfigTypeTimeActivity_ViewBinding implements Unbinder {
  private OldInvConfigTypeTimeActivity target;

  private View btnSelectView;

  private View btnSettingView;

  /**
   * Searches from the activity window's decor view, so every id in the activity's content can be
   * found.
   */
  public OldInvConfigTypeTimeActivity_ViewBinding(OldInvConfigTypeTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OldInvConfigTypeTimeActivity_ViewBinding(final OldInvConfigTypeTimeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    // The button is found once as a plain View and then cast, so the field and the listener share
    // one instance.
    view = Utils.findRequiredView(source, R.id.btnSelect, "field 'btnSelect' and method 'onViewClicked'");
    target.btnSelect = Utils.castView(view, R.id.btnSelect, "field 'btnSelect'", Button.class);
    btnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons route here, and the activity tells them apart by the clicked view v.
        target.onViewClicked(v);
      }
    });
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
    OldInvConfigTypeTimeActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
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

    // Removing the listeners drops the button views' references to the anonymous listeners, which
    // hold the activity.
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
  }
}
