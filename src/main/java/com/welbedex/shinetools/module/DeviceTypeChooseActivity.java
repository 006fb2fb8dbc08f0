package com.welbedex.shinetools.module;

import android.content.Intent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.common.core.enums.InverterTypeEnum;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.ComenStringAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.module.localbox.wit.WITToolActivity;
import com.welbedex.shinetools.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Choice of the inverter family once the datalogger is reached ("device_type" is the datalogger
 * type): one row per family of InverterTypeEnum; a row opens that family's tool screen with
 * "title" (the family) and "deviceType" (its first model), as the WiLan-X2 children list does.
 */
public class DeviceTypeChooseActivity extends BaseActivity {
    /** Family tool screens, by class name: each is written with its family's screens. */
    private static final Map<String, String> TOOLS = new LinkedHashMap<>();

    static {
        TOOLS.put("MIC、MIN TL-X/XE", "tlx.TLXTLEToolActivity");
        TOOLS.put("MIN TL-XH", "tlxh.TLXHToolActivity");
        TOOLS.put("NEO", "neo.NeoToolActivity");
        TOOLS.put("MOD MID MAC", "max.MaxMacModMidToolActivity");
        TOOLS.put("MOD/MID TL3-XH", "tlxh.TL3XHToolActivity");
        TOOLS.put("MAX TL3 LV/MV   ", "max.MaxMacModMidToolActivity");
        TOOLS.put("MAX TL3-X HV", "max.Max230KTL3HVToolActivity");
        TOOLS.put("SPA TL BL", "sph.SPHSPAToolActivity");
        TOOLS.put("SPH TL BL-US", "sph.SPHSPAToolActivity");
        TOOLS.put("SPA TL3 BH", "sphup.SPHUPToolsActivity");
        TOOLS.put("SPH TL BL", "sphup.SPHUPToolsActivity");
        TOOLS.put("SPH TL3 BH", "sphup.SPHUPToolsActivity");
    }

    private final List<InverterTypeEnum> families = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_device_type_choose;
    }

    @Override
    protected void initViews() {
        initToobar(findViewById(R.id.toolbar));
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText(R.string.main_select_type);
    }

    @Override
    protected void initData() {
        List<String> names = new ArrayList<>();
        for (InverterTypeEnum type : InverterTypeEnum.values()) {
            if (!names.contains(type.getType())) {
                names.add(type.getType());
                families.add(type);
            }
        }
        ComenStringAdapter adapter = new ComenStringAdapter(R.layout.item_main_mode, names);
        adapter.setOnItemClickListener((a, view, position) -> open(families.get(position)));
        RecyclerView list = findViewById(R.id.rlv_type);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private void open(InverterTypeEnum type) {
        Intent intent = "WIT -H/HE/HU".equals(type.getType()) || "WIT -A/AE/AU".equals(type.getType())
                ? new Intent(this, WITToolActivity.class)
                : new Intent().setClassName(this, "com.welbedex.shinetools.module.localbox." + TOOLS.get(type.getType()));
        intent.putExtra("title", type.getType());
        intent.putExtra("deviceType", type.getOriginName());
        ActivityUtils.startActivity(this, intent, false);
    }
}
