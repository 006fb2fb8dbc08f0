package com.welbedex.shinetools.modbusbox;

import com.welbedex.okgrowatt.internal.ssl.AESCBC;
import com.welbedex.okgrowatt.internal.ssl.XOR;
import com.welbedex.shinetools.bluetooth.BleManager;
import com.welbedex.shinetools.modbusbox.bean.DatalogAPSetParam;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Frames of the datalogger's local protocol:
 * tid(2) protocol(2) length(2) address(1) command(1) data zone [CRC16(2)].
 * The data zone is the datalogger serial (10 bytes) and the command's payload; the length counts the
 * zone plus 2. Protocol 3 sends the zone plain; 5 XOR-encodes it, 6 and 7 AES-encrypt it zero-padded
 * to 16 bytes (then tid is the frame size - 2); these three end with a CRC16 over the frame, high
 * byte first. Commands: 0x17 Modbus pass-through, 0x18 set parameters, 0x19 read parameters,
 * 0x26 upgrade packets.
 */
public class DatalogApUtil {
    private static final String SN_ZERO = "0000000000";

    /** The protocol the current local debug mode speaks: 0 plain (3), 1 XOR (5), 2 Bluetooth AES (7). */
    public static int protocolOfMode() {
        int mode = ModbusUtil.getLocalDebugMode();
        return mode == 1 ? 5 : mode == 2 ? 7 : 3;
    }

    /** Builds one frame around the serial and the payload. */
    public static byte[] pack(int protocol, byte cmd, String sn, byte[] payload) {
        byte[] serial = Arrays.copyOf((sn == null ? SN_ZERO : sn).getBytes(StandardCharsets.US_ASCII), 10);
        byte[] zone = concat(serial, payload);
        int tid = 1;
        byte[] body = zone;
        if (protocol == 5) {
            body = XOR.INSTANCE.encode(zone);
        } else if (protocol == 6 || protocol == 7) {
            body = AESCBC.INSTANCE.encode(Arrays.copyOf(zone, (zone.length + 15) / 16 * 16));
            tid = body.length + 8;
        }
        byte[] head = {(byte) (tid >> 8), (byte) tid, 0, (byte) protocol,
                (byte) ((zone.length + 2) >> 8), (byte) (zone.length + 2), 1, cmd};
        byte[] frame = concat(head, body);
        if (protocol == 3) return frame;
        int crc = CRC16.calcCrc16(frame);
        return concat(frame, new byte[]{(byte) (crc >> 8), (byte) crc});
    }

    /** 0x19: reads the parameters numbered in nos over Bluetooth. */
    public static byte[] sendMsg_blue19(byte cmd, String sn, int[] nos) {
        return pack(7, cmd, sn, readPayload(nos));
    }

    public static byte[] sendMsg_blue19ByMaster(byte cmd, String sn, int[] nos) {
        return sendMsg_blue19(cmd, sn, nos);
    }

    /** 0x18: sets the given parameters over Bluetooth. */
    public static byte[] sendMsg_bt18(byte cmd, String sn, List<DatalogAPSetParam> params) {
        return pack(7, cmd, sn, setPayload(params));
    }

    /** 0x18 with the device key (parameter 54) to the datalogger, through the BLE controller. */
    public static void sendBleSecretKey(String sn) {
        DatalogAPSetParam key = new DatalogAPSetParam();
        key.setParamnum(54);
        key.setLength(32);
        key.setValue("DEVICE_COMMON_KEY_PLACEHOLDER_01");
        BleManager.getInstance().sendByteData(sendMsg_bt18((byte) 0x18, sn, Collections.singletonList(key)));
    }

    public static byte[] sendMsg_bt18ByMaster(byte cmd, String sn, List<DatalogAPSetParam> params, boolean isMaster) {
        return sendMsg_bt18(cmd, sn, params);
    }

    /** 0x26: one upgrade packet of total (the last index) in the current mode's protocol. */
    public static byte[] numberServerPro26(byte cmd, String sn, int total, int index, byte[] data) {
        return pack(protocolOfMode(), cmd, sn, upgradePayload(total, index, data));
    }

    public static byte[] numberServerPro26Protocol7(byte cmd, String sn, int total, int index, byte[] data) {
        return pack(7, cmd, sn, upgradePayload(total, index, data));
    }

    /** count(2), then each parameter number(2). */
    public static byte[] readPayload(int[] nos) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put2(out, nos.length);
        for (int no : nos) put2(out, no);
        return out.toByteArray();
    }

    /** count(2), then each parameter as number(2) length(2) value. */
    public static byte[] setPayload(List<DatalogAPSetParam> params) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put2(out, params.size());
        for (DatalogAPSetParam p : params) {
            byte[] value = p.getValue() == null ? new byte[0] : p.getValue().getBytes(StandardCharsets.UTF_8);
            put2(out, p.getParamnum());
            put2(out, value.length);
            out.write(value, 0, value.length);
        }
        return out.toByteArray();
    }

    /** length(2) total(2) index(2) data, the length counting the data and the two numbers. */
    public static byte[] upgradePayload(int total, int index, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put2(out, data.length + 4);
        put2(out, total);
        put2(out, index);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    /** A reply frame is whole: header present, its length field matching, and its CRC right where it has one. */
    public static boolean checkData(byte[] frame) {
        if (frame == null || frame.length <= 8) return false;
        int length = byte2Int(new byte[]{frame[4], frame[5]});
        if (frame.length == length + 6) return true;
        return hasCrc(frame) && verifyDataComplete(frame);
    }

    /** The CRC16 over all but the last two bytes equals those two, high byte first. */
    public static boolean verifyDataComplete(byte[] frame) {
        if (frame == null || frame.length < 10) return false;
        int n = frame.length - 2;
        return CRC16.calcCrc16(frame, 0, n) == byte2Int(new byte[]{frame[n], frame[n + 1]});
    }

    /** XOR-decodes the data zone of a protocol 5 frame; header and CRC stay as they are. */
    public static byte[] getEnCode(byte[] frame) {
        byte[] out = frame.clone();
        byte[] zone = XOR.INSTANCE.decode(Arrays.copyOfRange(frame, 8, frame.length - 2));
        System.arraycopy(zone, 0, out, 8, zone.length);
        return out;
    }

    /**
     * The frame with its data zone in clear: protocol 5 XOR-decoded, 6 and 7 AES-decrypted and cut to
     * the length the header gives (the zero padding goes), so it reads as a plain frame with its CRC.
     */
    public static byte[] decryptData(byte[] frame) {
        int protocol = byte2Int(new byte[]{frame[2], frame[3]});
        if (protocol == 5) return getEnCode(frame);
        if (protocol != 6 && protocol != 7) return frame;
        int zoneLength = byte2Int(new byte[]{frame[4], frame[5]}) - 2;
        byte[] zone = AESCBC.INSTANCE.decode(Arrays.copyOfRange(frame, 8, frame.length - 2));
        return concat(Arrays.copyOf(frame, 8), Arrays.copyOf(zone, zoneLength),
                Arrays.copyOfRange(frame, frame.length - 2, frame.length));
    }

    /** Big-endian, unsigned. */
    public static int byte2Int(byte[] bytes) {
        int v = 0;
        for (byte b : bytes) v = v << 8 | (b & 0xFF);
        return v;
    }

    static boolean hasCrc(byte[] frame) {
        int protocol = byte2Int(new byte[]{frame[2], frame[3]});
        int length = byte2Int(new byte[]{frame[4], frame[5]});
        return protocol != 3 && (frame.length == length + 8
                || byte2Int(new byte[]{frame[0], frame[1]}) == frame.length - 2);
    }

    private static void put2(ByteArrayOutputStream out, int v) {
        out.write(v >> 8);
        out.write(v);
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }
}
