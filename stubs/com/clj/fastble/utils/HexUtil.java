// Stand-in for FastBle's com.clj.fastble.utils.HexUtil: bytes as hex text.
package com.clj.fastble.utils;

public class HexUtil {
    public static String formatHexString(byte[] data, boolean addSpace) {
        // Empty input gives ""; the library gives null.
        if (data == null) return null;
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (addSpace && sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
