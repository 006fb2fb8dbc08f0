package com.welbedex.shinetools.modbusbox;

import com.github.mikephil.charting.data.Entry;
import com.welbedex.shinetools.modbusbox.bean.MaxCheckErrorTotalBean;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.modbusbox.bean.ToolStorageDataBean;
import com.welbedex.shinetools.module.localbox.ustool.bean.BDCInfoBean;
import com.welbedex.shinetools.module.localbox.sphup.SPHUPParseUtils;
import com.welbedex.shinetools.module.localbox.wit.utils.ParseUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Takes the register data out of the inverter's replies and fills the data beans from it.
 */
public class RegisterParseUtil {

    /**
     * The register data of a 0x17 reply: the frame is decoded and loses its CRC in mode 1 (mode 2
     * frames come decrypted and without their CRC, which BleController drops), then the 23 bytes up
     * to the Modbus byte count and the Modbus CRC are dropped.
     * A frame of 25 bytes or less is returned as it came.
     */
    public static byte[] removePro17(byte[] frame) {
        if (frame == null) return null;
        byte[] plain = new byte[0];
        if (ModbusUtil.getLocalDebugMode() == 1) {
            try {
                byte[] decoded = DatalogApUtil.getEnCode(frame.clone());
                plain = Arrays.copyOfRange(decoded, 0, decoded.length - 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            plain = frame;
        }
        if (plain.length > 25) {
            return Arrays.copyOfRange(plain, 23, plain.length - 2);
        }
        return frame;
    }

    /** The register data of a reply, taken by the Modbus length it carries; the frame itself when there is none. */
    public static byte[] removeFullPro(byte[] frame) {
        byte[] modbus = ModbusUtil.getModbus(frame);
        if (modbus == null || modbus.length < 5) return frame;
        return Arrays.copyOfRange(modbus, 3, modbus.length - 2);
    }

    /** Input registers 3000..3124 (BMS version, BDC status); the same job as ParseUtils does for them. */
    public static void parseInput3kT3124V2(MaxDataBean bean, byte[] frame) {
        ParseUtils.parseInput3000To3124DeviceInfo(bean, frame);
    }

    /**
     * Input registers 3125..3249 (battery voltage and temperature limits), as ParseUtils reads them,
     * and the first BDC's block 3165..3233 in them (MODXHBatParamActivity reads a single BDC so).
     */
    public static void parseInput3125T3249(MaxDataBean bean, byte[] frame) {
        ParseUtils.parseInput3125To3249DeviceInfo(bean, frame);
        parseBdcInput(bean, removePro17(frame), 3125);
    }

    /** Input registers 1000..1124 (powers, energies, off-grid output, BMS), as SPHUPParseUtils reads them. */
    public static void parseInput1kT1124Mix(MaxDataBean bean, byte[] frame) {
        SPHUPParseUtils.parseInput1kT1124SPHUP(bean, frame);
    }

    /** A serial number of up to 30 ASCII characters (15 registers). */
    public static String parseSn30(byte[] bytes) {
        return MaxWifiParseUtil.bytesToString(bytes);
    }

    /**
     * Index in a BDC's input block of register src of the first BDC's layout (3165..3233); every
     * BDC's block, wherever it starts, repeats that layout.
     */
    public static int bdc04SrcIndex(int start, int src, int no) {
        return src - 3165;
    }

    /**
     * A BDC's holding block, laid out as the first BDC's 3085..3124 (OnlyUSBDCParamActivity reads
     * BDC no's copy at start = 5000 + 40 * no, USBDCParamActivity the first at 3085 itself).
     */
    public static void parseUSHold3085T3124(MaxDataBean bean, byte[] frame, int start, int no) {
        parseBdcHold(bean, removePro17(frame), 3085);
    }

    /**
     * A BDC's input block, laid out as the first BDC's 3165..3233 (OnlyUSBDCParamActivity reads BDC
     * no's copy at start = 4008 + 108 * no, USBDCParamActivity the first at 3165 itself).
     */
    public static void parseUSHold3165T3233(MaxDataBean bean, byte[] frame, int start, int no) {
        parseBdcInput(bean, removePro17(frame), 3165);
    }

    /** Holding registers 3000..3124, with the single BDC's block 3085..3124 in them (MODXHBatParamActivity). */
    public static void parseHold3kT3124(MaxDataBean bean, byte[] frame) {
        parseBdcHold(bean, removePro17(frame), 3000);
    }

    /**
     * The BDC's identity, in the order the BDC page shows it; 3085 and 3086 (the baud rate
     * MODXHConfigControl reads) hold none of it. first is the register the data starts at.
     * 3087 battery model, 3088..3091 BDC firmware (ASCII), 3092..3096 BDC serial number (ASCII),
     * 3097 BDC mode, 3098..3101 M3 version, 3102..3105 BMS version, 3106..3107 BMS hardware
     * version, 3108..3109 BDC hardware version (ASCII), 3110..3113 battery maker (ASCII),
     * 3114 battery modules, 3115 device type code.
     */
    private static void parseBdcHold(MaxDataBean bean, byte[] bytes, int first) {
        BDCInfoBean bdc = bean.getBdcInfoBean();
        bdc.setBatModel(String.valueOf(bdcValue(bytes, first, 3087)));
        bean.setBdcVervison(bdcAscii(bytes, first, 3088, 4));
        bdc.setBdc_serialnumber(bdcAscii(bytes, first, 3092, 5));
        bdc.setBdc_mode(String.valueOf(bdcValue(bytes, first, 3097)));
        bdc.setM3_version(bdcAscii(bytes, first, 3098, 4));
        bdc.setBms_version(bdcAscii(bytes, first, 3102, 4));
        bdc.setBmsHwVersion(bdcAscii(bytes, first, 3106, 2));
        bdc.setBdcHwVersion(bdcAscii(bytes, first, 3108, 2));
        bdc.setBattery_company(bdcAscii(bytes, first, 3110, 4));
        bdc.setBattery_num(String.valueOf(bdcValue(bytes, first, 3114)));
        bean.setDeviceTypeCode(bdcValue(bytes, first, 3115));
    }

    /**
     * The BDC's running values, in the order the BDC page shows them, around those its siblings
     * already read: SystemDataActivity's SOC at 3171 and discharge / charge power (0.1 W) at
     * 3178..3179 / 3180..3181 (BDC 1's 4008 + 13, BDC 2's 4116 + 6 and + 13), 3192 battery
     * temperature as OnlyUSBDCParamActivity reads it, 3193/3194 and 3231/3232 as ParseUtils reads
     * them, 3198 the BM count. first is the register the data starts at.
     * 3165 status, 3166 work mode, 3167..3168 charged and 3169..3170 discharged energy (0.1 kWh),
     * 3172/3173 fault and sub code, 3174/3175 warning and sub code, 3176 upper and 3177 lower
     * inductor current; 3182 BAT voltage, 3183 BAT current, 3184 temperature A, 3185 temperature B,
     * 3186 upper, 3187 lower and 3188 total BUS voltage, 3189 derate mode; 3190 BMS voltage,
     * 3191 BMS current, 3195 max charge and 3196 max discharge current, 3197 SOH, 3199 CV voltage,
     * 3200..3201 BMS faults, 3202..3204 warnings, 3205..3207 protections. The x10 values are for the
     * device types that count in tenths.
     */
    private static void parseBdcInput(MaxDataBean bean, byte[] bytes, int first) {
        BDCInfoBean bdc = bean.getBdcInfoBean();
        ToolStorageDataBean st = bean.getStorageBeen();
        st.setStatusBDC(bdcValue(bytes, first, 3165));
        st.setWorkModeBDC(bdcValue(bytes, first, 3166));
        bdc.setChage_total(Arith.mul(bdcValue2(bytes, first, 3167), 0.1));
        bdc.setDischarge_total(Arith.mul(bdcValue2(bytes, first, 3169), 0.1));
        st.setSoc(bdcValue(bytes, first, 3171));
        st.setErrorStorage(bdcValue(bytes, first, 3172));
        st.setError2Storage(bdcValue(bytes, first, 3173));
        st.setWarmStorage(bdcValue(bytes, first, 3174));
        st.setWarm2Storage(bdcValue(bytes, first, 3175));
        st.setaBB((short) bdcValue(bytes, first, 3176));
        st.setaLLC((short) bdcValue(bytes, first, 3177));
        bdc.setBattery_dischage_power(Arith.mul(bdcValue2(bytes, first, 3178), 0.1));
        bdc.setBattery_charge_power(Arith.mul(bdcValue2(bytes, first, 3180), 0.1));
        int vBat = bdcValue(bytes, first, 3182);
        st.setvBat(vBat);
        st.setvBatMulti10(Arith.mul(vBat, 0.1));
        st.setaBat((short) bdcValue(bytes, first, 3183));
        st.setTempA((short) bdcValue(bytes, first, 3184));
        st.setTempB((short) bdcValue(bytes, first, 3185));
        st.setvBus2(bdcValue(bytes, first, 3186));
        st.setvBus3(bdcValue(bytes, first, 3187));
        st.setvBus1(bdcValue(bytes, first, 3188));
        bean.getDeviceBeen().setDerateMode(bdcValue(bytes, first, 3189));
        int vBms = bdcValue(bytes, first, 3190);
        st.setvBms(vBms);
        st.setvBms2(vBms / 10);
        int aBms = (short) bdcValue(bytes, first, 3191);
        st.setaBms(aBms);
        st.setaBmsMulti10(Arith.mul(aBms, 0.1));
        st.setTempBms((short) bdcValue(bytes, first, 3192));
        int aChargeMax = bdcValue(bytes, first, 3195);
        st.setaChargeMax(aChargeMax);
        st.setaChargeMaxMulti10(Arith.mul((short) aChargeMax, 0.1));
        int aDischargeMax = bdcValue(bytes, first, 3196);
        st.setaDischargeMax(aDischargeMax);
        st.setAdisChargeMax(aDischargeMax);
        st.setAdisChargeMaxMulit10(Arith.mul((short) aDischargeMax, 0.1));
        st.setSoh(bdcValue(bytes, first, 3197));
        int vCV = bdcValue(bytes, first, 3199);
        st.setvCV(vCV);
        st.setvCV10(vCV / 10);
        st.setBmsError1(bdcValue(bytes, first, 3200));
        st.setBmsError2(bdcValue(bytes, first, 3201));
        st.setBmsWarining(bdcValue(bytes, first, 3202));
        st.setBmsWarining2(bdcValue(bytes, first, 3203));
        st.setBmsWarining3(bdcValue(bytes, first, 3204));
        st.setBmsProtect1(bdcValue(bytes, first, 3205));
        st.setBmsProtect2(bdcValue(bytes, first, 3206));
        st.setBmsProtect3(bdcValue(bytes, first, 3207));
    }

    /** Register src of a block whose data starts at register first; 0 when the reply is shorter. */
    private static int bdcValue(byte[] bytes, int first, int src) {
        int index = src - first;
        if (bytes == null || (index + 1) * 2 > bytes.length) return 0;
        return MaxWifiParseUtil.usBdcObtainValueOne(bytes, index);
    }

    /** Registers src and src + 1 as one 32-bit value, high word first. */
    private static int bdcValue2(byte[] bytes, int first, int src) {
        return bdcValue(bytes, first, src) << 16 | bdcValue(bytes, first, src + 1);
    }

    /** count registers from src as ASCII text; empty when the reply is shorter. */
    private static String bdcAscii(byte[] bytes, int first, int src, int count) {
        int index = src - first;
        if (bytes == null || (index + count) * 2 > bytes.length) return "";
        return MaxWifiParseUtil.bytesToString(MaxWifiParseUtil.subBytes(bytes, index, 0, count));
    }

    /**
     * One block (function 20, 125 registers) of a recorded waveform: 20 blocks carry the curves one
     * after another, 5 blocks each, so block count holds points (count % 5) * 125 onwards of curve
     * count / 5. Each point is a signed register times the curve's multiplier.
     */
    public static void parseMaxErr14(MaxCheckErrorTotalBean bean, byte[] frame, int count) {
        byte[] registers = removePro17(frame);
        ArrayList<Entry> curve = bean.getDataList().get(count / 5);
        if (count % 5 == 0) curve.clear();
        double mult = count / 5 < bean.getMults().size() ? bean.getMults().get(count / 5) : 1;
        for (int i = 0; i + 1 < registers.length; i += 2) {
            short value = (short) ((registers[i] & 0xFF) << 8 | registers[i + 1] & 0xFF);
            curve.add(new Entry((count % 5) * 125 + i / 2, (float) (value * mult)));
        }
    }
}
