/*
 * Reads seven register blocks, parses each reply into the shared mMaxData and two title-ordered
 * lists, and supplies the row titles that the base page pairs with those values. The base calls
 * parserData with each block's position in initGetDataArray. Block 1 resets the PV and grid lists,
 * and block 6 appends to the PV list, so within a round block 1 must be parsed before block 6.
 */
package com.welbedex.shinetools.module.localbox.wit.config;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.wit.BaseWitInfoActivity;
import com.welbedex.shinetools.module.localbox.wit.utils.ParseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * WIT device information. No sibling family has a concrete information page, so the
 * page is built on its base, BaseWitInfoActivity: it reads the blocks that the WIT device-info
 * parsers of ParseUtils take (holding 0-124; input 0-124, 125-249, 3000-3124 (row 3, which the
 * base's BDC check reads again), 3125-3249, 875-999 and 8000-8124) and names the rows the base's
 * refresh fills: ten PV voltage/current pairs (eight from input 0-124, two from 8000-8124), the
 * eleven AC values in the order parseWITInput0To124DeviceInfo adds them, the seven "about" and
 * nine internal values and the eleven battery values in the order refreshUI fills them.
 */
public class WITDeviceInfoActivity extends BaseWitInfoActivity {
    /**
     * Shared by cases 1 and 6, so it holds PV1–PV8 from block 1 followed by PV9–PV10 from block 6;
     * gridList is filled only in case 1.
     */
    private final List<String> pvList = new ArrayList<>();
    private final List<String> gridList = new ArrayList<>();

    @Override
    public int getHeaderView() {
        return R.layout.header_wit_device_info;
    }

    @Override
    public int[][] initGetDataArray() {
        // Each row is {kind, start, end}: 3 is a holding read and 4 an input read, as the class
        // comment's block list shows. A row's position here is the i that parserData receives, so
        // reordering rows requires matching changes to the switch.
        return new int[][]{{3, 0, 124}, {4, 0, 124}, {4, 125, 249}, {4, 3000, 3124}, {4, 3125, 3249}, {4, 875, 999}, {4, 8000, 8124}};
    }

    @Override
    public void parserData(int i, byte[] bytes) {
        // An index outside 0–6 matches no case and is silently ignored.
        switch (i) {
            case 0:
                // The holding parser is given a fresh list that nothing keeps, so only its writes
                // into mMaxData are used.
                ParseUtils.parseWITHolding0To124DeviceInfo(mMaxData, bytes, new ArrayList<>());
                break;
            case 1:
                // A new round starts both lists again.
                pvList.clear();
                gridList.clear();
                ParseUtils.parseWITInput0To124DeviceInfo(mMaxData, bytes, pvList, gridList);
                break;
            case 2:
                ParseUtils.parseInput125To249DeviceInfo(mMaxData, bytes);
                break;
            case 3:
                ParseUtils.parseInput3000To3124DeviceInfo(mMaxData, bytes);
                break;
            case 4:
                ParseUtils.parseInput3125To3249DeviceInfo(mMaxData, bytes);
                break;
            case 5:
                ParseUtils.parseInput875To999DeviceInfo(mMaxData, bytes);
                break;
            case 6:
                // If block 6 were parsed before block 1, case 1's clear would erase the PV9/PV10
                // values appended here.
                ParseUtils.parseInput8000To8124DeviceInfo(mMaxData, bytes, pvList);
                break;
        }
    }

    @Override
    public void initVolFreCurString() {
        // The ten titles line up with the eight PV entries from block 1 plus the two from block 6.
        c1Title1 = new String[]{"PV1", "PV2", "PV3", "PV4", "PV5", "PV6", "PV7", "PV8", "PV9", "PV10"};
        c1Title2 = new String[]{getString(R.string.all_power_v), getString(R.string.all_power_a)};
    }

    @Override
    public void initStringVolCurString() {
        c2Title2 = new String[]{getString(R.string.all_power_v), getString(R.string.all_power_a)};
    }

    @Override
    public void initACVolCurString() {
        // There are eleven titles (1 power, 2 for R, 2 for S, 3 for T, 3 for backup). T and backup
        // each carry an extra current-high row, and the order must match the grid list that the
        // block-1 parser fills.
        c3Title2 = new String[]{getString(R.string.wit_output_power), "R " + getString(R.string.all_power_v), "R " + getString(R.string.all_power_a),
                "S " + getString(R.string.all_power_v), "S " + getString(R.string.all_power_a),
                "T " + getString(R.string.all_power_v), "T " + getString(R.string.wit_current_high), "T " + getString(R.string.all_power_a),
                getString(R.string.wit_backup) + " " + getString(R.string.all_power_v), getString(R.string.wit_backup) + " " + getString(R.string.wit_current_high),
                getString(R.string.wit_backup) + " " + getString(R.string.all_power_a)};
    }

    @Override
    public void initSVGAPFString() {
        c34Title2 = new String[]{getString(R.string.all_power_v), getString(R.string.all_power_a)};
    }

    @Override
    public void initPIDString() {
        c4Title2 = new String[]{getString(R.string.all_power_v), getString(R.string.all_power_a)};
    }

    @Override
    public void initAboutDeviceString() {
        c5Title1 = new String[]{getString(R.string.wit_company), getString(R.string.android_key52), getString(R.string.inverterdevicedata_pattern),
                getString(R.string.wit_firmware_in), getString(R.string.wit_firmware_out), getString(R.string.wit_bms_version),
                getString(R.string.wit_comm_version)};
    }

    @Override
    public void initInternalParamString() {
        // Holds nine titles; PBus and NBus are shown as literal text and are not localized.
        c6Title1 = new String[]{getString(R.string.wit_last_time), getString(R.string.wit_power_percent), getString(R.string.wit_iso),
                getString(R.string.wit_env_temp), getString(R.string.wit_boost_temp), getString(R.string.wit_inverter_temp),
                "PBus", "NBus", getString(R.string.wit_pid_fault)};
    }

    @Override
    public void initBatteryString() {
        // The eleven titles must keep the order in which the base's refresh fills the battery
        // values, since each title is paired with a value by its position.
        batteryTitles = new String[]{getString(R.string.wit_bat_voltage), getString(R.string.soc), getString(R.string.wit_charge_power),
                getString(R.string.wit_discharge_power), getString(R.string.wit_pcs_bat_voltage), getString(R.string.wit_bat_capacity),
                getString(R.string.wit_bat_temp_low), getString(R.string.wit_bat_temp_high), getString(R.string.wit_cell_voltage_max),
                getString(R.string.wit_cell_voltage_min), getString(R.string.soh)};
    }

    @Override
    public void initStatus() {
    }

    @Override
    public String[] deratModes() {
        // An empty array gives the page no derating modes to show.
        return new String[]{};
    }
}
