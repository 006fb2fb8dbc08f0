/*
 * Turns raw register-read replies from an SPHX device into values on a MaxDataBean and its
 * MaxDataDeviceBean. Every parse method first passes the reply through removePro17, which strips
 * the frame header and the last two bytes. Each method then pulls fields with MaxWifiParseUtil
 * helpers and stores them through setters. Many readings are scaled by muilt, and some 16-bit
 * values are turned negative, through getNegativNum or an inline sign-bit check. The methods write
 * only to the beans and lists they are given and keep no state of their own.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config;

import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.modbusbox.bean.MaxDataDeviceBean;
import com.welbedex.shinetools.utils.Log;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SPHXParseUtils {

    /**
     * Scale for many readings: multiplying a raw 2305 by it gives 230.5.
     */
    private static final double muilt = 0.1;


    /**
     * Read Hold Register 0-124 数据 设备信息
     *
     * @param maxDataBean
     * @param data
     */
    public static void parseHolding0To124DeviceInfo(MaxDataBean maxDataBean, byte[] data) {
        // All positions below are read from the stripped frame, not from the raw reply.
        byte[] data1 = removePro17(data);
        MaxDataDeviceBean deviceBeen = maxDataBean.getDeviceBeen();
        //序列号、DSP固件版本、ARM固件版本
        String serialNumber = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(data1, 23, 0, 5));

        // The ASCII device type is stored through setCompany.
        String deviceType = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(data1, 34, 0, 8));
        // Signum 1 makes BigInteger read the bytes as a non-negative magnitude, so a set top bit
        // never makes this value negative.
        BigInteger h = new BigInteger(1, MaxWifiParseUtil.subBytesFull(data1, 118, 0, 4));
        //==Max机型
        int max = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes(data1, 28, 0, 2));


        String strDspVersion = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(data1, 9, 0, 3));
        String strArmVersion = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(data1, 82, 0, 4));
        String comoveVersion = "";

        // Read as unsigned; when it is zero no version string is built and setCommSoftVersion
        // receives an empty string.
        int maxmaxid = new BigInteger(1, MaxWifiParseUtil.subBytes(data1, 12, 0, 3)).intValue();


        if (maxmaxid != 0) {

            int comoveVersions = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 14, 0, 1));


            // Single-digit numbers get a leading zero after the ASCII prefix: 7 gives "-07", while
            // 12 gives "-12".
            if (comoveVersions < 10) {
                String strComoveVersion1 = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(data1, 12, 0, 2)) + "-0" + comoveVersions;
                comoveVersion = strComoveVersion1;
            } else {
                String strComoveVersion1 = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(data1, 12, 0, 2)) + "-" + comoveVersions;
                comoveVersion = strComoveVersion1;
            }

        }

        deviceBeen.setCompany(deviceType);
        deviceBeen.setSn(serialNumber);
        deviceBeen.setFirmVersionIn(strDspVersion);
        deviceBeen.setFirmVersionOut(strArmVersion);
        deviceBeen.setCommSoftVersion(comoveVersion);
        deviceBeen.setModel(max);
        deviceBeen.setNewModel(h.longValue());
    }


    /**
     * READ INPUT REGISTER 0-124 数据 设备信息
     *
     * @param maxDataBean
     * @param data
     * @param pvList
     */
    public static void parseInput0To124DeviceInfo(MaxDataBean maxDataBean, byte[] data, List<String> pvList) {
        byte[] data1 = removePro17(data);
        // Logs the stripped frame in hex under the "receive1" tag before any field is read.
        Log.i("receive1", SocketClientUtil.bytesToHexString(data1));
        MaxDataDeviceBean deviceBeen = maxDataBean.getDeviceBeen();
        //PV1-PV3 电压、电流
        int pv1v = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 3, 0, 1));
        int pv2v = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 7, 0, 1));
        int pv3v = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 11, 0, 1));
        int pv1a = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 4, 0, 1));
        int pv2a = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 8, 0, 1));
        int pv3a = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 12, 0, 1));

        // Values go in as voltage then current for each of the three inputs; entries are appended,
        // so any items already in the caller's list stay ahead of these six.
        pvList.add(Arith.mul(pv1v, muilt) + "");
        pvList.add(Arith.mul(pv1a, muilt) + "");
        pvList.add(Arith.mul(pv2v, muilt) + "");
        pvList.add(Arith.mul(pv2a, muilt) + "");
        pvList.add(Arith.mul(pv3v, muilt) + "");
        pvList.add(Arith.mul(pv3a, muilt) + "");

        maxDataBean.setPVList(pvList);

        //交流数据
        List<String> acList = new ArrayList<>();
        int rv = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(data1, 35, 0, 2));
        int ra = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 37, 0, 1));
        int rfac = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 38, 0, 1));
        int sv = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(data1, 40, 0, 2));
        int sa = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 39, 0, 1));
        int sfac = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 42, 0, 1));
        int tv = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(data1, 44, 0, 2));
        int ta = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 43, 0, 1));
        acList.add(Arith.getMulAccuracy(rv, muilt));
        // ra alone uses its own factor instead of muilt.
        acList.add(Arith.getMulAccuracy(ra, 0.009999999776482582));
        acList.add(Arith.getMulAccuracy(rfac, muilt));
        acList.add(Arith.getMulAccuracy(sv, muilt));
        acList.add(Arith.getMulAccuracy(sa, muilt));
        acList.add(Arith.getMulAccuracy(sfac, muilt));
        acList.add(Arith.getMulAccuracy(tv, muilt));
        acList.add(Arith.getMulAccuracy(ta, muilt));
        maxDataBean.setACList(acList);

        //功率
        //实时功率百分比、剩余发电时间
        int lastTime = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 114, 0, 1));
        int realOPerPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 101, 0, 1));
        int envTemp = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 94, 0, 1));
        int boostTemp = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 95, 0, 1));
        int deviceTemp = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 93, 0, 1));
        int pBusV = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 98, 0, 1));
        int nBusV = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 99, 0, 1));
        deviceBeen.setLastTime(lastTime);
        deviceBeen.setRealOPowerPercent(realOPerPercent);
        // Temperatures above 32767 are stored as negatives through getNegativNum, while the bus
        // values are stored raw.
        deviceBeen.setEnvTemp(getNegativNum(envTemp));
        deviceBeen.setBoostTemp(getNegativNum(boostTemp));
        deviceBeen.setDeviceTemp(getNegativNum(deviceTemp));
        deviceBeen.setpBusV(pBusV);
        deviceBeen.setnBusV(nBusV);

    }


    /**
     * SPH10K输入寄存器
     *
     * @param maxDataBean
     * @param data
     */
    public static void parseInput1000To1124DeviceInfo(MaxDataBean maxDataBean, byte[] data) {
        byte[] data1 = removePro17(data);

        //BMS状态、剩余百分比、电池温度
        int batStatus = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 1041, 0, 1));
        int soc = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 1014, 0, 1));
        int batTep = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 1089, 0, 1));


        // The three values are stored raw, with no scaling or sign handling.
        maxDataBean.setBatStatus(batStatus);
        maxDataBean.setSoc(soc);
        maxDataBean.setBatTep(batTep);
    }


    /**
     * SPHX 10K输入寄存器
     *
     * @param maxDataBean
     * @param data
     */
    public static void parseInput10000To10124DeviceInfo(MaxDataBean maxDataBean, byte[] data) {
        byte[] data1 = removePro17(data);

        int batStatus = maxDataBean.getBatStatus();
        //充电功率、电池电压、电池电流
        int chargeP = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(data1, 10071, 0, 2));
        int batVol = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 10073, 0, 1));

        int v10074 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(data1, 10074, 0, 1));
        // Bit 15 is the sign: a raw 65526 has it set and becomes 65526 - 65536 = -10, while 100
        // has it clear and stays 100.
        int batCur = v10074 >> 15 & 1;//取最高位
        //batCur放电
        if (batCur == 1) {//放电时需转换负数
            v10074 = v10074 - 65536;
        }
        int batCurr = v10074;

        maxDataBean.setBatPower(chargeP);
        maxDataBean.setBatVol(batVol);
        maxDataBean.setBatCurrent(batCurr);
    }

    /**
     * SPHX 10K保持寄存器
     *
     * @param maxDataBean
     * @param data
     */
    public static void parseHolding10125To10249DeviceInfo(MaxDataBean maxDataBean, byte[] data) {
        byte[] data1 = removePro17(data);

        // Both version strings are stored as read, with no trimming or checks.
        String conSoft2 = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes125(data1, 10184, 0, 3));
        String bmsSoft = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes125(data1, 10187, 0, 3));
        maxDataBean.setBmsVersion(bmsSoft);
        maxDataBean.setConSoft2(conSoft2);
    }

    /**
     * 去掉协议头和末尾两字节校验
     *
     * @param data
     * @return
     */
    public static byte[] removePro17(byte[] data) {
        // Null input comes back as null.
        if (data == null)
            return null;
        byte[] datas = new byte[0];
        // The decoder gets a copy, so the caller's array is never handed to it.
        byte[] data4 = new byte[data.length];
        System.arraycopy(data, 0, data4, 0, data.length);
        // In local debug mode 1, the frame is decoded first and its last two bytes are dropped. If
        // decoding throws, an empty array is returned.
        if (ModbusUtil.getLocalDebugMode() == 1) {// 局域网请求开关
            try {
                byte[] enCode = DatalogApUtil.getEnCode(data4);
                datas = Arrays.copyOfRange(enCode, 0, enCode.length - 2);
            } catch (Exception e) {
                e.printStackTrace();
                return datas;
            }
        } else {
            datas = data;
        }

        int length = datas.length;
        // Frames longer than 25 bytes keep only indexes 23 through length-3: a 30-byte frame
        // yields 5 bytes, datas[23] to datas[27]. Shorter frames come back as the original input
        // array, undecoded even in debug mode 1.
        if (length > 16 + 9) {
            byte[] data2 = new byte[length - 16 - 9];
            for (int n = 0; n < length; n++) {
                if (n > 16 + 6 && n < length - 2) {
                    data2[n - 16 - 7] = datas[n];
                }
            }
            return data2;
        }
        return data;
    }

    /**
     * Maps an unsigned 16-bit reading to its signed value: 65535 gives -1, 32768 gives -32768, and
     * 32767 or less is returned unchanged.
     */
    public static int getNegativNum(int value) {
        //大于32767就是负数
        if (value > 32767) {
            return value - 65536;
        }
        return value;
    }

}
