package com.welbedex.shinetools.modbusbox;

import java.util.Arrays;

/**
 * Builds the Modbus requests the screens send to the inverter through the datalogger (command 0x17)
 * and checks the replies. A request array is {function, first register, last register} for reads
 * (functions 3 and 4, and 20 for a recorded waveform) and {6, register, value} for a single write.
 */
public class ModbusUtil {
    /** 0: local WiFi, plain frames; 1: local WiFi, XOR-encoded frames; 2: Bluetooth, AES frames. */
    private static int localDebugMode = 0;
    private static byte invAddress = 1;
    private static String wifiType = "";

    public static int getLocalDebugMode() {
        return localDebugMode;
    }

    public static void setLocalDebugMode(int mode) {
        localDebugMode = mode;
    }

    public static String getWifiType() {
        return wifiType;
    }

    /** The inverter's Modbus slave address used by the following requests. */
    public static void setInvAddress(byte address) {
        invAddress = address;
    }

    /** Reads registers start..end (functions 3, 4, 20) or writes value to register start (function 6). */
    public static byte[] sendMsg(int fun, int start, int endOrValue) {
        int word = fun == 6 ? endOrValue : endOrValue - start + 1;
        return pack17(new byte[]{invAddress, (byte) fun, (byte) (start >> 8), (byte) start,
                (byte) (word >> 8), (byte) word});
    }

    /** Writes values to registers start..end with function 16. */
    public static byte[] sendMsg10(int fun, int start, int end, int[] values) {
        int count = end - start + 1;
        byte[] data = new byte[count * 2];
        for (int i = 0; i < count && i < values.length; i++) {
            data[i * 2] = (byte) (values[i] >> 8);
            data[i * 2 + 1] = (byte) values[i];
        }
        return sendMsgByte10(fun, start, end, data);
    }

    /** Writes registers start..end with function 16, their contents given as bytes (two per register). */
    public static byte[] sendMsgByte10(int fun, int start, int end, byte[] values) {
        int count = end - start + 1;
        byte[] head = {invAddress, (byte) fun, (byte) (start >> 8), (byte) start,
                (byte) (count >> 8), (byte) count, (byte) (count * 2)};
        return pack17(DatalogApUtil.concat(head, Arrays.copyOf(values, count * 2)));
    }

    /**
     * A reply carries a whole, error-free Modbus frame: its CRC (low byte first) matches and the
     * function code has no exception bit.
     */
    public static boolean checkModbus(byte[] frame) {
        byte[] modbus = getModbus(frame);
        if (modbus == null || modbus.length < 5) return false;
        int n = modbus.length - 2;
        int crc = CRC16.calcCrc16(modbus, 0, n);
        return (modbus[n] & 0xFF) == (crc & 0xFF) && (modbus[n + 1] & 0xFF) == crc >> 8
                && (modbus[1] & 0x80) == 0;
    }

    /** The Modbus frame inside a 0x17 reply, decoded, or null when the frame is too short. */
    public static byte[] getModbus(byte[] frame) {
        try {
            // mode 1 replies are XOR-encoded; mode 2 AES replies come decrypted, over Bluetooth
            // (BleController) and off a socket (SocketClientUtil) alike
            byte[] plain = localDebugMode == 1 ? DatalogApUtil.getEnCode(frame) : frame;
            int length = DatalogApUtil.byte2Int(new byte[]{plain[18], plain[19]});
            if (length < 2 || 20 + length > plain.length) return null;
            return Arrays.copyOfRange(plain, 20, 20 + length);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] pack17(byte[] pdu) {
        int crc = CRC16.calcCrc16(pdu);
        byte[] modbus = DatalogApUtil.concat(pdu, new byte[]{(byte) crc, (byte) (crc >> 8)});
        byte[] payload = DatalogApUtil.concat(new byte[]{(byte) (modbus.length >> 8), (byte) modbus.length}, modbus);
        return DatalogApUtil.pack(DatalogApUtil.protocolOfMode(), (byte) 0x17, null, payload);
    }
}
