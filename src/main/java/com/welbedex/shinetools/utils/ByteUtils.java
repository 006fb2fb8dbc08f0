package com.welbedex.shinetools.utils;

import java.nio.charset.StandardCharsets;

/**
 * Big-endian conversions of register bytes.
 */
public class ByteUtils {

    public static int byteToUnsignedInt(byte b) {
        return b & 0xFF;
    }

    public static int convert2BytesToUnsignedInt(byte[] bytes) {
        return (bytes[0] & 0xFF) << 8 | bytes[1] & 0xFF;
    }

    public static int convert2BytesToSignedInt(byte[] bytes) {
        return (short) convert2BytesToUnsignedInt(bytes);
    }

    /** Bits fromBit..toBit (inclusive, bit 0 the lowest) of the 16-bit word. */
    public static int convert2BytesToUnSignedIntSub(byte[] bytes, int fromBit, int toBit) {
        return convert2BytesToUnsignedInt(bytes) >> fromBit & ((1 << (toBit - fromBit + 1)) - 1);
    }

    public static long convert4BytesToUnsignedLong(byte[] bytes) {
        return ((long) convert2BytesToUnsignedInt(bytes) << 16) | ((bytes[2] & 0xFF) << 8 | bytes[3] & 0xFF);
    }

    /** ASCII text with the NUL padding removed. */
    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII).replace("\u0000", "").trim();
    }
}
