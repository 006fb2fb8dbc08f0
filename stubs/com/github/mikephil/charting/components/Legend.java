// Stands in for MPAndroidChart's Legend (not served): the colour key of the data sets, drawn
// along the chart's bottom edge.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
