/*
 * Finds the views of a date-and-schedule selection screen by id: a tab bar, quarter and special
 * radio groups, month and date fields, a switch, a save button and several layout sections. It
 * stores them in the activity's fields and sends taps on five of them to one onViewClicked
 * handler. The constructor binds everything in one pass and throws at the first id the layout
 * lacks. unbind nulls the fields and, through this class's own saved view references, removes the
 * five listeners; it may be called only once.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welbedex.shinetools.R;

public class UsChargeManagerSelectDateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private UsChargeManagerSelectDateActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach these views to detach their
   * listeners after those fields are nulled.
   */
  private View etMonthStartView;

  private View etMonthEndView;

  private View tvDateView;

  private View btnSaveView;

  private View clEmsView;

  /**
   * Uses the decor view as the search root, which only contains the ids once the content view is
   * set; calling earlier throws on the first lookup.
   */
  public UsChargeManagerSelectDateActivity_ViewBinding(UsChargeManagerSelectDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UsChargeManagerSelectDateActivity_ViewBinding(
      final UsChargeManagerSelectDateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field if the id is missing
    // or the view has the wrong type, so layout mismatches surface here.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    target.tvAllYear = Utils.findRequiredViewAsType(source, R.id.tv_all_year, "field 'tvAllYear'", TextView.class);
    target.tvEms = Utils.findRequiredViewAsType(source, R.id.tv_ems, "field 'tvEms'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rbQ1 = Utils.findRequiredViewAsType(source, R.id.rb_q1, "field 'rbQ1'", RadioButton.class);
    target.rbQ2 = Utils.findRequiredViewAsType(source, R.id.rb_q2, "field 'rbQ2'", RadioButton.class);
    target.rbQ3 = Utils.findRequiredViewAsType(source, R.id.rb_q3, "field 'rbQ3'", RadioButton.class);
    target.rbQ4 = Utils.findRequiredViewAsType(source, R.id.rb_q4, "field 'rbQ4'", RadioButton.class);
    target.rgQuarterly = Utils.findRequiredViewAsType(source, R.id.rg_quarterly, "field 'rgQuarterly'", RadioGroup.class);
    // The month fields are bound as TextView and made clickable, so input goes through
    // onViewClicked rather than typing.
    view = Utils.findRequiredView(source, R.id.et_month_start, "field 'etMonthStart' and method 'onViewClicked'");
    target.etMonthStart = Utils.castView(view, R.id.et_month_start, "field 'etMonthStart'", TextView.class);
    etMonthStartView = view;
    // Debounced: a second tap before the main thread runs the re-enable post is ignored, and the
    // flag is shared with the other four listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, which is how the single handler serves all five bound
        // views.
        target.onViewClicked(p0);
      }
    });
    target.vCenter = Utils.findRequiredView(source, R.id.v_center, "field 'vCenter'");
    view = Utils.findRequiredView(source, R.id.et_month_end, "field 'etMonthEnd' and method 'onViewClicked'");
    target.etMonthEnd = Utils.castView(view, R.id.et_month_end, "field 'etMonthEnd'", TextView.class);
    etMonthEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbSpcial1 = Utils.findRequiredViewAsType(source, R.id.rb_spcial1, "field 'rbSpcial1'", RadioButton.class);
    target.rbSpcial2 = Utils.findRequiredViewAsType(source, R.id.rb_spcial2, "field 'rbSpcial2'", RadioButton.class);
    target.rgSpecial = Utils.findRequiredViewAsType(source, R.id.rg_special, "field 'rgSpecial'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swSwitch = Utils.findRequiredViewAsType(source, R.id.sw_switch, "field 'swSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clSpecial = Utils.findRequiredViewAsType(source, R.id.cl_special, "field 'clSpecial'", ConstraintLayout.class);
    target.clAll = Utils.findRequiredViewAsType(source, R.id.cl_all, "field 'clAll'", ConstraintLayout.class);
    target.clQuarterly = Utils.findRequiredViewAsType(source, R.id.cl_quarterly, "field 'clQuarterly'", ConstraintLayout.class);
    // A whole ConstraintLayout is clickable here, so a tap anywhere inside it that no child
    // consumes reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.cl_ems, "field 'clEms' and method 'onViewClicked'");
    target.clEms = Utils.castView(view, R.id.cl_ems, "field 'clEms'", ConstraintLayout.class);
    clEmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before this.target is cleared; the check makes a repeat call fail with a
    // clear message instead of a NullPointerException on the nulled view copies.
    UsChargeManagerSelectDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves the activity holding no views; any later use of these fields throws a
    // NullPointerException.
    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.tabTitle = null;
    target.tvAllYear = null;
    target.tvEms = null;
    target.tvValue = null;
    target.tvRight = null;
    target.rbQ1 = null;
    target.rbQ2 = null;
    target.rbQ3 = null;
    target.rbQ4 = null;
    target.rgQuarterly = null;
    target.etMonthStart = null;
    target.vCenter = null;
    target.etMonthEnd = null;
    target.rbSpcial1 = null;
    target.rbSpcial2 = null;
    target.rgSpecial = null;
    target.tvDate = null;
    target.swSwitch = null;
    target.btnSave = null;
    target.clSpecial = null;
    target.clAll = null;
    target.clQuarterly = null;
    target.clEms = null;

    // Removing each listener drops its captured reference to the activity, and nulling the saved
    // copy leaves this binding holding no views.
    etMonthStartView.setOnClickListener(null);
    etMonthStartView = null;
    etMonthEndView.setOnClickListener(null);
    etMonthEndView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    clEmsView.setOnClickListener(null);
    clEmsView = null;
  }
}
