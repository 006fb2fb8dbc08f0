/*
 * Configures the SPH 10K tool page: its energy and power tiles, five register blocks for the full
 * read (three of them repeated for auto refresh), and six setting rows. parserData handles the
 * full read itself. It parses indices 0 and 4, the holding blocks, directly and passes 1-3 to
 * parserMaxAuto shifted down by one, because autoFun holds funs[1..3]. toSettingActivity opens the
 * screen for a row's position, and checkUpdata hands the device type read in initDeviceType to the
 * upgrade manager.
 */
package com.welbedex.shinetools.module.localbox.sph10k;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.inverterUpdata.InverterUpdataManager;
import com.welbedex.shinetools.module.inverterUpdata.UpgradePath;
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXBasicSettingActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXChargeActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXDeviceInfoActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXGridCodeSettingActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXParseUtils;
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXQuickSettingActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXSystemSettingActivity;
import com.welbedex.shinetools.module.localbox.sphup.SPHUPParseUtils;

import java.util.ArrayList;

/**
 * The SPH 10K tool page: energy, power and status read from the inverter, and the grid of its
 * setting screens.
 */
public class SPHXToolsActivity extends SPHXBaseActivity {

    @Override
    public void initDeviceType() {
        // Taken from the launching intent, so it is null when the extra is missing; checkUpdata
        // passes it on unchanged.
        deviceType = getIntent().getStringExtra("deviceType");
    }

    /**
     * Left empty: this page sets no status titles, colours or icons.
     */
    @Override
    public void initStatusRes() {
    }

    @Override
    public void initEleRes() {
        // Same order as the today and total lists built in refreshUI.
        eleTitles = new String[]{getString(R.string.photovoltaic_generatingcapacity) + "\n(kWh)", getString(R.string.m1261Charged) + "\n(kWh)",
                getString(R.string.m1260Discharged) + "\n(kWh)", getString(R.string.m214电网取电) + "\n(kWh)",
                getString(R.string.m217馈回电网) + "\n(kWh)", getString(R.string.m用户使用电量) + "\n(kWh)",
                getString(R.string.android_key480) + "\n(kWh)", getString(R.string.run_time) + "\n(h)",
                getString(R.string.capacity_use_time) + "\n(h)"};
        // Nine icons, each paired with the eleTitles entry at the same index.
        eleResId = new int[]{R.drawable.tlxh_ele_fadian, R.drawable.tlxh_ele_chongdian, R.drawable.tlxh_ele_fangdian,
                R.drawable.tlxh_ele_bingwang, R.drawable.mix_export, R.drawable.tlxh_ele_yonghushiyong,
                R.drawable.icon_charge_use, R.drawable.icon_run_time, R.drawable.icon_capacity_use_time};
    }

    @Override
    public void initPowerRes() {
        // Three titles and three icons, paired by index.
        powerTitles = new String[]{getString(R.string.android_key1993), getString(R.string.android_key1807), getString(R.string.android_key1824)};
        powerResId = new int[]{R.drawable.tlxh_power_dangqian, R.drawable.tlxh_power_chongdian, R.drawable.tlxh_power_fangdian};
    }

    @Override
    public void initSetDataArray() {
        // Positions match toSettingActivity.
        title = new String[]{getString(R.string.快速设置), getString(R.string.系统配置), getString(R.string.android_key354),
                getString(R.string.android_key3056), getString(R.string.android_key1308), getString(R.string.m291设备信息)};
        // Six icons, paired with the title entries by index.
        res = new int[]{R.drawable.quickly, R.drawable.system_config, R.drawable.param_setting,
                R.drawable.city_code, R.drawable.charge_manager, R.drawable.device_info};
    }

    @Override
    public void initGetDataArray() {
        // The blocks SPHXParseUtils reads; the index is the one parserData gets.
        funs = new int[][]{{3, 0, 124}, {4, 0, 124}, {4, 1000, 1124}, {4, 10000, 10124}, {3, 10125, 10249}};
        // Each auto block is the full-read block one index on, e.g. autoFun[1] equals funs[2],
        // input 1000-1124. The holding reads funs[0] and funs[4] are not in this list, so they are
        // read only once.
        autoFun = new int[][]{{4, 0, 124}, {4, 1000, 1124}, {4, 10000, 10124}};
    }

    @Override
    public void parserData(int count, byte[] bytes) {
        // Blocks 1-3 are the auto-refresh blocks, one index on.
        switch (count) {
            case 0:
                SPHXParseUtils.parseHolding0To124DeviceInfo(mMaxData, bytes);
                break;
            // Block 4 is a holding read, not an auto block, so it has to be caught here before
            // default shifts the index.
            case 4:
                SPHXParseUtils.parseHolding10125To10249DeviceInfo(mMaxData, bytes);
                break;
            default:
                // Shifts 1-3 to 0-2, e.g. count 2 (input 1000-1124) reaches parserMaxAuto as 1;
                // any index above 4 becomes 4 or more and is ignored there.
                parserMaxAuto(count - 1, bytes);
                break;
        }
    }

    @Override
    public void parserMaxAuto(int count, byte[] bytes) {
        switch (count) {
            case 0:
                SPHXParseUtils.parseInput0To124DeviceInfo(mMaxData, bytes, new ArrayList<>());
                break;
            case 1:
                SPHXParseUtils.parseInput1000To1124DeviceInfo(mMaxData, bytes);
                // The same bytes go through both the SPH 10K parser and the SPH UP parser, and
                // both write into mMaxData.
                SPHUPParseUtils.parseInput1000To1124SPHUP(mMaxData, bytes);
                break;
            case 2:
                SPHXParseUtils.parseInput10000To10124DeviceInfo(mMaxData, bytes);
                break;
        }
    }

    @Override
    public void toSettingActivity(int position) {
        // Stays null for any position past 5, so tapping such a row opens nothing.
        Class<?> activity = null;
        switch (position) {
            case 0:
                activity = SPHXQuickSettingActivity.class;
                break;
            case 1:
                activity = SPHXSystemSettingActivity.class;
                break;
            case 2:
                activity = SPHXBasicSettingActivity.class;
                break;
            case 3:
                activity = SPHXGridCodeSettingActivity.class;
                break;
            case 4:
                activity = SPHXChargeActivity.class;
                break;
            case 5:
                activity = SPHXDeviceInfoActivity.class;
                break;
        }
        if (activity != null) {
            jumpMaxSet(activity, title[position]);
        }
    }

    @Override
    public void checkUpdata() {
        // Any exception from the upgrade manager is printed and swallowed, so a failed check
        // leaves the page as it is.
        try {
            InverterUpdataManager.getInstance().setDeviceType(deviceType);
            InverterUpdataManager.getInstance().checkUpdata(this, 2, UpgradePath.SPH_10K_PATH, deviceType, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
