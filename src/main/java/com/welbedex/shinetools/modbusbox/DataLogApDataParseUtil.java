package com.welbedex.shinetools.modbusbox;

import com.welbedex.okgrowatt.internal.ssl.XOR;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads the datalogger's replies (see DatalogApUtil for the frame): removePro takes the data zone
 * out, getDesBytes decodes it in mode 1, paserData reads the payload behind the 10-byte serial.
 */
public class DataLogApDataParseUtil {

    /** The data zone: the frame without its 8-byte header and its CRC; null for a frame too short. */
    public static byte[] removePro(byte[] frame) {
        if (frame == null || frame.length <= 8) return null;
        int end = DatalogApUtil.hasCrc(frame) ? frame.length - 2 : frame.length;
        return Arrays.copyOfRange(frame, 8, end);
    }

    /** The zone in clear: XOR-decoded in local debug mode 1, as it is otherwise. */
    public static byte[] getDesBytes(byte[] zone) {
        return ModbusUtil.getLocalDebugMode() == 1 ? XOR.INSTANCE.decode(zone) : zone;
    }

    /**
     * 0x18: parameter number(2) status(1); 0x19: status(1) count(2) then number(2) length(2)
     * value per parameter; 0x26: packet index(2) code(1). Each behind the serial.
     */
    public static DatalogResponBean paserData(byte cmd, byte[] zone) {
        DatalogResponBean bean = new DatalogResponBean();
        int fun = cmd & 0xFF;
        bean.setFuncode(fun);
        if (fun == 0x18) {
            bean.setParamNum(u16(zone, 10));
            bean.setStatusCode(zone[12] & 0xFF);
        } else if (fun == 0x19) {
            bean.setStatusCode(zone[10] & 0xFF);
            int count = u16(zone, 11);
            int at = 13;
            for (int i = 0; i < count; i++) {
                DatalogResponBean.ParamBean param = new DatalogResponBean.ParamBean();
                param.setNum(u16(zone, at));
                param.setLength(u16(zone, at + 2));
                param.setValue(new String(zone, at + 4, param.getLength(), StandardCharsets.UTF_8));
                bean.getParamBeanList().add(param);
                at += 4 + param.getLength();
            }
        } else if (fun == 0x26) {
            DatalogResponBean.ParamBean param = new DatalogResponBean.ParamBean();
            param.setDataNum(u16(zone, 10));
            param.setDataCode(zone[12] & 0xFF);
            bean.getParamBeanList().add(param);
        }
        return bean;
    }

    public static DatalogResponBean parserfun0x26Protocol7(byte[] zone) {
        return paserData((byte) 0x26, zone);
    }

    public static DatalogResponBean parserfun0x18_03(byte[] zone) {
        return paserData((byte) 0x18, zone);
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xFF) << 8 | b[at + 1] & 0xFF;
    }
}
