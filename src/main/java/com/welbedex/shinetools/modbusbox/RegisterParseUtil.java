package com.welbedex.shinetools.modbusbox;

import com.github.mikephil.charting.data.Entry;
import com.welbedex.shinetools.modbusbox.bean.MaxCheckErrorTotalBean;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.module.localbox.sphup.SPHUPParseUtils;
import com.welbedex.shinetools.module.localbox.wit.utils.ParseUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Takes the register data out of the inverter's replies and fills the data beans from it.
 */
public class RegisterParseUtil {

    /**
     * The register data of a 0x17 reply: the frame is decoded in mode 1 and loses its CRC in
     * modes 1 and 2, then the 23 bytes up to the Modbus byte count and the Modbus CRC are dropped.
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
        } else if (ModbusUtil.getLocalDebugMode() == 2) {
            plain = Arrays.copyOfRange(frame, 0, frame.length - 2);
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

    /** Input registers 3125..3249 (battery voltage and temperature limits), as ParseUtils reads them. */
    public static void parseInput3125T3249(MaxDataBean bean, byte[] frame) {
        ParseUtils.parseInput3125To3249DeviceInfo(bean, frame);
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
