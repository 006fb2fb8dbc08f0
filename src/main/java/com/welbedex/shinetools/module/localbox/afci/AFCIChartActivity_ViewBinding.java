/*
 * Looks up the views of the AFCIChartActivity screen: titles, four radio buttons and their group,
 * two line charts with unit and note labels, three switches and four note views. It stores each
 * one in an activity field. Only tvReadChart is clickable, and its clicks go to
 * onViewClicked(View). The constructor must run once the layout is inflated and before the
 * activity touches any of these fields. unbind nulls them all and detaches the click listener, and
 * it may be called only once.
 */
package com.welbedex.shinetools.module.localbox.afci;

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

public class AFCIChartActivity_ViewBinding implements Unbinder {
  private AFCIChartActivity target;

  /**
   * Holds the clickable view separately so unbind can still detach its listener after
   * target.tvReadChart is cleared.
   */
  private View tvReadChartView;

  public AFCIChartActivity_ViewBinding(AFCIChartActivity target) {
    // Searches from the window's decor view, so every id below must exist in the content view
    // already set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public AFCIChartActivity_ViewBinding(final AFCIChartActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    // The ConstraintLayout Barrier is bound like any other view and is cleared again in unbind.
    target.barrier = Utils.findRequiredViewAsType(source, R.id.barrier, "field 'barrier'", Barrier.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tvTitle3, "field 'tvTitle3'", TextView.class);
    target.tvAFCITitle = Utils.findRequiredViewAsType(source, R.id.tvAFCITitle, "field 'tvAFCITitle'", TextView.class);
    target.rBtn1 = Utils.findRequiredViewAsType(source, R.id.rBtn1, "field 'rBtn1'", RadioButton.class);
    target.rBtn2 = Utils.findRequiredViewAsType(source, R.id.rBtn2, "field 'rBtn2'", RadioButton.class);
    target.rBtn3 = Utils.findRequiredViewAsType(source, R.id.rBtn3, "field 'rBtn3'", RadioButton.class);
    target.rBtn4 = Utils.findRequiredViewAsType(source, R.id.rBtn4, "field 'rBtn4'", RadioButton.class);
    // The RadioGroup is looked up after its four buttons, but lookups do not depend on order. Each
    // one only needs its id to be present somewhere under source.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // Throws IllegalStateException naming both the field and onViewClicked if tvReadChart is
    // absent.
    view = Utils.findRequiredView(source, R.id.tvReadChart, "field 'tvReadChart' and method 'onViewClicked'");
    target.tvReadChart = Utils.castView(view, R.id.tvReadChart, "field 'tvReadChart'", TextView.class);
    tvReadChartView = view;
    // The debouncing listener suppresses rapid repeated taps, so one tap gives one onViewClicked
    // call with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tvUnit1, "field 'tvUnit1'", TextView.class);
    target.tvUnitTitle1 = Utils.findRequiredViewAsType(source, R.id.tvUnitTitle1, "field 'tvUnitTitle1'", TextView.class);
    target.tvUnit1Note1 = Utils.findRequiredViewAsType(source, R.id.tvUnit1Note1, "field 'tvUnit1Note1'", TextView.class);
    target.tvUnit1Note2 = Utils.findRequiredViewAsType(source, R.id.tvUnit1Note2, "field 'tvUnit1Note2'", TextView.class);
    // The chart is cast to LineChart from the charting library, and a layout using another chart
    // type fails here with a ClassCastException-style IllegalStateException.
    target.lineChart1 = Utils.findRequiredViewAsType(source, R.id.lineChart1, "field 'lineChart1'", LineChart.class);
    target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tvUnit2, "field 'tvUnit2'", TextView.class);
    target.tvUnitTitle2 = Utils.findRequiredViewAsType(source, R.id.tvUnitTitle2, "field 'tvUnitTitle2'", TextView.class);
    target.tvUnit2Note1 = Utils.findRequiredViewAsType(source, R.id.tvUnit2Note1, "field 'tvUnit2Note1'", TextView.class);
    target.tvUnit2Note2 = Utils.findRequiredViewAsType(source, R.id.tvUnit2Note2, "field 'tvUnit2Note2'", TextView.class);
    target.lineChart2 = Utils.findRequiredViewAsType(source, R.id.lineChart2, "field 'lineChart2'", LineChart.class);
    // Despite the tv prefix, these three fields are bound as Switch, so the layout views with
    // these ids must be Switch widgets or the cast throws.
    target.tvRead1 = Utils.findRequiredViewAsType(source, R.id.tvRead1, "field 'tvRead1'", Switch.class);
    target.tvRead2 = Utils.findRequiredViewAsType(source, R.id.tvRead2, "field 'tvRead2'", Switch.class);
    target.tvRead3 = Utils.findRequiredViewAsType(source, R.id.tvRead3, "field 'tvRead3'", Switch.class);
    // The four note views are bound as plain View, so no type check is made on them.
    target.viewNote2 = Utils.findRequiredView(source, R.id.viewNote2, "field 'viewNote2'");
    target.viewNote1 = Utils.findRequiredView(source, R.id.viewNote1, "field 'viewNote1'");
    target.viewNote3 = Utils.findRequiredView(source, R.id.viewNote3, "field 'viewNote3'");
    target.viewNote4 = Utils.findRequiredView(source, R.id.viewNote4, "field 'viewNote4'");
  }

  @Override
  public void unbind() {
    AFCIChartActivity target = this.target;
    // The first unbind nulls target, so any later call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected while the activity object may still exist.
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

    // Detaching the listener removes the anonymous class's reference to the activity before the
    // stored view is dropped.
    tvReadChartView.setOnClickListener(null);
    tvReadChartView = null;
  }
}
