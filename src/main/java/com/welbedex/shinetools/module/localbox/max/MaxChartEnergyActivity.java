package com.welbedex.shinetools.module.localbox.max;

import android.os.Bundle;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.utils.Position;

/**
 * The energy chart page the tool screens open ("title" extra): period choice and bar chart, laid
 * out as the other families' energy chart pages bind them. The registers that hold the energy
 * history are named nowhere, so the page reads nothing and the chart stays empty.
 */
public class MaxChartEnergyActivity extends DemoBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_max_chart_energy);
        setHeaderImage(findViewById(R.id.headerView), R.drawable.icon_return, Position.LEFT, v -> finish());
        setHeaderTitle(findViewById(R.id.headerView), getIntent().getStringExtra("title"));
    }
}
