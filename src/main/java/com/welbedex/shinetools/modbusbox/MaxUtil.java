package com.welbedex.shinetools.modbusbox;

import android.content.Context;

/**
 * Checks of write replies and the decoding of the inverter's model fields.
 */
public class MaxUtil {

    /** A write (function 6 or 16) was acknowledged: the reply's Modbus frame is whole and no exception. */
    public static boolean checkReceiverFull(byte[] frame) {
        return ModbusUtil.checkModbus(frame);
    }

    /** A function 16 write was acknowledged. */
    public static boolean checkReceiverFull10(byte[] frame) {
        byte[] modbus = ModbusUtil.getModbus(frame);
        return ModbusUtil.checkModbus(frame) && modbus[1] == 0x10;
    }

    /** The Modbus frame (as ByteArrayExtensionKt.checkData gives it) answers a function 16 write. */
    public static boolean checkReceiver10(byte[] modbus) {
        return modbus != null && modbus.length > 1 && modbus[1] == 0x10;
    }

    public static boolean isCheckFull(Context context, byte[] frame) {
        return checkReceiverFull(frame);
    }

    public static boolean isCheckFull10(Context context, byte[] frame) {
        return checkReceiverFull10(frame);
    }

    /** The model word as eight hex digits, the highest nibble first. */
    public static String getDeviceModel(int model) {
        StringBuilder sb = new StringBuilder();
        for (int pos = 8; pos >= 1; pos--) sb.append(getDeviceModelSingle(model, pos));
        return sb.toString();
    }

    /** The new model field (four registers) as sixteen hex digits. */
    public static String getDeviceModelNew4(long model) {
        StringBuilder sb = new StringBuilder();
        for (int pos = 16; pos >= 1; pos--) sb.append(getDeviceModelSingleNew(model, pos));
        return sb.toString();
    }

    /** Nibble pos (1 the lowest, 8 the highest) of the model word as a hex digit. */
    public static String getDeviceModelSingle(int model, int pos) {
        return Integer.toHexString(model >>> ((pos - 1) * 4) & 0xF).toUpperCase();
    }

    /** Nibble pos (1 the lowest, 16 the highest) of the new model field as a hex digit. */
    public static String getDeviceModelSingleNew(long model, int pos) {
        return Long.toHexString(model >>> ((pos - 1) * 4) & 0xF).toUpperCase();
    }

    /** The y of x on the straight line through (x1, y1) and (x2, y2). */
    public static double getValueByPos(double x1, double y1, double x2, double y2, double x) {
        return y1 + (y2 - y1) * (x - x1) / (x2 - x1);
    }
}
