/*
 * Binds the energy chart screen's header, four radio buttons, radio group, bar chart and two text
 * views to fields on the activity. The constructor looks up each view by id in the given root and
 * stores it on the target, and unbind later nulls those same fields. The one-argument constructor
 * uses the activity window's decor view as the root, so the content view must already be set.
 * Unbind works once; a second call throws because the target reference has already been cleared.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.welbedex.shinetools.R;

public class USChartEnergyActivity_ViewBinding implements Unbinder {
  private USChartEnergyActivity target;

  public USChartEnergyActivity_ViewBinding(USChartEnergyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public USChartEnergyActivity_ViewBinding(USChartEnergyActivity target, View source) {
    this.target = target;

    // headerView is stored as a plain View with no type check, while the fields below are cast to
    // their widget classes and fail with the quoted field description if the id is missing or has
    // the wrong type.
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.mRadioButton1 = Utils.findRequiredViewAsType(source, R.id.radio_button1, "field 'mRadioButton1'", RadioButton.class);
    target.mRadioButton2 = Utils.findRequiredViewAsType(source, R.id.radio_button2, "field 'mRadioButton2'", RadioButton.class);
    target.mRadioButton3 = Utils.findRequiredViewAsType(source, R.id.radio_button3, "field 'mRadioButton3'", RadioButton.class);
    target.mRadioButton4 = Utils.findRequiredViewAsType(source, R.id.radio_button4, "field 'mRadioButton4'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChart.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.mTvXUnit = Utils.findRequiredViewAsType(source, R.id.tvXUnit, "field 'mTvXUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    USChartEnergyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what lets the check above detect a repeated
    // unbind.
    this.target = null;

    target.headerView = null;
    target.mRadioButton1 = null;
    target.mRadioButton2 = null;
    target.mRadioButton3 = null;
    target.mRadioButton4 = null;
    target.mRadioGroup = null;
    target.mBarChart = null;
    target.mTvContent = null;
    target.mTvXUnit = null;
  }
}
