/*
 * Builds one row per distinct getType() value of InverterTypeEnum, in enum declaration order, and
 * keeps one enum constant per row in families at the same index. A tap on row i opens the screen
 * that TOOLS maps to families[i].getType(). Because open looks the screen up by that exact string,
 * each TOOLS key must equal a getType() value for its row to open anything.
 */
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
import com.welbedex.shinetools.module.localbox.max.Max230KTL3HVToolActivity;
import com.welbedex.shinetools.module.localbox.max.MaxMacModMidToolActivity;
import com.welbedex.shinetools.module.localbox.neo.NeoToolActivity;
import com.welbedex.shinetools.module.localbox.sph.SPHSPAToolActivity;
import com.welbedex.shinetools.module.localbox.sphup.SPHUPToolsActivity;
import com.welbedex.shinetools.module.localbox.tlx.TLXTLEToolActivity;
import com.welbedex.shinetools.module.localbox.tlxh.TL3XHToolActivity;
import com.welbedex.shinetools.module.localbox.tlxh.TLXHToolActivity;
import com.welbedex.shinetools.module.localbox.wit.WITToolActivity;
import com.welbedex.shinetools.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Choice of the inverter family once the datalogger is reached ("device_type" is the datalogger
 * type): one row per family of InverterTypeEnum; a row opens that family's tool screen with
 * "title" (the family) and "deviceType" (its first model, or for the SPH UP tool screen's families
 * its last, the "UP" model: the names the SPH UP pages compare), as the WiLan-X2 children list does.
 */
public class DeviceTypeChooseActivity extends BaseActivity {
    /** Family tool screens. */
    private static final Map<String, Class<?>> TOOLS = new LinkedHashMap<>();

    static {
        // Keys are matched character for character against getType(), including any trailing
        // spaces.
        TOOLS.put("MIC、MIN TL-X/XE", TLXTLEToolActivity.class);
        TOOLS.put("MIN TL-XH", TLXHToolActivity.class);
        TOOLS.put("NEO", NeoToolActivity.class);
        TOOLS.put("MOD MID MAC", MaxMacModMidToolActivity.class);
        TOOLS.put("MOD/MID TL3-XH", TL3XHToolActivity.class);
        // Shares its screen class with "MOD MID MAC"; the "title" extra tells the two apart.
        TOOLS.put("MAX TL3 LV/MV   ", MaxMacModMidToolActivity.class);
        TOOLS.put("MAX TL3-X HV", Max230KTL3HVToolActivity.class);
        TOOLS.put("SPA TL BL", SPHSPAToolActivity.class);
        TOOLS.put("SPH TL BL-US", SPHSPAToolActivity.class);
        // These three families map to SPHUPToolsActivity, which makes initData keep their last
        // enum constant instead of their first.
        TOOLS.put("SPA TL3 BH", SPHUPToolsActivity.class);
        TOOLS.put("SPH TL BL", SPHUPToolsActivity.class);
        TOOLS.put("SPH TL3 BH", SPHUPToolsActivity.class);
        TOOLS.put("WIT -H/HE/HU", WITToolActivity.class);
        TOOLS.put("WIT -A/AE/AU", WITToolActivity.class);
    }

    /**
     * Parallel to the names list: families.get(i) is the constant shown on row i.
     */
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
        // For constants X1, X2, X3 that share one type name, X1 adds the row. X2 and X3 then
        // either leave X1 in place or, for SPH UP families, replace it in turn, leaving X3.
        for (InverterTypeEnum type : InverterTypeEnum.values()) {
            if (!names.contains(type.getType())) {
                names.add(type.getType());
                families.add(type);
            } else if (TOOLS.get(type.getType()) == SPHUPToolsActivity.class) {
                families.set(names.indexOf(type.getType()), type);
            }
        }
        ComenStringAdapter adapter = new ComenStringAdapter(R.layout.item_main_mode, names);
        // The row position indexes both names and families, which stay the same length.
        adapter.setOnItemClickListener((a, view, position) -> open(families.get(position)));
        RecyclerView list = findViewById(R.id.rlv_type);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private void open(InverterTypeEnum type) {
        Intent intent = new Intent(this, TOOLS.get(type.getType()));
        intent.putExtra("title", type.getType());
        // The representative constant's model name is passed on.
        intent.putExtra("deviceType", type.getOriginName());
        ActivityUtils.startActivity(this, intent, false);
    }
}
