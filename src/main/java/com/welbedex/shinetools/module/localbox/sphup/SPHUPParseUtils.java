/*
 * Turns SPH/UP inverter Modbus response frames into values on a shared MaxDataBean and its device
 * and storage beans. Each parser first passes the raw frame through removePro17, which decodes or
 * copies the frame according to the local debug mode and strips a 23-byte header and 2-byte tail.
 * Each parser then reads values at fixed addresses inside its command's range. Several parsers
 * write the same fields (Ptouser, TotalEnergy, storage pCharge and pDischarge), so the last call
 * decides what is stored. parseInput0T124SPHUP and parseInput1kT1124SPHUP share a six-slot AC
 * list; each fills its own slots and keeps the other's.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.modbusbox.bean.MaxDataDeviceBean;
import com.welbedex.shinetools.modbusbox.bean.ToolStorageDataBean;
import com.welbedex.shinetools.utils.Log;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SPH/UP机型
 */
public class SPHUPParseUtils {
    //input命令0到124的数据解析

    public static void parseInput0To124SPHUP(MaxDataBean mMaxDataBean, byte[] resp) {
        // Each parser starts by unwrapping the frame with removePro17, so the addresses below are
        // read from the payload it returns, not from the raw frame.
        byte[] input1Response = removePro17(resp);
        // Error and warning codes come in pairs from addresses 105/106 and 110/111; each is read
        // with obtainValueOne and copied unchanged into the bean's err and warm fields.
        int errCode = MaxWifiParseUtil.obtainValueOne(input1Response, 105);
        int errCodeSecond = MaxWifiParseUtil.obtainValueOne(input1Response, 106);
        int warnCode = MaxWifiParseUtil.obtainValueOne(input1Response, 110);
        int warnCodeSecond = MaxWifiParseUtil.obtainValueOne(input1Response, 111);
        mMaxDataBean.setErrCode(errCode);
        mMaxDataBean.setErrCodeSecond(errCodeSecond);
        mMaxDataBean.setWarmCode(warnCode);
        mMaxDataBean.setWarmCodeSecond(warnCodeSecond);

        // parseInput1125To1249SPHUP also calls setTotalEnergy, reading address 1139, so whichever
        // of the two parsers runs last decides the stored total.
        int eTotal = MaxWifiParseUtil.obtainValueTwo(input1Response, 91);//eTotal
        mMaxDataBean.setTotalEnergy(eTotal);

        // Ptouser here is the sum of two two-register readings at 40 and 44.
        // parseInput1000To1124SPHUP also writes Ptouser, from 1015, so call order decides which
        // value survives.
        int pDischarge = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(input1Response, 40, 0, 2))
                + MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(input1Response, 44, 0, 2));
        mMaxDataBean.setPtouser(pDischarge);//pDischarge
    }

    //input命令1000到1124的数据解析
    public static void parseInput1000To1124SPHUP(MaxDataBean mMaxDataBean, byte[] resp) {
        // Today and total counters come in two-register pairs, with each total two addresses after
        // its today value: 1052/1054, 1056/1058, 1044/1046, 1048/1050 and 1060/1062.
        byte[] input1900Response = removePro17(resp);
        ToolStorageDataBean storageBeen = mMaxDataBean.getStorageBeen();
        // Address 1000 becomes the bean's status here, while parseInput1kT1124SPHUP stores the
        // same address as the device's DspStatus.
        mMaxDataBean.setStatus(MaxWifiParseUtil.obtainValueOne(input1900Response, 1000));//sys_work_mode
        storageBeen.seteChargeToday(MaxWifiParseUtil.obtainValueTwo(input1900Response, 1056));//e_battery_charge_today
        storageBeen.seteChargeTotal(MaxWifiParseUtil.obtainValueTwo(input1900Response, 1058));
        storageBeen.seteDischargeToday(MaxWifiParseUtil.obtainValueTwo(input1900Response, 1052));
        storageBeen.seteDischargeTotal(MaxWifiParseUtil.obtainValueTwo(input1900Response, 1054));
        mMaxDataBean.seteObtainToday(MaxWifiParseUtil.obtainValueTwo(input1900Response, 1044));
        mMaxDataBean.seteObtainTotal(MaxWifiParseUtil.obtainValueTwo(input1900Response, 1046));
        mMaxDataBean.setEtoGridToday(MaxWifiParseUtil.obtainValueTwo(input1900Response, 1048));
        mMaxDataBean.setEtoGridTotal(MaxWifiParseUtil.obtainValueTwo(input1900Response, 1050));
        mMaxDataBean.seteLoadToday(MaxWifiParseUtil.obtainValueTwo(input1900Response, 1060));
        mMaxDataBean.seteLoadTotal(MaxWifiParseUtil.obtainValueTwo(input1900Response, 1062));

        // parseInput1kT1124SPHUP repeats these two writes with the same obtainValueTwo reads of
        // 1011 and 1009, so either parser leaves the same values for the same frame.
        storageBeen.setpCharge(MaxWifiParseUtil.obtainValueTwo(input1900Response, 1011));
        storageBeen.setpDischarge(MaxWifiParseUtil.obtainValueTwo(input1900Response, 1009));
        // User and grid power are read with subBytes125 plus obtainValueHAndL. This is a different
        // path from the obtainValueTwo reads that parseInput1kT1124SPHUP uses for the same
        // addresses 1015 and 1023.
        int pinv = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(input1900Response, 1015, 0, 2));
        int pactogrid = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(input1900Response, 1023, 0, 2));
        mMaxDataBean.setPtouser(pinv);
        mMaxDataBean.setPtogrid(pactogrid);
    }

    //input命令1125到1249的数据解析
    public static void parseInput1125To1249SPHUP(MaxDataBean mMaxDataBean, byte[] resp) {
        byte[] input1125Response = removePro17(resp);
        // The 1125 block supplies today/total energy and today/total energy-to-use as two-register
        // pairs at 1137, 1139, 1141 and 1143.
        mMaxDataBean.setTodayEnergy(MaxWifiParseUtil.obtainValueTwo(input1125Response, 1137));//daQty
        mMaxDataBean.setTotalEnergy(MaxWifiParseUtil.obtainValueTwo(input1125Response, 1139));//alQty
        mMaxDataBean.setTodayEnergyToUse(MaxWifiParseUtil.obtainValueTwo(input1125Response, 1141));//daToU
        mMaxDataBean.setTotalEnergyToUse(MaxWifiParseUtil.obtainValueTwo(input1125Response, 1143));//alToU
        mMaxDataBean.setNormalPower(MaxWifiParseUtil.obtainValueTwo(input1125Response, 1145));//pAcNPCC,用电总功率Normal load 标称!负载
    }

    //holding命令0到124的数据解析
    public static void parseHold0T124SPHUP(MaxDataBean mMaxDataBean, byte[] resp) {
        // Text fields are decoded from runs of holding registers with obtainRegistValueAscii:
        // eight registers from 34 for the company, five from 23 for the serial number and three
        // from 9 for the firmware.
        byte[] holding1Response = removePro17(resp);
        Log.i("receive1", SocketClientUtil.bytesToHexString(holding1Response));
        String company = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(holding1Response, 34, 0, 8));
        String serialNumber = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(holding1Response, 23, 0, 5));
        // The model spans two registers starting at 28, which obtainValueHAndL combines into one
        // int.
        int model = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes(holding1Response, 28, 0, 2));
        String firm = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(holding1Response, 9, 0, 3));
        // pf is stored as the raw register value, with no scaling applied.
        int pf = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(holding1Response, 89, 0, 1));//功率因数，放在storage里面
        MaxDataDeviceBean mMaxDataDeviceBean = mMaxDataBean.getDeviceBeen();
        mMaxDataDeviceBean.setSn(serialNumber);
        mMaxDataDeviceBean.setCompany(company);
        mMaxDataDeviceBean.setFirmVersionOut(firm);
        mMaxDataDeviceBean.setModel(model);
        mMaxDataBean.getStorageBeen().setPf(pf);
    }

    //input命令0到124的数据解析
    public static void parseInput0T124SPHUP(MaxDataBean mMaxDataBean, byte[] resp) {
        byte[] inputInverterResponse = removePro17(resp);
        Log.i("receive1", SocketClientUtil.bytesToHexString(inputInverterResponse));
        mMaxDataBean.getDeviceBeen();

        //----------信息解析------------
        int vpv1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(inputInverterResponse, 3, 0, 1)) ;
        int vpv2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(inputInverterResponse, 7, 0, 1)) ;
        int apv1 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(inputInverterResponse, 4, 0, 1)) ;
        int apv2 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(inputInverterResponse, 8, 0, 1)) ;

        // The PV list order is fixed as voltage, then current, for string 1 (addresses 3, 4) and
        // then string 2 (7, 8). Readers must index it as [v1, a1, v2, a2]. Each raw value goes
        // through Arith.mul with 0.1 and is stored as a string.
        List<String> pvList = new ArrayList<>();
        pvList.add("" + Arith.mul(vpv1, 0.1F));
        pvList.add("" + Arith.mul(apv1, 0.1F));
        pvList.add("" + Arith.mul(vpv2, 0.1F));
        pvList.add("" + Arith.mul(apv2, 0.1F));

        mMaxDataBean.setPVList(pvList);

        // vpr and vacT are two-register reads (40 and 35), while vacR and vacS are single
        // registers (37, 38). The list order below is vpr, vacR, vacS, vacT, not address order.
        int vpr = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(inputInverterResponse, 40, 0, 2));
        int vacR = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(inputInverterResponse, 37, 0, 1)) ;
        int vacS = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(inputInverterResponse, 38, 0, 1)) ;
        int vacT = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(inputInverterResponse, 35, 0, 2));

        // The AC list has a fixed layout: indexes 0 to 3 hold the scaled values below, and 4 and 5
        // are slots that parseInput1kT1124SPHUP fills. Running this method after that one
        // replaces the list but keeps the values already in those two slots.
        List<String> acList = new ArrayList<>();
        acList.add("" + Arith.mul(vpr, 0.1F));
        acList.add("" + Arith.mul(vacR, 0.1F));
        acList.add("" + Arith.mul(vacS, 0.1F));
        acList.add("" + Arith.mul(vacT, 0.1F));

        //pac
        List<String> oldAcList = mMaxDataBean.getACList();
        boolean hasPac = oldAcList != null && oldAcList.size() >= 6;
        // For example, an old list of six entries keeps its entries 4 and 5, while a null or
        // four-entry list gives empty strings in both slots.
        acList.add(hasPac ? oldAcList.get(4) : "");

        acList.add(hasPac ? oldAcList.get(5) : "");

        mMaxDataBean.setACList(acList);

        // Battery voltage at address 97 goes to BdcVbatDsp unscaled, unlike the PV and AC values
        // above.
        int vbat = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(inputInverterResponse, 97, 0, 1));

        ToolStorageDataBean storageBeen = mMaxDataBean.getStorageBeen();
        storageBeen.setBdcVbatDsp(vbat);
    }

    /**
     * input命令1000到1124的数据解析
     */
    public static void parseInput1kT1124SPHUP(MaxDataBean mMaxDataBean, byte[] resp) {
        // Reads the 1000-range frame for user and grid power, fault words, backup output, battery
        // and BMS values, and fills slots 4 and 5 of the shared AC list.
        byte[] input1kResponse = removePro17(resp);
        Log.i("receive1", SocketClientUtil.bytesToHexString(input1kResponse));

        int batDisPositive = MaxWifiParseUtil.obtainValueTwo(input1kResponse, 1015);//pinv
        int batChPositive = MaxWifiParseUtil.obtainValueTwo(input1kResponse, 1023);//pactogrid
        // The two powers are stored first and then read back through the getters, so the AC
        // entries come from the bean's stored PacToUser and PacToGrid, each passed to Arith.mul
        // with 0.1.
        mMaxDataBean.setPacToUser(batDisPositive);
        mMaxDataBean.setPacToGrid(batChPositive);

        List<String> acList = mMaxDataBean.getACList();
        // A list of at least six entries, as built by parseInput0T124SPHUP, is edited in place.
        // Its slots 0 to 3 survive, and the bean keeps the same list object in this branch.
        if (acList != null && acList.size() >= 6) {
            acList.set(4, "" + Arith.mul(mMaxDataBean.getPacToUser(), 0.1f));
            acList.set(5, "" + Arith.mul(mMaxDataBean.getPacToGrid(), 0.1f));
        } else {
            // With a null list or one shorter than six, a new list is built with empty strings in
            // slots 0 to 3. parseInput0T124SPHUP fills those slots later and keeps slots 4 and 5
            // when it rebuilds the list.
            acList = new ArrayList<>();
            acList.add("");
            acList.add("");
            acList.add("");
            acList.add("");
            acList.add("" + Arith.mul(mMaxDataBean.getPacToUser(), 0.1f));
            acList.add("" + Arith.mul(mMaxDataBean.getPacToGrid(), 0.1f));
            mMaxDataBean.setACList(acList);
        }

        MaxDataDeviceBean deviceBeen = mMaxDataBean.getDeviceBeen();
        ToolStorageDataBean storageBeen = mMaxDataBean.getStorageBeen();
        storageBeen.setpCharge(MaxWifiParseUtil.obtainValueTwo(input1kResponse, 1011));
        storageBeen.setpDischarge(MaxWifiParseUtil.obtainValueTwo(input1kResponse, 1009));


        // Eight consecutive fault words at addresses 1001 to 1008 map one to one onto SysFaultWord
        // through SysFaultWord7.
        mMaxDataBean.setSysFaultWord(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1001));
        mMaxDataBean.setSysFaultWord1(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1002));
        mMaxDataBean.setSysFaultWord2(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1003));
        mMaxDataBean.setSysFaultWord3(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1004));
        mMaxDataBean.setSysFaultWord4(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1005));
        mMaxDataBean.setSysFaultWord5(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1006));
        mMaxDataBean.setSysFaultWord6(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1007));
        mMaxDataBean.setSysFaultWord7(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1008));

        deviceBeen.setnBusV(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1042));
        deviceBeen.setDspStatus(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1000));
        deviceBeen.setPriority(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1044));

        // Output voltages are single registers four apart (1068, 1072, 1076), while the matching
        // currents are two-register reads at 1070, 1074 and 1078.
        storageBeen.setvAc1(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1068));
        storageBeen.setvAc2(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1072));
        storageBeen.setvAc3(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1076));

        storageBeen.setaAc1(MaxWifiParseUtil.obtainValueTwo(input1kResponse, 1070));
        storageBeen.setaAc2(MaxWifiParseUtil.obtainValueTwo(input1kResponse, 1074));
        storageBeen.setaAc3(MaxWifiParseUtil.obtainValueTwo(input1kResponse, 1078));

        storageBeen.setFacEPS(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1067));
        storageBeen.setLoadPercent(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1080));

        // Address 1087 feeds both BdcBatV here and vBms below. Addresses 1011 and 1009 are read a
        // second time with subBytes125 and obtainValueHAndL for the BDC charge and discharge
        // powers.
        int batVolt = MaxWifiParseUtil.obtainValueOne(input1kResponse, 1087);
        int SOC = MaxWifiParseUtil.obtainValueOne(input1kResponse, 1014);
        int bPCharge = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(input1kResponse, 1011, 0, 2));
        int bPDischarge = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(input1kResponse, 1009, 0, 2));
        storageBeen.setBdcBatV(batVolt);
        storageBeen.setBdcSoc(SOC);
        storageBeen.setBdcPCharge(bPCharge);
        storageBeen.setBdcPDisCharge(bPDischarge);

        // The BMS fields are single-register reads stored raw. Soc (1086) and BdcSoc (1014) come
        // from different addresses.
        storageBeen.setBmsStatus(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1083));
        storageBeen.setBmsError(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1085));
        storageBeen.setBmsWarm(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1099));
        storageBeen.setvBms(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1087));
        storageBeen.setaBms(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1088));
        storageBeen.setSoc(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1086));
        storageBeen.setTempBms(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1089));
        storageBeen.setvCV(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1097));
        storageBeen.setaChargeMax(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1090));
        storageBeen.setaDischargeMax(MaxWifiParseUtil.obtainValueOne(input1kResponse, 1043));
    }

    public static void parseHolding0To124SPHUP() {

    }

    /**
     * 去除协议中的17
     */
    public static byte[] removePro17(byte[] resp) {
        // A null frame returns null before the debug mode is checked.
        if (resp == null) return null;
        byte[] newResp = new byte[0];
        // Decoding works on a copy of resp (mode 2 takes the copy as it is); in the default mode
        // newResp is resp itself.
        byte[] li = new byte[resp.length];
        System.arraycopy(resp, 0, li, 0, resp.length);
        // Mode 1 drops two trailing bytes from the decoded frame before the common trim, so the
        // tail loses four bytes in all. For example, a 32-byte decoded frame becomes 30 bytes and
        // then 5 payload bytes.
        if (ModbusUtil.getLocalDebugMode() == 1) {
            try {
                byte[] code = DatalogApUtil.getEnCode(li);
                // If decoding throws, the method returns null, as for a null frame.
                newResp = Arrays.copyOfRange(code, 0, code.length - 2);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else if (ModbusUtil.getLocalDebugMode() == 2) {
            // BleController.handleData has already dropped the CRC of a mode 2 frame
            newResp = li;
        } else {
            newResp = resp;
        }
        int l = newResp.length;
        // 去掉前23位和后2位
        if (l > 25) {
            byte[] data = new byte[l - 25];
            // The loop walks all l indexes but copies only 23 to l - 3. With l = 30, indexes 23 to
            // 27 go to data[0] to data[4]. Because l > 25, at least one byte is kept.
            for (int i = 0; i < l; i++) {
                if (i > 22 && i < l - 2) {
                    data[i - 23] = newResp[i];
                }
            }
            return data;
        }
        // When the frame is 25 bytes or shorter, the caller gets the untouched
        // input back, not the decoded or trimmed frame, and the header bytes stay in place.
        return resp;
    }

    /**
     * 2的补码是负数
     */
    public static int getNegativNum(int i) {
        // Treats i as an unsigned 16-bit register and returns its two's-complement value. For
        // example, 65535 gives -1, 32768 gives -32768, and 32767 or less is returned unchanged.
        // Inputs above 65535 are not masked, so 70000 yields 4464.
        return i > 32767 ? i - 65536 : i;
    }


}
