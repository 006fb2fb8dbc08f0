/*
 * Supplies the SPH 10K device information screen with its row titles, battery titles, derating
 * labels and four register reads, each read with its parser. parserData is called for each read
 * with i equal to its position in initGetDataArray. Cases 0-2 make the same SPHXParseUtils calls
 * as the first three full-read blocks of SPHXToolsActivity, so both screens fill mMaxData the same
 * way for those blocks. The title arrays are filled by position, so their order must follow the
 * order the values are filled in.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.sphup.SPHUPParseUtils;
import com.welbedex.shinetools.module.localbox.wit.utils.ParseUtils;

import java.util.ArrayList;

/**
 * Device information of the SPH 10K inverters, opened from SPHXToolsActivity: the blocks that page
 * reads (holding 0-124, input 0-124 and 1000-1124, parsed by SPHXParseUtils as it does) and input
 * 3000-3124 (BMS version, BDC status), parsed as MaxDeviceInfoActivity parses it, which is also
 * funs[3], the read the BDC row needs. Row titles follow MaxDeviceInfoActivity's.
 */
public class SPHXDeviceInfoActivity extends BaseSPHXInfoActivity {

    @Override
    public int getHeaderView() {
        return R.layout.header_device_info;
    }

    @Override
    public String[] deratModes() {
        // Seventeen labels: modes[0] is the no-derating text, and modes[n] for n from 1 to 16 is
        // the format string filled with n. A code above 16 has no entry.
        String[] modes = new String[17];
        modes[0] = getString(R.string.no_derating);
        for (int i = 1; i < modes.length; i++) {
            modes[i] = getString(R.string.info_derate_code, i);
        }
        return modes;
    }

    @Override
    public int[][] initGetDataArray() {
        // The first three blocks match funs[0..2] of the tool page; the fourth differs from that
        // page's funs[3] (10000-10124).
        return new int[][]{{3, 0, 124}, {4, 0, 124}, {4, 1000, 1124}, {4, 3000, 3124}};
    }

    /**
     * Left empty: unlike SphDeviceInfoActivity, this screen sets no status or priority names.
     */
    @Override
    public void initStatus() {
    }

    @Override
    public void initVolFreCurString() {
        c1Title2 = new String[]{getString(R.string.info_voltage), getString(R.string.info_current)};
    }

    @Override
    public void initPIDString() {
        c4Title2 = new String[]{getString(R.string.info_voltage), getString(R.string.info_current)};
    }

    @Override
    public void initStringVolCurString() {
        c2Title2 = new String[]{getString(R.string.info_current)};
    }

    @Override
    public void initACVolCurString() {
        // Six labels, two for each of phases R, S and T, without the two power labels that the
        // other info screens put first.
        c3Title2 = new String[]{"R " + getString(R.string.info_voltage), "R " + getString(R.string.info_current),
                "S " + getString(R.string.info_voltage), "S " + getString(R.string.info_current),
                "T " + getString(R.string.info_voltage), "T " + getString(R.string.info_current)};
    }

    @Override
    public void initInternalParamString() {
        // The order refreshUI fills: local time, output power, three temperatures, the BUS voltages.
        c6Title1 = new String[]{getString(R.string.info_local_time), getString(R.string.info_load_percent),
                getString(R.string.info_env_temp), getString(R.string.info_boost_temp),
                getString(R.string.info_inv_temp), getString(R.string.info_pbus), getString(R.string.info_nbus)};
    }

    @Override
    public void initAboutDeviceString() {
        // The order refreshUI fills: maker, serial, model, firmware, second firmware, BMS, communication.
        c5Title1 = new String[]{getString(R.string.info_company), getString(R.string.android_key52),
                getString(R.string.inverterdevicedata_pattern), getString(R.string.android_key2296),
                getString(R.string.info_firmware2), getString(R.string.BMS版本), getString(R.string.m通信软件版本)};
    }

    @Override
    public void initSVGAPFString() {
        c34Title2 = new String[]{getString(R.string.info_current)};
    }

    @Override
    public void initBatteryString() {
        // Seven battery titles in display order; SOC is a literal string rather than a resource.
        batteryTitles = new String[]{getString(R.string.info_bat_type), getString(R.string.info_bat_power),
                getString(R.string.android_key233), "SOC", getString(R.string.电池电流),
                getString(R.string.info_capacity), getString(R.string.m电池温度)};
    }

    @Override
    public void parserData(int i, byte[] bytes) {
        // An index outside 0-3 parses nothing.
        switch (i) {
            case 0:
                SPHXParseUtils.parseHolding0To124DeviceInfo(mMaxData, bytes);
                break;
            case 1:
                // The list is new and is dropped after the call, so this screen never stores a PV
                // list on mMaxData, unlike SphDeviceInfoActivity.
                SPHXParseUtils.parseInput0To124DeviceInfo(mMaxData, bytes, new ArrayList<>());
                break;
            case 2:
                SPHXParseUtils.parseInput1000To1124DeviceInfo(mMaxData, bytes);
                // The same bytes are parsed twice, by the SPH 10K and SPH UP parsers, matching
                // what the tool page does for this block.
                SPHUPParseUtils.parseInput1000To1124SPHUP(mMaxData, bytes);
                break;
            case 3:
                ParseUtils.parseInput3000To3124DeviceInfo(mMaxData, bytes);
                break;
        }
    }
}
