/*
 * Looks up the energy chart screen's views by id and assigns them to the target activity's fields:
 * a header, four radio buttons and their group, a bar chart and two text views. No listeners are
 * attached, so unbind only has to null those fields. unbind may be called only once.
 */
package com.welbedex.shinetools.module.localbox.old;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.welbedex.shinetools.R;

public class OldInvChartEnergyActivity_ViewBinding implements Unbinder {
  private OldInvChartEnergyActivity target;

  public OldInvChartEnergyActivity_ViewBinding(OldInvChartEnergyActivity target) {
    // The decor view is the root, so every view in the window can be found once the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public OldInvChartEnergyActivity_ViewBinding(OldInvChartEnergyActivity target, View source) {
    this.target = target;

    View view;
    // The header is stored as a plain View, so no type check is made on it.
    view = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
    target.mRadioButton1 = Utils.findRequiredViewAsType(source, R.id.radio_button1, "field 'mRadioButton1'", RadioButton.class);
    target.mRadioButton2 = Utils.findRequiredViewAsType(source, R.id.radio_button2, "field 'mRadioButton2'", RadioButton.class);
    target.mRadioButton3 = Utils.findRequiredViewAsType(source, R.id.radio_button3, "field 'mRadioButton3'", RadioButton.class);
    target.mRadioButton4 = Utils.findRequiredViewAsType(source, R.id.radio_button4, "field 'mRadioButton4'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    // findRequiredViewAsType throws if the id is missing or the view is not a BarChart.
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChart.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.mTvXUnit = Utils.findRequiredViewAsType(source, R.id.tvXUnit, "field 'mTvXUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    OldInvChartEnergyActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to the old layout's views.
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
