package com.welbedex.shinetools.module.localbox.sphup;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.inverterUpdata.InverterUpdataManager;
import com.welbedex.shinetools.module.inverterUpdata.UpgradePath;
import com.welbedex.shinetools.module.localbox.sphup.up3k.SPHUP3SystemSettingActivity;

/**
 * The SPH / SPA UP tool page: energy, power and status read from the inverter, and the grid of
 * its setting screens, the rows of the SPH 10K tool page: quick, system, basic, grid code,
 * charge and device information. SPH4-10K UP opens the SPH UP system screen, every other type the 3-6K one, as the quick
 * settings and the period page choose their back-flow and period pages.
 */
public class SPHUPToolsActivity extends SPHUPBaseActivity {

    @Override
    public void initDeviceType() {
        deviceType = getIntent().getStringExtra("deviceType");
    }

    @Override
    public void initStatusRes() {
    }

    @Override
    public void initEleRes() {
        // Same order as the today and total lists built in the base class.
        eleTitles = new String[]{getString(R.string.photovoltaic_generatingcapacity) + "\n(kWh)", getString(R.string.m1261Charged) + "\n(kWh)",
                getString(R.string.m1260Discharged) + "\n(kWh)", getString(R.string.m214电网取电) + "\n(kWh)",
                getString(R.string.m217馈回电网) + "\n(kWh)", getString(R.string.m用户使用电量) + "\n(kWh)",
                getString(R.string.android_key480) + "\n(kWh)", getString(R.string.run_time) + "\n(h)",
                getString(R.string.capacity_use_time) + "\n(h)"};
        eleResId = new int[]{R.drawable.tlxh_ele_fadian, R.drawable.tlxh_ele_chongdian, R.drawable.tlxh_ele_fangdian,
                R.drawable.tlxh_ele_bingwang, R.drawable.mix_export, R.drawable.tlxh_ele_yonghushiyong,
                R.drawable.icon_charge_use, R.drawable.icon_run_time, R.drawable.icon_capacity_use_time};
    }

    @Override
    public void initPowerRes() {
        powerTitles = new String[]{getString(R.string.android_key1993), getString(R.string.android_key1807), getString(R.string.android_key1824)};
        powerResId = new int[]{R.drawable.tlxh_power_dangqian, R.drawable.tlxh_power_chongdian, R.drawable.tlxh_power_fangdian};
    }

    @Override
    public void initSetDataArray() {
        // Positions match toSettingActivity.
        title = new String[]{getString(R.string.快速设置), getString(R.string.系统配置), getString(R.string.android_key354),
                getString(R.string.android_key3056), getString(R.string.android_key1308), getString(R.string.m291设备信息)};
        res = new int[]{R.drawable.quickly, R.drawable.system_config, R.drawable.param_setting,
                R.drawable.city_code, R.drawable.charge_manager, R.drawable.device_info};
    }

    @Override
    public void initGetDataArray() {
        // The blocks SPHUPParseUtils reads for this page; the index is the one parserData gets.
        funs = new int[][]{{3, 0, 124}, {4, 0, 124}, {4, 1000, 1124}, {4, 1125, 1249}};
        autoFun = new int[][]{{4, 0, 124}, {4, 1000, 1124}, {4, 1125, 1249}};
    }

    @Override
    public void parserData(int funIndex, byte[] response) {
        if (funIndex == 0) {
            SPHUPParseUtils.parseHold0T124SPHUP(mMaxData, response);
        } else {
            parserMaxAuto(funIndex - 1, response);
        }
    }

    @Override
    public void parserMaxAuto(int funIndex, byte[] response) {
        switch (funIndex) {
            case 0:
                SPHUPParseUtils.parseInput0To124SPHUP(mMaxData, response);
                break;
            case 1:
                SPHUPParseUtils.parseInput1000To1124SPHUP(mMaxData, response);
                break;
            case 2:
                SPHUPParseUtils.parseInput1125To1249SPHUP(mMaxData, response);
                break;
        }
    }

    @Override
    public void toSettingActivity(int position) {
        Class<?> activity = null;
        switch (position) {
            case 0:
                activity = SPHUPQuickSettingActivity.class;
                break;
            case 1:
                activity = "SPH4-10K UP".equals(deviceType) ? SPHUPSystemSettingActivity.class : SPHUP3SystemSettingActivity.class;
                break;
            case 2:
                activity = SPHUPBasicSettingActivity.class;
                break;
            case 3:
                activity = SPHUPGridCodeSettingActivity.class;
                break;
            case 4:
                activity = SPHUPChargeActivity.class;
                break;
            case 5:
                activity = SPHUPDeviceInfoActivity.class;
                break;
        }
        if (activity != null) {
            jumpMaxSet(activity, title[position]);
        }
    }

    @Override
    public void checkUpdata() {
        try {
            // The same paths the device info page upgrades with.
            if ("SPH4-10K UP".equals(deviceType)) {
                InverterUpdataManager.getInstance().setDeviceType("SPH TL3 BH");
                InverterUpdataManager.getInstance().checkUpdata(this, 2, UpgradePath.SPH_TL3_BH_PATH, "SPH TL3 BH", true, false);
            } else {
                InverterUpdataManager.getInstance().setDeviceType("SPH");
                InverterUpdataManager.getInstance().checkUpdata(this, 2, UpgradePath.SPH_PATH, "SPH", true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
