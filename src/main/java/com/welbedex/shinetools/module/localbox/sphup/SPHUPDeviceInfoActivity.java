package com.welbedex.shinetools.module.localbox.sphup;

import com.welbedex.shinetools.R;

/**
 * Device information of the SPH UP inverters. The base parses its own blocks (holding 0-124, input
 * 0-124 and 1000-1124, in that order) and reads input 3000-3124 as funs[3] for the BDC row; this
 * page gives the blocks and the row titles, which follow SphDeviceInfoActivity's (the section
 * lengths are those of the values the base fills).
 */
public class SPHUPDeviceInfoActivity extends BaseSPHUPDeviceActivity {

    @Override
    public int getHeaderView() {
        return R.layout.header_device_info;
    }

    @Override
    public int[][] initGetDataArray() {
        return new int[][]{{3, 0, 124}, {4, 0, 124}, {4, 1000, 1124}, {4, 3000, 3124}};
    }

    @Override
    public void initAboutDeviceString() {
        aboutTitleList2 = new String[]{getString(R.string.info_company), getString(R.string.android_key52),
                getString(R.string.inverterdevicedata_pattern), getString(R.string.android_key2296)};
    }

    @Override
    public void initInternalParamString() {
        internalTitleList2 = new String[12];
        for (int i = 0; i < 8; i++) {
            internalTitleList2[i] = getString(R.string.info_fault_word, i);
        }
        internalTitleList2[8] = getString(R.string.info_pbus);
        internalTitleList2[9] = getString(R.string.info_nbus);
        internalTitleList2[10] = getString(R.string.info_status);
        internalTitleList2[11] = getString(R.string.info_priority);
    }

    @Override
    public void parserData(int count, byte[] bytes) {
    }

    @Override
    public void initVolFreCurString() {
        pvTitleList = new String[]{"PV1", "PV2"};
        pvTitleList2 = new String[]{getString(R.string.info_voltage), getString(R.string.info_current)};
    }

    @Override
    public void initStringVolCurString() {
    }

    @Override
    public void initACVolCurString() {
        // The order the base fills: R voltage, current, PF and power, then input 1015 and 1023.
        acTitleList2 = new String[]{"R " + getString(R.string.info_voltage), "R " + getString(R.string.info_current),
                "PF", getString(R.string.info_power), getString(R.string.info_power) + " 1015",
                getString(R.string.info_power) + " 1023"};
    }

    @Override
    public void initSVGAPFString() {
    }

    @Override
    public void initPIDString() {
    }

    @Override
    public String[] deratModes() {
        String[] modes = new String[17];
        modes[0] = getString(R.string.no_derating);
        for (int i = 1; i < modes.length; i++) {
            modes[i] = getString(R.string.info_derate_code, i);
        }
        return modes;
    }

    @Override
    public void initStatus() {
        mixStatus = new String[]{getString(R.string.all_Waiting), getString(R.string.all_Normal), getString(R.string.all_Fault)};
        mixPriority = new String[]{getString(R.string.m208负载优先), getString(R.string.m209电池优先), getString(R.string.m210电网优先)};
    }
}
