/*
 * Decodes raw register replies from an inverter, its storage unit and an attached box into
 * MaxDataBean, its device sub-bean from getDeviceBeen() and its storage sub-bean from
 * getStorageBeen(). Each parse method first sends the frame through removePro17, which, depending
 * on ModbusUtil.getLocalDebugMode(), may decode the frame, then drops a 23-byte head and a 2-byte
 * tail. The method then reads registers by address with MaxWifiParseUtil helpers and writes the
 * values into the beans or into string lists the caller passes in. Each method covers one register
 * block named in its own comment or name. The class shares no mutable state; muilt is the only
 * field.
 */
package com.welbedex.shinetools.module.localbox.wit.utils;

import android.content.Context;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.modbusbox.bean.MaxDataDeviceBean;
import com.welbedex.shinetools.modbusbox.bean.ToolStorageDataBean;
import com.welbedex.shinetools.utils.Log;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stateless static helpers. Every parse method writes into the bean and lists it is given and
 * returns nothing, so callers read results back from maxData.
 */
public class ParseUtils {
    /**
     * Scale factor for most voltage and current readings that are turned into display strings.
     * Changing it rescales every list entry that uses it, but not the entries built with 1.0 or
     * 0.01f.
     */
    private static final double muilt = 0.1;
    /**
     * 解析设备0到124（input）
     */
    public static void parseInput0To124Mix(MaxDataBean maxData, byte[] res) {
        // The stripped payload is read with register addresses from 0 upward, the same numbering
        // used in this method's comment.
        byte[] bytes = removePro17(res);
        Log.i("receive1", SocketClientUtil.bytesToHexString(bytes));
        maxData.getDeviceBeen();
        // Uses the two-argument obtainValueOne(bytes, register) form rather than the subBytes125
        // form used in most other methods. Status comes from register 0.
        maxData.setStatus(MaxWifiParseUtil.obtainValueOne(bytes, 0));
        // 错误信息
        maxData.setErrCode(MaxWifiParseUtil.obtainValueOne(bytes, 105));
        // The second error code is read from 107 here, while parseInput0To124SPHX reads it from
        // 106. The two layouts are separate, so editing one leaves the other unchanged.
        maxData.setErrCodeSecond(MaxWifiParseUtil.obtainValueOne(bytes, 107));
        // 预警信息
        maxData.setWarmCode(MaxWifiParseUtil.obtainValueOne(bytes, 112));
        // Warning codes are read from 112 for the first and 111 for the second, so the higher
        // register feeds the primary field.
        maxData.setWarmCodeSecond(MaxWifiParseUtil.obtainValueOne(bytes, 111));

    }

    public static void parseInput0To124DeviceInfo(MaxDataBean maxData, byte[] res, List<String> acGridList) {
        // Same PV and grid register map as parseWITInput0To124DeviceInfo. This version also
        // records load percent and builds its own AC list.
        byte[] bytes = removePro17(res);
        Log.i("receive1", SocketClientUtil.bytesToHexString(bytes));
        MaxDataDeviceBean mdb = maxData.getDeviceBeen();
        // 源
        int raPowerVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3, 0, 1));
        int rbPowerVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 7, 0, 1));
        int rcPowerVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 11, 0, 1));
        int saPowerVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 15, 0, 1));
        int sbPowerVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 19, 0, 1));
        int scPowerVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 23, 0, 1));
        int taPowerVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 27, 0, 1));
        int tbPowerVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 31, 0, 1));

        int raPowerCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 4, 0, 1));
        int rbPowerCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 8, 0, 1));
        int rcPowerCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 12, 0, 1));
        int saPowerCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 16, 0, 1));
        int sbPowerCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 20, 0, 1));
        int scPowerCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 24, 0, 1));
        int taPowerCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 28, 0, 1));
        int tbPowerCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 32, 0, 1));

        // Appends 16 strings to acGridList as voltage then current for each channel, in the order
        // ra, rb, rc, sa, sb, sc, ta, tb. The list is not cleared first and is not stored on
        // maxData here, so consumers index from whatever the list held before.
        acGridList.add(Arith.mul(raPowerVolt, muilt) + "");
        acGridList.add(Arith.mul(raPowerCurr, muilt) + "");
        acGridList.add(Arith.mul(rbPowerVolt, muilt) + "");
        acGridList.add(Arith.mul(rbPowerCurr, muilt) + "");
        acGridList.add(Arith.mul(rcPowerVolt, muilt) + "");
        acGridList.add(Arith.mul(rcPowerCurr, muilt) + "");

        acGridList.add(Arith.mul(saPowerVolt, muilt) + "");
        acGridList.add(Arith.mul(saPowerCurr, muilt) + "");
        acGridList.add(Arith.mul(sbPowerVolt, muilt) + "");
        acGridList.add(Arith.mul(sbPowerCurr, muilt) + "");
        acGridList.add(Arith.mul(scPowerVolt, muilt) + "");
        acGridList.add(Arith.mul(scPowerCurr, muilt) + "");

        acGridList.add(Arith.mul(taPowerVolt, muilt) + "");
        acGridList.add(Arith.mul(taPowerCurr, muilt) + "");
        acGridList.add(Arith.mul(tbPowerVolt, muilt) + "");
        acGridList.add(Arith.mul(tbPowerCurr, muilt) + "");


        // A fresh list on every call. setACList therefore always receives a new object, unlike the
        // WIT variant, which passes in the caller's list.
        List<String> acInputList = new ArrayList<>();
        // 输出
        int outGridActive = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 35, 0, 2));
        // Apparent power is a single register at 5, between the PV voltage/current pairs.
        int outGridApperent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 5, 0, 1));
        int raInVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 37, 0, 1));
        int raInCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 38, 0, 1));
        int rbInVoltHigh = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 40, 0, 2));
        int rbInCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 39, 0, 1));
        int rcInVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 42, 0, 1));
        int rcInCurrHigh = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 44, 0, 2));
        int rcInCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 43, 0, 1));
        int saInVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 46, 0, 1));
        int saInCurrHigh = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 48, 0, 2));
        int saInCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 47, 0, 1));

        // Twelve entries in fixed positions. Entry 1 uses factor 1.0 (unscaled), entry 2 uses
        // 0.01f with an extra argument of 2, and the rest use muilt. Reordering these adds changes
        // what each index in the AC list means.
        acInputList.add(Arith.mul(outGridActive, muilt) + "");
        acInputList.add(Arith.mul(outGridApperent, 1.0) + "");
        acInputList.add(Arith.mul(raInVolt, 0.01f, 2) + "");
        acInputList.add(Arith.mul(raInCurr, muilt) + "");
        acInputList.add(Arith.mul(rbInVoltHigh, muilt) + "");
        acInputList.add(Arith.mul(rbInCurr, muilt) + "");
        acInputList.add(Arith.mul(rcInVolt, muilt) + "");
        acInputList.add(Arith.mul(rcInCurrHigh, muilt) + "");
        acInputList.add(Arith.mul(rcInCurr, muilt) + "");
        acInputList.add(Arith.mul(saInVolt, muilt) + "");
        acInputList.add(Arith.mul(saInCurrHigh, muilt) + "");
        acInputList.add(Arith.mul(saInCurr, muilt) + "");
        maxData.setACList(acInputList);

        // 各种温度
        int lastTime = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 114, 0, 1));// 当地时间
        int loadPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 101, 0, 1));// 负载百分比
        int envTemp = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 94, 0, 1));// 环境温度
        int boostTemp = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 95, 0, 1));// boost温度
        int inverTemp = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 93, 0, 1));// 逆变器
        int pBusV = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 98, 0, 1));// bus+电压
        int nBusV = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 99, 0, 1));// bus-电压

        // Time and load percent are stored raw, without scaling.
        mdb.setLastTime(lastTime);
        mdb.setRealOPowerPercent(loadPercent);
        // Temperatures pass through getNegativNum so that 16-bit readings above 32767 become
        // negative; for example, raw 65526 is stored as -10.
        mdb.setEnvTemp(getNegativNum(envTemp));
        mdb.setBoostTemp(getNegativNum(boostTemp));
        mdb.setDeviceTemp(getNegativNum(inverTemp));
        // Bus voltages and the PCS battery voltage from register 97 are stored raw, with no muilt
        // scaling.
        mdb.setpBusV(pBusV);
        mdb.setnBusV(nBusV);
        maxData.setPcsBatteryVoltage(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 97, 0, 1)));
    }

    public static void parseWITInput0To124DeviceInfo(MaxDataBean maxData, byte[] res, List<String> pvList, List<String> gridList) {
        // Reads the same 0–124 input block as parseInput0To124DeviceInfo. The PV pairs go to
        // pvList and the grid values to gridList, both supplied by the caller.
        byte[] bytes = removePro17(res);
        Log.i("receive1", SocketClientUtil.bytesToHexString(bytes));
        MaxDataDeviceBean mdb = maxData.getDeviceBeen();
        // 源
        int raPowerVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3, 0, 1));
        int rbPowerVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 7, 0, 1));
        int rcPowerVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 11, 0, 1));
        int saPowerVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 15, 0, 1));
        int sbPowerVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 19, 0, 1));
        int scPowerVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 23, 0, 1));
        int taPowerVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 27, 0, 1));
        int tbPowerVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 31, 0, 1));

        int raPowerCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 4, 0, 1));
        int rbPowerCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 8, 0, 1));
        int rcPowerCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 12, 0, 1));
        int saPowerCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 16, 0, 1));
        int sbPowerCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 20, 0, 1));
        int scPowerCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 24, 0, 1));
        int taPowerCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 28, 0, 1));
        int tbPowerCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 32, 0, 1));

        // Sixteen entries are appended in the same channel order as acGridList above. pvList is
        // not stored on maxData here; parseInput8000To8124DeviceInfo is the method that calls
        // setPVList.
        pvList.add(Arith.mul(raPowerVolt, muilt) + "");
        pvList.add(Arith.mul(raPowerCurr, muilt) + "");
        pvList.add(Arith.mul(rbPowerVolt, muilt) + "");
        pvList.add(Arith.mul(rbPowerCurr, muilt) + "");
        pvList.add(Arith.mul(rcPowerVolt, muilt) + "");
        pvList.add(Arith.mul(rcPowerCurr, muilt) + "");

        pvList.add(Arith.mul(saPowerVolt, muilt) + "");
        pvList.add(Arith.mul(saPowerCurr, muilt) + "");
        pvList.add(Arith.mul(sbPowerVolt, muilt) + "");
        pvList.add(Arith.mul(sbPowerCurr, muilt) + "");
        pvList.add(Arith.mul(scPowerVolt, muilt) + "");
        pvList.add(Arith.mul(scPowerCurr, muilt) + "");

        pvList.add(Arith.mul(taPowerVolt, muilt) + "");
        pvList.add(Arith.mul(taPowerCurr, muilt) + "");
        pvList.add(Arith.mul(tbPowerVolt, muilt) + "");
        pvList.add(Arith.mul(tbPowerCurr, muilt) + "");

        // 输出
        int outGridActive = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 35, 0, 2));
        MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 5, 0, 1));
        int raInVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 37, 0, 1));
        int raInCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 38, 0, 1));
        int rbInVoltHigh = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 40, 0, 2));
        int rbInCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 39, 0, 1));
        int rcInVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 42, 0, 1));
        int rcInCurrHigh = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 44, 0, 2));
        int rcInCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 43, 0, 1));
        int saInVolt = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 46, 0, 1));
        int saInCurrHigh = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 48, 0, 2));
        int saInCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 47, 0, 1));

        // add(0, …) puts the absolute active power at the head of gridList, ahead of anything
        // already there, and Math.abs drops its sign, so a scaled -150.0 becomes 150.0. The ten
        // values that follow are appended at the end. With an empty list the result is 11 entries,
        // with power first.
        gridList.add(0, Math.abs(Arith.mul(outGridActive, muilt)) + "");
        gridList.add(Arith.mul(raInVolt, 0.01f, 2) + "");
        gridList.add(Arith.mul(raInCurr, muilt) + "");
        gridList.add(Arith.mul(rbInVoltHigh, muilt) + "");
        gridList.add(Arith.mul(rbInCurr, muilt) + "");
        gridList.add(Arith.mul(rcInVolt, muilt) + "");
        gridList.add(Arith.mul(rcInCurrHigh, muilt) + "");
        gridList.add(Arith.mul(rcInCurr, muilt) + "");
        gridList.add(Arith.mul(saInVolt, muilt) + "");
        gridList.add(Arith.mul(saInCurrHigh, muilt) + "");
        gridList.add(Arith.mul(saInCurr, muilt) + "");
        // Receives the caller's gridList itself rather than a new list built here.
        maxData.setACList(gridList);

        // 各种温度
        int lastTime = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 114, 0, 1));// 当地时间
        int envTemp = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 94, 0, 1));// 环境温度
        int boostTemp = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 95, 0, 1));// boost温度
        int inverTemp = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 93, 0, 1));// 逆变器
        int pBusV = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 98, 0, 1));// bus+电压
        int nBusV = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 99, 0, 1));// bus-电压

        // Load percent is not set here. parseWITHolding0To124DeviceInfo sets realOPowerPercent
        // from holding register 3 instead.
        mdb.setLastTime(lastTime);
        mdb.setEnvTemp(getNegativNum(envTemp));
        mdb.setBoostTemp(getNegativNum(boostTemp));
        mdb.setDeviceTemp(getNegativNum(inverTemp));
        mdb.setpBusV(pBusV);
        mdb.setnBusV(nBusV);
        maxData.setPcsBatteryVoltage(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 97, 0, 1)));
    }

    /**
     * 解析设备8000到8124（input）
     */
    public static void parseInput8000To8124DeviceInfo(MaxDataBean maxData, byte[] res, List<String> pvList) {
        // Unlike most methods here, this one does not log the stripped payload.
        byte[] bytes = removePro17(res);
        // 源
        int pPowerVolt1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 8000, 0, 1));
        int pPowerVolt2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 8004, 0, 1));
        int pPowerCurr1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 8001, 0, 1));
        int pPowerCurr2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 8005, 0, 1));
        // Four entries are appended, as voltage then current per string, after anything pvList
        // already holds. The same list is then stored with setPVList.
        pvList.add(Arith.mul(pPowerVolt1, muilt) + "");
        pvList.add(Arith.mul(pPowerCurr1, muilt) + "");
        pvList.add(Arith.mul(pPowerVolt2, muilt) + "");
        pvList.add(Arith.mul(pPowerCurr2, muilt) + "");
        maxData.setPVList(pvList);
        // 储能单元
        int pBatPower = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 8095, 0, 1));
        int pSOC = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 8093, 0, 1));
        // A two-register value at 8091–8092 is stored as both charge and discharge power, so the
        // two fields always match after this call.
        int pDisCharge = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 8091, 0, 2));
        int pPBatCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 8045, 0, 1));
        maxData.setBmsBatteryVoltage(pBatPower);
        maxData.setSoc(pSOC);
        maxData.setBatteryChargePower(pDisCharge);
        maxData.setBatteryDischargePower(pDisCharge);
        maxData.setPcsBatteryCurrent(pPBatCurr);
        maxData.setSoh(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 8094, 0, 1)));
    }

    /**
     * 解析设备125到249（input）
     */
    public static void parseInput125To249DeviceInfo(MaxDataBean maxData, byte[] res) {
        byte[] bytes = removePro17(res);
        Log.i("receive1", SocketClientUtil.bytesToHexString(bytes));
        MaxDataDeviceBean mdb = maxData.getDeviceBeen();

        // PID error code from 177 and insulation value from 200, both stored raw.
        int pidErrCode = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 177, 0, 1));
        int iso = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 200, 0, 1));// 绝缘阻抗

        mdb.setPidErrCode(pidErrCode);
        mdb.setIso(iso);
    }

    /**
     * 解析设备875到999（input）
     */
    public static void parseInput875To999DeviceInfo(MaxDataBean maxData, byte[] res) {
        byte[] bytes = removePro17(res);
        Log.i("receive1", SocketClientUtil.bytesToHexString(bytes));
        // Battery capacity from register 917 is the only field read from this block.
        maxData.setBatteryCap(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 917, 0, 1)));
    }

    /**
     * 解析设备3000到3124
     */
    public static void parseInput3000To3124DeviceInfo(MaxDataBean maxData, byte[] res) {
        byte[] bytes = removePro17(res);
        Log.i("receive1", SocketClientUtil.bytesToHexString(bytes));
        // The two-register ASCII prefix at 3116–3117 and the numeric version at 3105 are joined
        // into the BMS version string.
        String Communication = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes125(bytes, 3116, 0, 2));
        int bmsVersion = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3105, 0, 1));
        // Only when the version is positive and the prefix is exactly "/" is the prefix replaced
        // with the fixed label. With version 0 the slash stays, giving "/0". A prefix "AB" with
        // version 12 gives "AB12".
        if (bmsVersion > 0 && Communication.equals("/")) {
            Communication = "ZEda";
        }
        maxData.setBmsVersion(Communication + bmsVersion);
        // BDC status comes from register 3118.
        maxData.setBdcStatus(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3118, 0, 1)));
    }

    /**
     * 解析设备3125到3249
     */
    public static void parseInput3125To3249DeviceInfo(MaxDataBean maxData, byte[] res) {
        byte[] bytes = removePro17(res);
        Log.i("receive1", SocketClientUtil.bytesToHexString(bytes));
        // Battery voltage max and low come from 3231 and 3232, stored raw.
        int tempMax = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3231, 0, 1));
        int tempSmall = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3232, 0, 1));
        maxData.setBatteryVoltageMax(tempMax);
        maxData.setBatteryVoltageLow(tempSmall);

        // Register 3194 feeds the low temperature and 3193 the high one, so the higher address is
        // the lower reading. Neither goes through getNegativNum.
        int temp1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3194, 0, 1));
        int temp2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3193, 0, 1));
        maxData.setBatteryTempLow(temp1);
        maxData.setBatteryTempHigh(temp2);

    }


    /**
     * 解析设备0到124（holding）
     */
    public static void parseHolding0To124DeviceInfo(MaxDataBean maxData, byte[] res) {
        byte[] bytes = removePro17(res);
        Log.i("receive1", SocketClientUtil.bytesToHexString(bytes));
        MaxDataDeviceBean mdb = maxData.getDeviceBeen();
        // The holding block uses subBytes rather than subBytes125 for the text and model fields.
        // Company name spans 8 registers from 34, and the serial spans 5 from 23.
        String company = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(bytes, 34, 0, 8));
        String sn = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(bytes, 23, 0, 5));
        // Four registers from 118 are read as an unsigned big-endian number, because signum 1
        // keeps the value non-negative, and stored as a long for the new model code.
        byte[] them = MaxWifiParseUtil.subBytesFull(bytes, 118, 0, 4);
        BigInteger bigInteger = new BigInteger(1, them);
        // The old model code is a two-register value at 28–29.
        int model = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes(bytes, 28, 0, 2));
        String firmVersionIn = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(bytes, 9, 0, 3));
        String firmVersionOut = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(bytes, 82, 0, 4));
        // The three registers from 12 are decoded as text only when they form a nonzero number.
        // Otherwise commSoftVersion stays the empty string.
        byte[] commBytes = MaxWifiParseUtil.subBytes(bytes, 12, 0, 3);
        BigInteger bigInteger1 = new BigInteger(1, commBytes);
        String commSoftVersion = "";
        if (bigInteger1.intValue() != 0) {
            commSoftVersion = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(bytes, 12, 0, 3));
        }

        mdb.setCompany(company);
        mdb.setSn(sn);
        mdb.setFirmVersionIn(firmVersionIn);
        mdb.setFirmVersionOut(firmVersionOut);
        mdb.setCommSoftVersion(commSoftVersion);
        mdb.setModel(model);
        mdb.setNewModel(bigInteger.longValue());
    }

    /**
     * 解析设备0到124（holding）
     */
    public static void parseWITHolding0To124DeviceInfo(MaxDataBean maxData, byte[] res, List<String> meterList) {
        byte[] bytes = removePro17(res);
        Log.i("receive1", SocketClientUtil.bytesToHexString(bytes));
        MaxDataDeviceBean mdb = maxData.getDeviceBeen();
        // Register 3 of this holding block is stored as realOPowerPercent at the end of the
        // method.
        int rePower = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3, 0, 1));
        String company = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(bytes, 34, 0, 8));
        String sn = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(bytes, 23, 0, 5));
        byte[] them = MaxWifiParseUtil.subBytesFull(bytes, 118, 0, 4);
        BigInteger bigInteger = new BigInteger(1, them);
        int model = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes(bytes, 28, 0, 2));
        String firmVersionIn = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(bytes, 9, 0, 3));
        // The outer firmware version spans 6 registers here, against 4 in
        // parseHolding0To124DeviceInfo.
        String firmVersionOut = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(bytes, 82, 0, 6));
        // The communication version is the two-register ASCII at 12 followed by the number in
        // register 14; for example, text "AB" with 5 gives "AB5". It stays empty when registers
        // 12–13 read as zero.
        byte[] commBytes = MaxWifiParseUtil.subBytes(bytes, 12, 0, 2);
        int sm = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 14, 0, 1));
        BigInteger bigInteger1 = new BigInteger(1, commBytes);
        String commSoftVersion = "";
        if (bigInteger1.intValue() != 0) {
            commSoftVersion = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(bytes, 12, 0, 2)) + sm;
        }
        // Appends one entry computed as (raw − 10000) / 10000 and passed to Arith.mul with 1.0 and
        // 2. Raw 19500 gives 0.95 before that call, 10000 gives 0 and 9000 gives -0.1.
        meterList.add(Arith.mul((MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 5, 0, 1)) - 10000f) / 10000f, 1.0, 2) + "");
        mdb.setCompany(company);
        mdb.setSn(sn);
        mdb.setFirmVersionIn(firmVersionIn);
        mdb.setFirmVersionOut(firmVersionOut);
        mdb.setCommSoftVersion(commSoftVersion);
        mdb.setModel(model);
        mdb.setNewModel(bigInteger.longValue());
        mdb.setRealOPowerPercent(rePower);
    }

    /**
     * 解析输入数据8000到8124
     */
    public static void parseInput8000To8124(MaxDataBean maxData, byte[] res) {
        byte[] bytes = removePro17(res);
        Log.i("receive1", SocketClientUtil.bytesToHexString(bytes));
        // The charge and discharge energies go to the storage sub-bean. The other energies go on
        // maxData itself.
        ToolStorageDataBean tsdb = maxData.getStorageBeen();
        // The addresses step by two (8047, 8049, … 8077), and each today/total pair is adjacent,
        // for example 8053 and 8055 for charge.
        maxData.setTodayEnergy(MaxWifiParseUtil.obtainValueTwo(bytes, 8047));// 发电量今日
        maxData.setTotalEnergy(MaxWifiParseUtil.obtainValueTwo(bytes, 8061));// 发电量
        tsdb.seteChargeToday(MaxWifiParseUtil.obtainValueTwo(bytes, 8053));// 充电量今日
        tsdb.seteChargeTotal(MaxWifiParseUtil.obtainValueTwo(bytes, 8055));// 充电量总
        tsdb.seteDischargeToday(MaxWifiParseUtil.obtainValueTwo(bytes, 8049));// 电池总输出今日
        tsdb.seteDischargeTotal(MaxWifiParseUtil.obtainValueTwo(bytes, 8051));// 电池总输出总

        maxData.seteObtainToday(MaxWifiParseUtil.obtainValueTwo(bytes, 8067));// 取电量今日
        maxData.seteObtainTotal(MaxWifiParseUtil.obtainValueTwo(bytes, 8069));// 取电量总
        maxData.setEtoGridToday(MaxWifiParseUtil.obtainValueTwo(bytes, 8071));// 馈网电量今日
        maxData.setEtoGridTotal(MaxWifiParseUtil.obtainValueTwo(bytes, 8073));// 馈网电量总
        maxData.seteLoadToday(MaxWifiParseUtil.obtainValueTwo(bytes, 8075));// 负载用电量今日
        maxData.seteLoadTotal(MaxWifiParseUtil.obtainValueTwo(bytes, 8077));// 负载用电量总

        maxData.setTodayEnergyToUse(MaxWifiParseUtil.obtainValueTwo(bytes, 8063));// 使用电量今日
        maxData.setTotalEnergyToUse(MaxWifiParseUtil.obtainValueTwo(bytes, 8065));// 使用电量总

        maxData.setDeviceRunTime(MaxWifiParseUtil.obtainValueTwo(bytes, 8089));// 运行时间
        maxData.setCapacityUseTime(MaxWifiParseUtil.obtainValueTwo(bytes, 8087));// 容量使用时间
        maxData.setNormalPower(MaxWifiParseUtil.obtainValueTwo(bytes, 8085));// 输出功率
        // The same 8091 value that parseInput8000To8124DeviceInfo reads with obtainValueHAndL is
        // read here with obtainValueTwo, and it is stored as both charge and discharge power.
        int dur = MaxWifiParseUtil.obtainValueTwo(bytes, 8091);
        tsdb.setpCharge(dur);
        tsdb.setpDischarge(dur);
        // Power to the user spans 8081–8082 and power back to the grid spans 8083–8084.
        int ptoUser = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 8081, 0, 2));// 系统送往用户功率
        int ptoGrid = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 8083, 0, 2));// 系统从用户传送回电网功率
        maxData.setPtouser(ptoUser);
        maxData.setPtogrid(ptoGrid);
        // The combined value takes ptoUser whenever it is positive and otherwise the negated
        // ptoGrid. For example, ptoUser 800 gives 800 whatever ptoGrid is, and ptoUser 0 with
        // ptoGrid 1500 gives -1500.
        maxData.setPusertogrid(ptoUser > 0 ? ptoUser : -ptoGrid);
    }

    public static void parseHolding3250To3349(MaxDataBean maxData, byte[] res, Context context) {
        byte[] bytes = removePro17(res);
        MaxDataDeviceBean mdb = maxData.getDeviceBeen();
        // The upload flag in register 3250 is stored raw.
        mdb.setBoxUploadFlag(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3250, 0, 1)));
        String category = "";
        // The sub-version number in 3253 becomes a two-character suffix. 0 gives "00", 9 gives
        // "09", and 10 is the first value left as is.
        int subVersion = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3253, 0, 1));
        // 版本号不足两位时补0
        if (subVersion > 9) {
            category = subVersion + "";
        } else {
            category = "0" + subVersion;
        }
        // The firmware string is the two-register ASCII at 3251 plus "-" plus the suffix; for
        // example, "XY" with sub-version 3 gives "XY-03".
        mdb.setBoxFirmwareVersion(MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes125(bytes, 3251, 0, 2)) + "-" + category);
        // The box serial number spans 15 registers starting at 3254.
        mdb.setBoxSN(MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes125(bytes, 3254, 0, 15)));
    }

    public static void parseInput3250To3349(MaxDataBean maxData, byte[] res, Context context) {
        byte[] bytes = removePro17(res);
        MaxDataDeviceBean mdb = maxData.getDeviceBeen();
        // Only the value 1 means On. Any other reading, including 0, is stored as Off.
        if (MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3281, 0, 1)) == 1) {
            mdb.setBoxBypassStatus("On");
        } else {
            mdb.setBoxBypassStatus("Off");
        }
        // Codes 1 to 5 map to their own resource strings. Any other value, such as 0 or 6, falls
        // through to the off-grid label. context must not be null, because every branch calls
        // getString on it.
        int workMode = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3282, 0, 1));
        if (workMode == 1) {
            mdb.setBoxWorkMode(context.getString(R.string.on_grid_mode));
        } else if (workMode == 2) {
            mdb.setBoxWorkMode(context.getString(R.string.generator_working_mode));
        } else if (workMode == 3) {
            mdb.setBoxWorkMode(context.getString(R.string.err_work_mode));
        } else if (workMode == 4) {
            mdb.setBoxWorkMode(context.getString(R.string.burn_work_mode));
        } else if (workMode == 5) {
            mdb.setBoxWorkMode(context.getString(R.string.bypass_work_mode));
        } else {
            mdb.setBoxWorkMode(context.getString(R.string.off_grid_mode));
        }


        // The fan status follows the same rule: 1 is On, anything else is Off.
        if (MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3283, 0, 1)) == 1) {
            mdb.setBoxFanStatus("On");
        } else {
            mdb.setBoxFanStatus("Off");
        }

        // The error and warning codes are kept as decimal strings of the raw register values.
        mdb.setBoxErrorCode(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3284, 0, 1)) + "");
        mdb.setBoxWarnCode(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3285, 0, 1)) + "");
        // Register 3320 equal to 1 selects the available text. Any other value selects the
        // android_key319 resource.
        if (MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3320, 0, 1)) == 1) {
            mdb.setBoxConnectFlag(context.getString(R.string.communication_available));
        } else {
            mdb.setBoxConnectFlag(context.getString(R.string.android_key319));
        }
        // The remaining box readings are stored raw. Grid watt (3289–3290) and load watt
        // (3297–3298) use two registers, and the rest use one.
        mdb.setBoxNtcTemp(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3286, 0, 1)));
        mdb.setBoxGridVoltR(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3287, 0, 1)));
        mdb.setBoxGridWatt(MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 3289, 0, 2)));
        mdb.setBoxGridCurrR(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3288, 0, 1)));
        mdb.setBoxGridFreqR(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3291, 0, 1)));
        mdb.setBoxGridVoltS(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3317, 0, 1)));
        mdb.setBoxGridVoltT(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3318, 0, 1)));
        mdb.setBoxGridFreqS(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3319, 0, 1)));
        mdb.setBoxGenVolt(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3292, 0, 1)));
        mdb.setBoxGenFreq(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 3296, 0, 1)));
        mdb.setBoxLoadWatt(MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 3297, 0, 2)));
    }

    /**
     * 解析输入数据0到124 SPHX
     */
    public static void parseInput0To124SPHX(MaxDataBean maxData, byte[] res) {
        byte[] bytes = removePro17(res);
        // This layout puts the error codes at 105/106 and the warnings at 110/111, unlike
        // parseInput0To124Mix.
        maxData.setErrCode(MaxWifiParseUtil.obtainValueOne(bytes, 105));
        maxData.setErrCodeSecond(MaxWifiParseUtil.obtainValueOne(bytes, 106));
        maxData.setWarmCode(MaxWifiParseUtil.obtainValueOne(bytes, 110));
        maxData.setWarmCodeSecond(MaxWifiParseUtil.obtainValueOne(bytes, 111));
        // Total energy starts at register 91.
        int totalEnergy = MaxWifiParseUtil.obtainValueTwo(bytes, 91);
        maxData.setTotalEnergy(totalEnergy);
        // Power to the user is the sum of two two-register values at 40–41 and 44–45; for example,
        // 1200 and 800 are stored as 2000.
        int ptoUser = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 40, 0, 2));
        int ptoUser1 = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 44, 0, 2));
        maxData.setPtouser(ptoUser + ptoUser1);
    }

    /**
     * 解析输入数据1000到1124 SPHX
     */
    public static void parseInput1000To1124SPHX(MaxDataBean maxData, byte[] res) {
        byte[] bytes = removePro17(res);
        ToolStorageDataBean tsdb = maxData.getStorageBeen();
        // Status comes from register 1000 of this block, read with the two-argument form.
        maxData.setStatus(MaxWifiParseUtil.obtainValueOne(bytes, 1000));
        // The energy addresses step by two, as in parseInput8000To8124, but with a different map,
        // for example charge today at 1056 rather than 8053.
        tsdb.seteChargeToday(MaxWifiParseUtil.obtainValueTwo(bytes, 1056));// 充电量今日
        tsdb.seteChargeTotal(MaxWifiParseUtil.obtainValueTwo(bytes, 1058));// 充电量总
        tsdb.seteDischargeToday(MaxWifiParseUtil.obtainValueTwo(bytes, 1052));// 电池总输出今日
        tsdb.seteDischargeTotal(MaxWifiParseUtil.obtainValueTwo(bytes, 1054));// 电池总输出总

        maxData.seteObtainToday(MaxWifiParseUtil.obtainValueTwo(bytes, 1044));// 取电量今日
        maxData.seteObtainTotal(MaxWifiParseUtil.obtainValueTwo(bytes, 1046));// 取电量总
        maxData.setEtoGridToday(MaxWifiParseUtil.obtainValueTwo(bytes, 1048));// 馈网电量今日
        maxData.setEtoGridTotal(MaxWifiParseUtil.obtainValueTwo(bytes, 1050));// 馈网电量总
        maxData.seteLoadToday(MaxWifiParseUtil.obtainValueTwo(bytes, 1060));// 负载用电量今日
        maxData.seteLoadTotal(MaxWifiParseUtil.obtainValueTwo(bytes, 1062));// 负载用电量总

        // Register 1070 is the first of the two values summed into normal power.
        int otogrid = MaxWifiParseUtil.obtainValueTwo(bytes, 1070);// 逆变器从电网吸收的功率
        // Readings above 32767 are turned negative by -(65536 - value). For example, 65500 gives
        // -36. The same step is applied to otouser before the two are summed.
        if (otogrid > 32767) {
            otogrid = -(65536 - otogrid);
        }
        int otouser = MaxWifiParseUtil.obtainValueTwo(bytes, 1074);// 电池传送回电网的功率
        if (otouser > 32767) {
            otouser = -(65536 - otouser);
        }
        // For example, otogrid 1200 and raw otouser 65036 (which becomes -500) store 700.
        maxData.setNormalPower(otogrid + otouser);

        // Unlike the 8000 block, charge (1011) and discharge (1009) come from different registers,
        // so dur is reassigned between the two setters.
        int dur = MaxWifiParseUtil.obtainValueTwo(bytes, 1011);
        tsdb.setpCharge(dur);
        dur = MaxWifiParseUtil.obtainValueTwo(bytes, 1009);
        tsdb.setpDischarge(dur);
        // Power to the grid is the sum of the two-register values at 1023–1024 and 1025–1026.
        int ptoGrid = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 1023, 0, 2));
        int ptoGrid1 = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(bytes, 1025, 0, 2));
        maxData.setPtogrid(ptoGrid + ptoGrid1);
    }

    /**
     * 解析输入数据1125到1249 SPHX
     */
    public static void parseInput1125To1249SPHX(MaxDataBean maxData, byte[] res) {
        byte[] bytes = removePro17(res);
        // Today's energy comes from 1149, and the used-energy today/total pair from 1141/1143.
        maxData.setTodayEnergy(MaxWifiParseUtil.obtainValueTwo(bytes, 1149));
        maxData.setTodayEnergyToUse(MaxWifiParseUtil.obtainValueTwo(bytes, 1141));// 使用电量今日
        maxData.setTotalEnergyToUse(MaxWifiParseUtil.obtainValueTwo(bytes, 1143));// 使用电量总
    }

    /**
     * 移除协议头和校验和
     */
    public static byte[] removePro17(byte[] res) {
        // A null frame returns null without reading the debug mode.
        if (res == null)
            return null;
        // rea starts empty. If decoding in mode 1 throws, it stays empty, len is 0, and the method
        // returns res unchanged.
        byte[] rea = new byte[0];
        int length = res.length;
        byte[] data = new byte[length];
        // data is a copy of res. Modes 1 and 2 work from the copy, and every other mode works from
        // res itself.
        System.arraycopy(res, 0, data, 0, res.length);
        if (ModbusUtil.getLocalDebugMode() == 1) {
            try {
                // In mode 1 the frame is decoded first, and the last two bytes of the decoded
                // result are then dropped before the usual trimming.
                byte[] doubleByte = DatalogApUtil.getEnCode(data);
                rea = Arrays.copyOfRange(doubleByte, 0, doubleByte.length - 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ModbusUtil.getLocalDebugMode() == 2) {
            // BleController.handleData has already dropped the CRC of a mode 2 frame
            rea = data;
        } else {
            // Any debug mode other than 1 or 2 uses the input as received.
            rea = res;
        }
        int len = rea.length;
        // Frames longer than 25 bytes lose 23 leading and 2 trailing bytes; for example, a 30-byte
        // frame yields 5 bytes taken from indices 23 to 27. Frames of 25 bytes or fewer return
        // res, the original input rather than rea, so in mode 1 a short frame comes back
        // undecoded.
        if (len > 25) {
            byte[] bytes = new byte[len - 25];
            // The loop walks the whole array but copies only indices 23 to len−3, shifting each
            // down by 23 so the output starts at 0.
            for (int i = 0; i < len; i++) {
                if (i > 22 && i < len - 2) {
                    bytes[i - 23] = rea[i];
                }
            }
            return bytes;
        }
        return res;
    }

    /**
     * 将16位无符号值解析为有符号数
     */
    public static int getNegativNum(int num) {
        // Treats a 0–65535 reading as a signed 16-bit value. 65535 gives -1, 32768 gives -32768,
        // and 32767 or less is returned unchanged. parseInput1000To1124SPHX does the same
        // arithmetic inline.
        if (num > 32767) {
            num = num - 65536;
        }
        return num;
    }
}
