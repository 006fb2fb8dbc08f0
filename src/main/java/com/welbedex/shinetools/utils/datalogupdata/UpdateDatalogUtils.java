package com.welbedex.shinetools.utils.datalogupdata;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits a firmware file into the packets sent to the datalogger.
 */
public class UpdateDatalogUtils {

    /** Bytes per packet. */
    public static final int PACKET_SIZE = 1024;

    /**
     * The file in PACKET_SIZE packets, in order; the last one holds only what is left, so each
     * packet's array() is exactly its bytes.
     */
    public static List<ByteBuffer> getFileByte1024(String path) throws IOException {
        List<ByteBuffer> packets = new ArrayList<>();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[PACKET_SIZE];
            int n;
            while ((n = readFully(in, buffer)) > 0) {
                packets.add(ByteBuffer.wrap(Arrays.copyOf(buffer, n)));
            }
        }
        return packets;
    }

    /** The Bluetooth upgrade screens' name for the same split. */
    public static List<ByteBuffer> getFileByFis2(String path) throws IOException {
        return getFileByte1024(path);
    }

    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int n = in.read(buffer, total, buffer.length - total);
            if (n < 0) break;
            total += n;
        }
        return total;
    }
}
