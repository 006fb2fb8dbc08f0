/*
 * Wires the chart screen's views into a USAFCIChartActivity with Butter Knife. The constructor
 * looks up each view by id under a root view, stores it in the activity's fields, and sends clicks
 * on the read-chart text view to the activity's onViewClicked. unbind reverses this by nulling the
 * same fields and removing that click listener, and it may run only once per binding.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.welbedex.shinetools.R;

public class USAFCIChartActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value here marks the binding as already cleared.
   */
  private USAFCIChartActivity target;

  /**
   * Kept only so unbind can detach the click listener after the activity's tvReadChart field has
   * been nulled.
   */
  private View tvReadChartView;

  /**
   * Uses the window's decor view as the root, so ids are searched through the whole activity
   * layout.
   */
  public USAFCIChartActivity_ViewBinding(USAFCIChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Butter Knife lookup throws if the id is not found under source, and the typed lookups
   * also throw if the view has a different class. The quoted text names the field in that error
   * message.
   */
  public USAFCIChartActivity_ViewBinding(final USAFCIChartActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    target.barrier = Utils.findRequiredViewAsType(source, R.id.barrier, "field 'barrier'", Barrier.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tvTitle3, "field 'tvTitle3'", TextView.class);
    target.tvAFCITitle = Utils.findRequiredViewAsType(source, R.id.tvAFCITitle, "field 'tvAFCITitle'", TextView.class);
    target.rBtn1 = Utils.findRequiredViewAsType(source, R.id.rBtn1, "field 'rBtn1'", RadioButton.class);
    target.rBtn2 = Utils.findRequiredViewAsType(source, R.id.rBtn2, "field 'rBtn2'", RadioButton.class);
    target.rBtn3 = Utils.findRequiredViewAsType(source, R.id.rBtn3, "field 'rBtn3'", RadioButton.class);
    target.rBtn4 = Utils.findRequiredViewAsType(source, R.id.rBtn4, "field 'rBtn4'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast to TextView.
    View view = Utils.findRequiredView(source, R.id.tvReadChart, "field 'tvReadChart' and method 'onViewClicked'");
    target.tvReadChart = Utils.castView(view, R.id.tvReadChart, "field 'tvReadChart'", TextView.class);
    tvReadChartView = view;
    // Butter Knife's debouncing listener ignores further clicks until its re-enable, posted to the
    // main thread, has run, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tvUnit1, "field 'tvUnit1'", TextView.class);
    target.tvUnitTitle1 = Utils.findRequiredViewAsType(source, R.id.tvUnitTitle1, "field 'tvUnitTitle1'", TextView.class);
    target.tvUnit1Note1 = Utils.findRequiredViewAsType(source, R.id.tvUnit1Note1, "field 'tvUnit1Note1'", TextView.class);
    target.tvUnit1Note2 = Utils.findRequiredViewAsType(source, R.id.tvUnit1Note2, "field 'tvUnit1Note2'", TextView.class);
    target.lineChart1 = Utils.findRequiredViewAsType(source, R.id.lineChart1, "field 'lineChart1'", LineChart.class);
    target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tvUnit2, "field 'tvUnit2'", TextView.class);
    target.tvUnitTitle2 = Utils.findRequiredViewAsType(source, R.id.tvUnitTitle2, "field 'tvUnitTitle2'", TextView.class);
    target.tvUnit2Note1 = Utils.findRequiredViewAsType(source, R.id.tvUnit2Note1, "field 'tvUnit2Note1'", TextView.class);
    target.tvUnit2Note2 = Utils.findRequiredViewAsType(source, R.id.tvUnit2Note2, "field 'tvUnit2Note2'", TextView.class);
    target.lineChart2 = Utils.findRequiredViewAsType(source, R.id.lineChart2, "field 'lineChart2'", LineChart.class);
    target.tvRead1 = Utils.findRequiredViewAsType(source, R.id.tvRead1, "field 'tvRead1'", Switch.class);
    target.tvRead2 = Utils.findRequiredViewAsType(source, R.id.tvRead2, "field 'tvRead2'", Switch.class);
    target.tvRead3 = Utils.findRequiredViewAsType(source, R.id.tvRead3, "field 'tvRead3'", Switch.class);
    target.viewNote2 = Utils.findRequiredView(source, R.id.viewNote2, "field 'viewNote2'");
    target.viewNote1 = Utils.findRequiredView(source, R.id.viewNote1, "field 'viewNote1'");
    target.viewNote3 = Utils.findRequiredView(source, R.id.viewNote3, "field 'viewNote3'");
    target.viewNote4 = Utils.findRequiredView(source, R.id.viewNote4, "field 'viewNote4'");
  }

  @Override
  public void unbind() {
    USAFCIChartActivity target = this.target;
    // A second call finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding stops referencing the activity.
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.tvTitle1 = null;
    target.barrier = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.tvAFCITitle = null;
    target.rBtn1 = null;
    target.rBtn2 = null;
    target.rBtn3 = null;
    target.rBtn4 = null;
    target.radioGroup = null;
    target.tvReadChart = null;
    target.tvUnit1 = null;
    target.tvUnitTitle1 = null;
    target.tvUnit1Note1 = null;
    target.tvUnit1Note2 = null;
    target.lineChart1 = null;
    target.tvUnit2 = null;
    target.tvUnitTitle2 = null;
    target.tvUnit2Note1 = null;
    target.tvUnit2Note2 = null;
    target.lineChart2 = null;
    target.tvRead1 = null;
    target.tvRead2 = null;
    target.tvRead3 = null;
    target.viewNote2 = null;
    target.viewNote1 = null;
    target.viewNote3 = null;
    target.viewNote4 = null;

    // Reached through the saved view because target.tvReadChart was set to null above.
    tvReadChartView.setOnClickListener(null);
    tvReadChartView = null;
  }
}
