package com.welbedex.shinetools.module;

import android.content.Intent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.ComenStringAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bluetooth.BleScanActivity;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.witus.WITUSCustomScanActivity;
import com.welbedex.shinetools.utils.ActivityUtils;

import java.util.Arrays;

/**
 * The inverters reached directly over their own Bluetooth (US models), the start's direct
 * WiFi/Bluetooth entry: the MIN TL-XH-US (CollectorTypeEnum's description names it) opens the US
 * Bluetooth search with type 6, in Bluetooth mode as its link needs; the other rows open the serial
 * scan with their type (7, 8, 9, 10 as the WIT-US Bluetooth search reads them). The WIT tool comes
 * back here on back.
 */
public class DirectDeviceChooseActivity extends BaseActivity {
    private static final String[] TITLES = {"MIN TL-XH-US", "SPH 10000TL-HU-US", "WIT -A/AE/AU-US", "WIT -H/HE/HU-US", "SPH 10000TL-HU"};
    private static final int[] TYPES = {6, 7, 8, 9, 10};

    @Override
    protected int getContentView() {
        return R.layout.activity_device_type_choose;
    }

    @Override
    protected void initViews() {
        initToobar(findViewById(R.id.toolbar));
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText(R.string.main_select_type);
        ComenStringAdapter adapter = new ComenStringAdapter(R.layout.item_main_mode, Arrays.asList(TITLES));
        adapter.setOnItemClickListener((a, view, position) -> {
            if (position == 0) ModbusUtil.setLocalDebugMode(2);
            ActivityUtils.startActivity(this, new Intent(this, position == 0 ? BleScanActivity.class : WITUSCustomScanActivity.class)
                    .putExtra("key_wifi_type", TYPES[position]), false);
        });
        RecyclerView list = findViewById(R.id.rlv_type);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }
}
