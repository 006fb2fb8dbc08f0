/*
 * Finds MaxOssPwdActivity's views by ID under a root view, stores them in the activity's fields,
 * and sends clicks on llType1, llType2, btnLogin and btnSetting to its onViewClicked(View). The
 * constructor does every lookup and listener setup in one pass. unbind() then nulls every field
 * and detaches the four listeners through the views kept in this class. It can succeed only once
 * per instance, because a second call finds target already null and throws.
 */
package com.welbedex.shinetools.module.localbox.max;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class MaxOssPwdActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind() nulls it, and unbind() reads null
   * here as the marker that it has already run.
   */
  private MaxOssPwdActivity target;

  /**
   * These four views are kept apart from the activity fields because unbind() nulls those fields
   * before it removes the listeners, so it needs its own references to the clickable views.
   */
  private View view7f090384;

  private View view7f090385;

  private View view7f0900b2;

  private View view7f0900c7;

  public MaxOssPwdActivity_ViewBinding(MaxOssPwdActivity target) {
    // Searches from the window's decor view, so it must run after the activity has set its content
    // view; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public MaxOssPwdActivity_ViewBinding(final MaxOssPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the quoted field when the ID is
    // absent from source, so a layout missing any ID fails here instead of later.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rbCheck1 = Utils.findRequiredViewAsType(source, R.id.rbCheck1, "field 'rbCheck1'", RadioButton.class);
    // Clickable views are fetched untyped first so that the same View can be cast into the field,
    // saved for unbind() and given a listener.
    view = Utils.findRequiredView(source, R.id.llType1, "field 'llType1' and method 'onViewClicked'");
    target.llType1 = Utils.castView(view, R.id.llType1, "field 'llType1'", LinearLayout.class);
    view7f090384 = view;
    // All four listeners pass the clicked view, so onViewClicked must tell the sources apart by
    // that view. The debouncing listener drops further debounced clicks until its posted re-enable
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.tvOssPwd = Utils.findRequiredViewAsType(source, R.id.tvOssPwd, "field 'tvOssPwd'", AppCompatTextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.llContainer1 = Utils.findRequiredViewAsType(source, R.id.llContainer1, "field 'llContainer1'", LinearLayout.class);
    target.rbCheck2 = Utils.findRequiredViewAsType(source, R.id.rbCheck2, "field 'rbCheck2'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.llType2, "field 'llType2' and method 'onViewClicked'");
    target.llType2 = Utils.castView(view, R.id.llType2, "field 'llType2'", LinearLayout.class);
    view7f090385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInitPwd = Utils.findRequiredViewAsType(source, R.id.etInitPwd, "field 'etInitPwd'", EditText.class);
    target.llContainer2 = Utils.findRequiredViewAsType(source, R.id.llContainer2, "field 'llContainer2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    view7f0900b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMaxPwd = Utils.findRequiredViewAsType(source, R.id.etMaxPwd, "field 'etMaxPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = Utils.castView(view, R.id.btnSetting, "field 'btnSetting'", Button.class);
    view7f0900c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSetContainer = Utils.findRequiredViewAsType(source, R.id.llSetContainer, "field 'llSetContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MaxOssPwdActivity target = this.target;
    // A repeated unbind() fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.rbCheck1 = null;
    target.llType1 = null;
    target.etUserName = null;
    target.tvOssPwd = null;
    target.etPwd = null;
    target.llContainer1 = null;
    target.rbCheck2 = null;
    target.llType2 = null;
    target.etInitPwd = null;
    target.llContainer2 = null;
    target.btnLogin = null;
    target.etMaxPwd = null;
    target.btnSetting = null;
    target.llSetContainer = null;

    // Removing the listeners releases the anonymous listeners, which capture the final target, so
    // the views stop holding the activity.
    view7f090384.setOnClickListener(null);
    view7f090384 = null;
    view7f090385.setOnClickListener(null);
    view7f090385 = null;
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
  }
}
