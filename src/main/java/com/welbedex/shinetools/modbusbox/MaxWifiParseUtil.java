package com.welbedex.shinetools.modbusbox;

import java.nio.charset.StandardCharsets;

/**
 * Reads register values out of the register data that RegisterParseUtil.removePro17 leaves: two
 * bytes a register, high byte first. Replies come in blocks of at most 125 registers starting at a
 * multiple of 125, so the "125" readers take a register number and use its place in its block.
 */
public class MaxWifiParseUtil {

    /** count registers from register index + offset of the data. */
    public static byte[] subBytes(byte[] bytes, int index, int offset, int count) {
        byte[] out = new byte[count * 2];
        System.arraycopy(bytes, (index + offset) * 2, out, 0, out.length);
        return out;
    }

    /** count registers from register number register, in a reply to its block of 125. */
    public static byte[] subBytes125(byte[] bytes, int register, int offset, int count) {
        return subBytes(bytes, register % 125, offset, count);
    }

    public static byte[] subBytesFull(byte[] bytes, int index, int offset, int count) {
        return subBytes(bytes, index, offset, count);
    }

    /** count registers from register, in a reply that starts at register start. */
    public static byte[] subBytesByResgister(byte[] bytes, int start, int register, int count) {
        return subBytes(bytes, register - start, 0, count);
    }

    /** The first register as an unsigned value. */
    public static int obtainValueOne(byte[] bytes) {
        return (bytes[0] & 0xFF) << 8 | bytes[1] & 0xFF;
    }

    /** Register number register (by its place in its block of 125), unsigned. */
    public static int obtainValueOne(byte[] bytes, int register) {
        return obtainValueOne(subBytes125(bytes, register, 0, 1));
    }

    /** Registers register and register + 1 as one 32-bit value, high word first. */
    public static int obtainValueTwo(byte[] bytes, int register) {
        return obtainValueHAndL(subBytes125(bytes, register, 0, 2));
    }

    /** Two registers as one value: the first the high word, the second the low word. */
    public static int obtainValueHAndL(byte[] bytes) {
        return obtainValueOne(bytes) << 16 | ((bytes[2] & 0xFF) << 8 | bytes[3] & 0xFF);
    }

    /** One register of a two-register value: flag 1 gives it as the high word, 0 as the low word. */
    public static int obtainRegistValueHOrL(int flag, byte high, byte low) {
        int value = (high & 0xFF) << 8 | low & 0xFF;
        return flag == 1 ? value << 16 : value;
    }

    /** Register index of the data, unsigned; used for the BDC blocks whose indexes go past 125. */
    public static int usBdcObtainValueOne(byte[] bytes, int index) {
        return obtainValueOne(subBytes(bytes, index, 0, 1));
    }

    /** Registers read as ASCII, two characters each, without the surrounding blanks and NULs. */
    public static String obtainRegistValueAscii(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII).trim();
    }

    public static String obtainValueAscii(byte[] bytes) {
        return obtainRegistValueAscii(bytes);
    }

    /** As obtainRegistValueAscii, with the NULs inside the text dropped too. */
    public static String obtainRegistValueAsciiYesNull(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII).replace("\u0000", "").trim();
    }
}
