/*
 * Supplies the single-phase device information screen with its row titles, derating labels and
 * five register reads, each read with its parser. initGetDataArray lists the reads as {function,
 * first register, last register}, with 3 for holding and 4 for input registers. parserData gets
 * each reply with count equal to that read's position in the list, so case 0 handles holding 0-124
 * and case 4 handles input 3250-3349. The title arrays are filled by position, so adding or moving
 * a read or a row means changing the list, the switch and the titles together.
 */
package com.welbedex.shinetools.module.localbox.single;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.wit.utils.ParseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Device information of the single-phase inverters with an off-grid box: the reads, parsers and row
 * titles of MaxDeviceInfoActivity (the base shows the same about and internal rows), plus input
 * 3250-3349 for the box rows, parsed by ParseUtils. The lithium and BDC rows are shown (setOther);
 * the BDC row opens MODXHBatParamActivity.
 */
public class SingleDeviceInfoActivity extends SingleBaseInfoActivity {

    @Override
    public int getHeaderView() {
        return R.layout.header_device_info;
    }

    @Override
    public void setOther() {
        isOther = true;
    }

    @Override
    public void initVolFreCurString() {
        // Sub-titles in order, voltage first and then current; values supplied in another order
        // would sit under the wrong label.
        c1Title2 = new String[]{getString(R.string.info_voltage), getString(R.string.info_current)};
    }

    @Override
    public void initStringVolCurString() {
        c2Title2 = new String[]{getString(R.string.info_current)};
    }

    @Override
    public void initACVolCurString() {
        // The order of ParseUtils' AC list: output power, then each phase's voltage and currents.
        c3Title2 = new String[]{getString(R.string.info_power), getString(R.string.info_power),
                "R " + getString(R.string.info_voltage), "R " + getString(R.string.info_current),
                "S " + getString(R.string.info_voltage), "S " + getString(R.string.info_current),
                "T " + getString(R.string.info_voltage), "T " + getString(R.string.info_current),
                "T " + getString(R.string.info_current), "N " + getString(R.string.info_voltage),
                "N " + getString(R.string.info_current), "N " + getString(R.string.info_current)};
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
    public void initAboutDeviceString() {
        // The order refreshUI fills: maker, device type, serial, model, firmware, communication
        // firmware, BDC version, battery version.
        c5Title1 = new String[]{getString(R.string.info_company), getString(R.string.info_device_type),
                getString(R.string.android_key52), getString(R.string.inverterdevicedata_pattern),
                getString(R.string.android_key2296), getString(R.string.m通信软件版本),
                getString(R.string.info_bdc_version), getString(R.string.info_bat_version)};
    }

    @Override
    public void initInternalParamString() {
        // Nine titles in the order the internal parameter values are filled, from local time
        // through to the derating row.
        c6Title1 = new String[]{getString(R.string.info_local_time), getString(R.string.info_load_percent),
                getString(R.string.info_iso), getString(R.string.info_env_temp), getString(R.string.info_boost_temp),
                getString(R.string.info_inv_temp), getString(R.string.info_pbus), getString(R.string.info_nbus),
                getString(R.string.info_derate)};
        // The box row titles come from a string array resource, not code, so that array sets how
        // many box titles there are.
        boxTitles = getResources().getStringArray(R.array.info_box_titles);
    }

    @Override
    public int[][] initGetDataArray() {
        // Each entry spans its first to last register inclusive, so the first four read 125
        // registers each (e.g. 0-124) and the last reads 100 (3250-3349).
        return new int[][]{{3, 0, 124}, {4, 0, 124}, {4, 125, 249}, {4, 3000, 3124}, {4, 3250, 3349}};
    }

    @Override
    public String[] deratModes() {
        // Seventeen labels, so modes[n] carries code n: index 0 is the no-derating text, and 1-16
        // each use the same format string filled with their own index, e.g. modes[4] formatted
        // with 4. A code above 16 has no entry.
        String[] modes = new String[17];
        modes[0] = getString(R.string.no_derating);
        for (int i = 1; i < modes.length; i++) {
            modes[i] = getString(R.string.info_derate_code, i);
        }
        return modes;
    }

    @Override
    public void parserData(int count, byte[] response) {
        // count is the position of the read in initGetDataArray, and an index outside 0-4 parses
        // nothing.
        switch (count) {
            case 0:
                ParseUtils.parseHolding0To124DeviceInfo(mMaxData, response);
                break;
            case 1:
                // A new list for each read, filled by the parser and then handed to mMaxData.
                List<String> pvList = new ArrayList<>();
                ParseUtils.parseInput0To124DeviceInfo(mMaxData, response, pvList);
                mMaxData.setPVList(pvList);
                break;
            case 2:
                ParseUtils.parseInput125To249DeviceInfo(mMaxData, response);
                break;
            case 3:
                ParseUtils.parseInput3000To3124DeviceInfo(mMaxData, response);
                break;
            case 4:
                // This is the only parser here that also receives the activity itself.
                ParseUtils.parseInput3250To3349(mMaxData, response, this);
                break;
        }
    }
}
