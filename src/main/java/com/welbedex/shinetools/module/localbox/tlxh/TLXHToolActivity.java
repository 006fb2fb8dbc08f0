package com.welbedex.shinetools.module.localbox.tlxh;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.tlxh.config.TLXHBasicSettingActivity;
import com.welbedex.shinetools.module.localbox.tlxh.config.TLXHQuickSettingActivity;
import com.welbedex.shinetools.module.localbox.tlxh.config.TLXHSystemSettingActivity;
import com.welbedex.shinetools.module.localbox.max.MaxChartEnergyActivity;
import com.welbedex.shinetools.module.localbox.neo.BaseNeoActivity;
import com.welbedex.shinetools.module.localbox.single.SingleDeviceInfoActivity;
import com.welbedex.shinetools.module.localbox.sphup.SPHUPParseUtils;
import com.welbedex.shinetools.module.localbox.wit.utils.ParseUtils;

import java.util.ArrayList;

/**
 * The MIN TL-XH tool page: status, fault and warning codes read from input registers 0-124 as
 * ParseUtils reads them for the WIT tool page, device information from holding 0-124 and input
 * 125-249, energy and power from input 1125-1249 as SPHUPParseUtils reads them for the SPH UP tool
 * page (no parser of this family names its energy registers), and the family's setting screens in
 * the build as rows, with the device information of SingleBaseInfoActivity (whose rows open this
 * family's battery pages and read the isTlxhus this base hands on).
 */
public class TLXHToolActivity extends BaseNeoActivity {
    /** The screen each row opens, at the row's position in title and res. */
    private Class<?>[] screens;

    @Override
    public void initStatusRes() {
        pidStatusStrs = new String[]{"", getString(R.string.all_Waiting), getString(R.string.all_Normal), getString(R.string.m故障)};
        statusTitles = new String[]{getString(R.string.all_Waiting), getString(R.string.all_Normal), getString(R.string.m226升级中), getString(R.string.m故障)};
        statusColors = new int[]{R.color.color_status_wait, R.color.color_status_grid, R.color.color_status_upgrade, R.color.color_status_fault};
        drawableStatus = new int[]{R.drawable.circle_wait, R.drawable.circle_grid, R.drawable.circle_upgrade, R.drawable.circle_fault};
    }

    @Override
    public void initEleRes() {
        // Row 0 shows today's and total energy, row 1 the present and rated power (refreshUI's order).
        eleTitles = new String[]{getString(R.string.m201电量), getString(R.string.m487有功功率)};
        eleItemTiles = new String[][]{{getString(R.string.max_chart_day), getString(R.string.max_chart_total)},
                {getString(R.string.android_key1993), getString(R.string.额定功率)}};
        eleResId = new int[]{R.drawable.tlxh_ele_fadian, R.drawable.tlxh_power_dangqian};
    }

    @Override
    public boolean initIsUpstream() {
        // No parser of this family reads the export flow.
        return false;
    }

    @Override
    public void initDeviceType() {
        deviceType = getIntent().getStringExtra("deviceType");
    }

    @Override
    public void initGetDataArray() {
        // The full read is holding 0-124 and then the auto-refresh blocks, one index on.
        funs = new int[][]{{3, 0, 124}, {4, 0, 124}, {4, 125, 249}, {4, 1125, 1249}};
        autoFun = new int[][]{{4, 0, 124}, {4, 125, 249}, {4, 1125, 1249}};
    }

    @Override
    public void initSetDataArray() {
        title = new String[]{getString(R.string.快速设置), getString(R.string.text_system_config), getString(R.string.android_key354), getString(R.string.m201电量),
                getString(R.string.m291设备信息)};
        res = new int[]{R.drawable.quickly, R.drawable.system_config, R.drawable.param_setting, R.drawable.tlxh_ele_fadian, R.drawable.device_info};
        screens = new Class<?>[]{TLXHQuickSettingActivity.class, TLXHSystemSettingActivity.class, TLXHBasicSettingActivity.class, MaxChartEnergyActivity.class,
                SingleDeviceInfoActivity.class};
    }

    @Override
    public void parserData(int count, byte[] data) {
        if (count == 0) {
            ParseUtils.parseHolding0To124DeviceInfo(mMaxData, data);
        } else {
            parserMaxAuto(count - 1, data);
        }
    }

    @Override
    public void parserMaxAuto(int count, byte[] data) {
        switch (count) {
            case 0:
                ParseUtils.parseInput0To124Mix(mMaxData, data);
                ParseUtils.parseInput0To124DeviceInfo(mMaxData, data, new ArrayList<>());
                break;
            case 1:
                ParseUtils.parseInput125To249DeviceInfo(mMaxData, data);
                break;
            case 2:
                SPHUPParseUtils.parseInput1125To1249SPHUP(mMaxData, data);
                break;
        }
    }

    @Override
    public void toSettingActivity(int position) {
        jumpMaxSet(screens[position], title[position]);
    }
}
