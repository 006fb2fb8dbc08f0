/*
 * Gives the SPH/SPA device information screen its row titles, status and priority names, derating
 * labels and four register reads, each read with its parser. parserData gets each reply with count
 * equal to that read's position in initGetDataArray, so the switch has one case for each entry, 0
 * to 3. The title arrays are filled by position, so each one must keep the order that its comment
 * gives.
 */
package com.welbedex.shinetools.module.localbox.sph;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.sph.base.BaseSphInfoActivity;
import com.welbedex.shinetools.module.localbox.wit.utils.ParseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Device information of the SPH and SPA inverters: holding 0-124 and input 0-124 parsed as
 * MaxDeviceInfoActivity parses them, input 1000-1124 (storage values) as the SPH UP and SPA tool
 * pages parse it, and input 3000-3124 (BMS version, BDC status) as MaxDeviceInfoActivity parses it,
 * which is also funs[3], the read the BDC row needs. Row titles follow MaxDeviceInfoActivity's.
 */
public class SphDeviceInfoActivity extends BaseSphInfoActivity {

    @Override
    public int getHeaderView() {
        return R.layout.header_device_info;
    }

    @Override
    public int[][] initGetDataArray() {
        // Four blocks of 125 registers each; the storage block 1000-1124 is third, which is why
        // case 2 parses it.
        return new int[][]{{3, 0, 124}, {4, 0, 124}, {4, 1000, 1124}, {4, 3000, 3124}};
    }

    @Override
    public void initSVGAPFString() {
        c34Title2 = new String[]{getString(R.string.info_current)};
    }

    @Override
    public void initPIDString() {
        c4Title2 = new String[]{getString(R.string.info_voltage), getString(R.string.info_current)};
    }

    @Override
    public void initInternalParamString() {
        // The order refreshUI fills: eight fault words, the BUS voltages, status, priority.
        c6Title1 = new String[12];
        for (int i = 0; i < 8; i++) {
            // Each title is the same format string filled with the word's index, e.g. i = 3 gives
            // the fault word text formatted with 3.
            c6Title1[i] = getString(R.string.info_fault_word, i);
        }
        c6Title1[8] = getString(R.string.info_pbus);
        c6Title1[9] = getString(R.string.info_nbus);
        c6Title1[10] = getString(R.string.info_status);
        c6Title1[11] = getString(R.string.info_priority);
    }

    @Override
    public void initAboutDeviceString() {
        c5Title1 = new String[]{getString(R.string.info_company), getString(R.string.android_key52),
                getString(R.string.inverterdevicedata_pattern), getString(R.string.android_key2296),
                getString(R.string.m通信软件版本)};
    }

    @Override
    public void initStatus() {
        // Names by index: status 0 waiting, 1 normal, 2 fault; priority 0 load, 1 battery, 2 grid.
        // A value past 2 has no entry in either array.
        mixStatus = new String[]{getString(R.string.all_Waiting), getString(R.string.all_Normal), getString(R.string.all_Fault)};
        mixPriority = new String[]{getString(R.string.m208负载优先), getString(R.string.m209电池优先), getString(R.string.m210电网优先)};
    }

    @Override
    public String[] deratModes() {
        // Same seventeen derating labels as the other info screens: index 0 is no derating, and
        // 1-16 are the format string filled with the index.
        String[] modes = new String[17];
        modes[0] = getString(R.string.no_derating);
        for (int i = 1; i < modes.length; i++) {
            modes[i] = getString(R.string.info_derate_code, i);
        }
        return modes;
    }

    @Override
    public void initVolFreCurString() {
        c1Title2 = new String[]{getString(R.string.info_voltage), getString(R.string.info_current)};
    }

    @Override
    public void initStringVolCurString() {
        c2Title2 = new String[]{getString(R.string.info_current)};
    }

    @Override
    public void initACVolCurString() {
        // Only the two power labels and phase R, whereas the single-phase box screen also lists S,
        // T and N.
        c3Title2 = new String[]{getString(R.string.info_power), getString(R.string.info_power),
                "R " + getString(R.string.info_voltage), "R " + getString(R.string.info_current)};
    }

    @Override
    public void parserData(int count, byte[] data) {
        // A count outside 0-3 parses nothing.
        switch (count) {
            case 0:
                ParseUtils.parseHolding0To124DeviceInfo(mMaxData, data);
                break;
            case 1:
                // A new list for each read, filled by the parser and then stored on mMaxData.
                List<String> pvList = new ArrayList<>();
                ParseUtils.parseInput0To124DeviceInfo(mMaxData, data, pvList);
                mMaxData.setPVList(pvList);
                break;
            case 2:
                RegisterParseUtil.parseInput1kT1124Mix(mMaxData, data);
                break;
            case 3:
                ParseUtils.parseInput3000To3124DeviceInfo(mMaxData, data);
                break;
        }
    }
}
