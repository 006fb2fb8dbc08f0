/*
 * Holds one BM's identity and live readings, filled from two register blocks. parse03 reads the
 * SN, the firmware and M3 versions, and the battery and BM numbers; parse04 reads SOC, voltage,
 * current, power and the charge totals. BmInfoListContainer calls them in that order for each BM
 * index, using the same 40-register step per BM that it uses to build the requests.
 * getBmInfoKeyValues then turns the stored fields into labelled display pairs with units.
 */
package com.welbedex.shinetools.module.localbox.ustool.bean;

import androidx.core.util.Pair;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class BmInfo {

    private BatteryNo batteryNo;
    private int bmNo;

    private String sn;
    private String firmwareVersion;
    private String m3Version;

    private int soc;
    private double batteryVoltage;
    private double batteryCurrent;
    private int dischargeOrChargePower;
    private double totalCharge;
    private double totalDischarge;

    /**
     * 起始寄存器为 5400 + bmIndex * 40
     * 1. 偏移0共8个寄存器为SN
     * 2. 偏移8三个寄存器Firmware版本
     * 3. 偏移11三个寄存器M3版本
     * 4. 偏移15寄存器为电池编号及BM编号
     *
     * @param response 03功能码响应数据
     * @param bmIndex  BM序号
     */
    public void parse03(byte[] response,int bmIndex) {
        if(response == null) return;
        int bmRegister = bmIndex * BmInfoListContainer.ONE_BM_INFO_REGISTER_LENGTH;
        // Offsets below count from the same start that BmInfoListContainer puts in the 03 request,
        // so BM index 1 starts at 5400 + 40 = 5440.
        int startIndex = 5400 + bmRegister;
        byte[] subArray = MaxWifiParseUtil.subBytesByResgister(response, startIndex, startIndex, 8);
        sn = ByteUtils.bytesToString(subArray);

        // The firmware text comes from two registers of characters, and the number in the third
        // register is appended, so characters "AB" and value 12 give "AB12".
        subArray = MaxWifiParseUtil.subBytesByResgister(response, startIndex, startIndex + 8, 2);
        firmwareVersion = ByteUtils.bytesToString(subArray);
        subArray = MaxWifiParseUtil.subBytesByResgister(response, startIndex, startIndex + 10, 1);
        int subArrayInt = ByteUtils.convert2BytesToSignedInt(subArray);
        firmwareVersion = firmwareVersion + subArrayInt;

        // Built the same way as the firmware version, from registers 11 to 13.
        subArray = MaxWifiParseUtil.subBytesByResgister(response, startIndex, startIndex + 11, 2);
        m3Version = ByteUtils.bytesToString(subArray);

        subArray = MaxWifiParseUtil.subBytesByResgister(response, startIndex, startIndex + 13, 1);
        subArrayInt = ByteUtils.convert2BytesToSignedInt(subArray);
        m3Version = m3Version + subArrayInt;

        subArray = MaxWifiParseUtil.subBytesByResgister(response, startIndex, startIndex + 15, 1);
        // Register 15 is split by the bit ranges 13–15 and 8–12 into the shown battery number and
        // the BM number.
        int batteryNo = ByteUtils.convert2BytesToUnSignedIntSub(subArray, 13, 15);
        int sw = ByteUtils.convert2BytesToUnSignedIntSub(subArray, 8, 12);

        this.batteryNo = BatteryNo.fromShowNo(batteryNo);
        this.bmNo = sw;
    }

    public void parse04(byte[] response,int bmIndex) {
        if(response == null) return;
        int bmRegister = bmIndex * BmInfoListContainer.ONE_BM_INFO_REGISTER_LENGTH;

        // The 04 block starts at 5081 plus 40 per BM, matching the 04 request range for that
        // index.
        int startIndex = 5081 + bmRegister;
        byte[] subArray = MaxWifiParseUtil.subBytesByResgister(response, startIndex, startIndex, 1);
        // SOC is taken only from the second byte of the register, read unsigned.
        int javaInt = ByteUtils.byteToUnsignedInt(subArray[1]);
        soc = javaInt;

        subArray = MaxWifiParseUtil.subBytesByResgister(response, startIndex, startIndex + 2, 1);
        // Voltage and current are stored in tenths, so a raw 525 gives 52.5 V and a signed raw -35
        // gives -3.5 A.
        batteryVoltage = ByteUtils.convert2BytesToUnsignedInt(subArray) / 10.0;

        subArray = MaxWifiParseUtil.subBytesByResgister(response, startIndex, startIndex + 3, 1);
        batteryCurrent = ByteUtils.convert2BytesToSignedInt(subArray) / 10.0;

        subArray = MaxWifiParseUtil.subBytesByResgister(response, startIndex, startIndex + 4, 1);
        // Signed: getBmInfoKeyValues shows a value of zero or more as charge power and a negative
        // value as discharge power.
        dischargeOrChargePower = ByteUtils.convert2BytesToSignedInt(subArray);

        // Each total spans two registers read as one unsigned 4-byte value in tenths; charge sits
        // at offset 19 and discharge at offset 5.
        subArray = MaxWifiParseUtil.subBytesByResgister(response, startIndex, startIndex + 19, 2);
        totalCharge = ByteUtils.convert4BytesToUnsignedLong(subArray) / 10.0;

        subArray = MaxWifiParseUtil.subBytesByResgister(response, startIndex, startIndex + 5, 2);
        totalDischarge = ByteUtils.convert4BytesToUnsignedLong(subArray) / 10.0;
    }

    public List<Pair<String, String>> getBmInfoKeyValues() {
        List<Pair<String, String>> bmInfoKeyValues = new ArrayList<>();
        String strSn = "";
        String sn = this.sn;
        // Strips every trailing X or x, so "AB123XXx" becomes "AB123", and an SN made only of X
        // characters becomes empty.
        while (true) {
            if (sn.endsWith("X") || sn.endsWith("x")) {
                sn = sn.substring(0, sn.length() - 1);
            }else {
                strSn = sn;
                break;
            }
        }
        bmInfoKeyValues.add(Pair.create(ShineToosApplication.getContext().getString(R.string.android_key52), strSn));
        bmInfoKeyValues.add(Pair.create(ShineToosApplication.getContext().getString(R.string.android_key2795), firmwareVersion));
        bmInfoKeyValues.add(Pair.create(ShineToosApplication.getContext().getString(R.string.monitor_version), m3Version));
        bmInfoKeyValues.add(Pair.create("SOC", soc + "%"));
        bmInfoKeyValues.add(Pair.create(ShineToosApplication.getContext().getString(R.string.android_key233), batteryVoltage + "V"));
        bmInfoKeyValues.add(Pair.create(ShineToosApplication.getContext().getString(R.string.电池电流), batteryCurrent + "A"));
        Pair<String, String> chargeValue;
        Pair<String, String> dischargeValue;
        // Power is split into two rows: 1500 gives charge 1500W and discharge 0W, while -1500
        // gives charge 0W and discharge 1500W.
        if (dischargeOrChargePower >= 0) {
            chargeValue = Pair.create(ShineToosApplication.getContext().getString(R.string.charge_power), dischargeOrChargePower + "W");
            dischargeValue = Pair.create(ShineToosApplication.getContext().getString(R.string.discharge_power), "0W");
        } else {
            chargeValue = Pair.create(ShineToosApplication.getContext().getString(R.string.charge_power), 0 + "W");
            dischargeValue = Pair.create(ShineToosApplication.getContext().getString(R.string.discharge_power), Math.abs(dischargeOrChargePower) + "W");
        }
        bmInfoKeyValues.add(chargeValue);
        bmInfoKeyValues.add(dischargeValue);
        bmInfoKeyValues.add(Pair.create(ShineToosApplication.getContext().getString(R.string.m185总充电量),  totalCharge + "kWh"));
        bmInfoKeyValues.add(Pair.create(ShineToosApplication.getContext().getString(R.string.total_discharge),  totalDischarge + "kWh"));
        return bmInfoKeyValues;
    }

    public int getBmNo() {
        return bmNo;
    }

}
