package com.welbedex.devicestub;

import com.welbedex.okgrowatt.internal.ssl.AESCBC;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the datalogger/inverter reached over the device's own access point.
 * A TCP server on loopback speaking the framing the app's encoders write:
 * tid(2) protocol(2) length(2) address(1) command(1) data zone [CRC16(2)], where the data zone is
 * the datalogger serial (10) followed by the command's payload; protocol 3 sends the zone plain,
 * 5 XOR-encoded, 6 and 7 AES-encrypted (zero-padded), the last three with a CRC16 over the frame.
 * Command 0x17 carries a Modbus RTU frame (length(2) + frame) for the inverter's registers
 * (functions 3, 4, 6, 16, and 20 reading the recorded fault waveform; writing 1 to 20000 joins the
 * network set at 20002-20100, 20000 then reads 4, or 5 when no network name is set); 0x18 sets and 0x19 reads datalogger parameters; 0x26 takes upgrade
 * packets, and the upgrade's progress is read back as a parameter: 80 for an inverter's files,
 * 101 for the datalogger's own, in percent of what the upgrade's first packet announced that has
 * come. {@link #handle(byte[])} turns one request frame into its reply, so a BLE stand-in can
 * answer through it too.
 */
public final class DeviceStub {
    public static final int DEFAULT_PORT = 5280;
    private static final byte[] XOR_KEY = "XOR_KEY".getBytes(StandardCharsets.US_ASCII);
    private static DeviceStub running;

    /** Holding registers (function 3/6/16) and input registers (function 4). */
    public final int[] holding = new int[65536];
    public final int[] input = new int[65536];
    /** The recorded waveform that function 20 reads. */
    public final int[] wave = new int[65536];
    /** Datalogger parameters set by 0x18 and read by 0x19, by parameter number. */
    public final Map<Integer, String> params = new ConcurrentHashMap<>();
    /** Upgrade packets received by 0x26, by packet index. */
    public final Map<Integer, byte[]> packets = new ConcurrentHashMap<>();
    /** The firmware body that follows a first upgrade packet (index 0) as plain bytes, and its announced length. */
    public volatile byte[] firmware;
    private volatile int fileLength;
    /** The parameter that reads the packet upgrade's progress: 80, or 101 once the file type set on 80 is the datalogger's own ("#type01"). */
    private volatile int progressParam = 80;
    private ServerSocket server;
    private Thread acceptor;

    public DeviceStub() {
        putAscii(holding, 23, "DEVSTUB001");
    }

    /** Starts a device on 127.0.0.1:port (0 picks a free port) and keeps it as the running one. */
    public static synchronized DeviceStub start(int port) throws IOException {
        stop();
        DeviceStub stub = new DeviceStub();
        stub.listen(port);
        running = stub;
        return stub;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    public static DeviceStub get() {
        return running;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        DeviceStub stub = start(port);
        System.out.println("device stand-in listening on 127.0.0.1:" + stub.getPort());
        Thread.currentThread().join();
    }

    public void listen(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> serve(s), "device-stub-conn");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "device-stub");
        t.setDaemon(true);
        t.start();
        acceptor = t;
    }

    public void close() {
        try {
            if (server != null) server.close();
            // the port refuses connections only once the thread blocked in accept has let go of it
            if (acceptor != null) acceptor.join(2000);
        } catch (IOException | InterruptedException ignored) {
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] head = new byte[6];
                in.readFully(head);
                if (fileLength >= head.length) {
                    // a header that came on another link (the Bluetooth bridge) announced this body
                    byte[] body = Arrays.copyOf(head, fileLength);
                    fileLength = 0;
                    for (int got = head.length; got < body.length; ) {
                        int n = in.read(body, got, body.length - got);
                        if (n < 0) throw new IOException("body cut short");
                        got += n;
                        params.put(101, String.valueOf((int) (got * 100L / body.length)));
                    }
                    firmware = body;
                    continue;
                }
                int tid = u16(head, 0), protocol = u16(head, 2), length = u16(head, 4);
                // 3: the length counts what follows it; 5: plus the CRC; 6/7: tid is the size - 2
                int total = protocol == 3 ? 6 + length : protocol == 5 ? 8 + length : tid + 2;
                byte[] frame = Arrays.copyOf(head, total);
                in.readFully(frame, 6, total - 6);
                byte[] reply = handle(frame);
                if (reply != null) {
                    out.write(reply);
                    out.flush();
                }
                if (fileLength > 0) {
                    byte[] body = new byte[fileLength];
                    fileLength = 0;
                    for (int got = 0; got < body.length; ) {
                        int n = in.read(body, got, body.length - got);
                        if (n < 0) throw new IOException("body cut short");
                        got += n;
                        params.put(101, String.valueOf((int) (got * 100L / body.length)));
                    }
                    firmware = body;
                }
            }
        } catch (IOException ignored) {
            // peer closed
        }
    }

    /** One request frame in, one reply frame out; null when the frame is not answered (bad CRC, unknown command). */
    public byte[] handle(byte[] frame) {
        if (frame == null || frame.length < 8) return null;
        int protocol = u16(frame, 2);
        int zoneLength = u16(frame, 4) - 2;
        byte[] body;
        if (protocol == 3) {
            body = Arrays.copyOfRange(frame, 8, frame.length);
        } else {
            int n = frame.length - 2;
            if (crc16(frame, 0, n) != u16(frame, n)) return null;
            body = Arrays.copyOfRange(frame, 8, n);
            body = protocol == 5 ? xor(body) : AESCBC.INSTANCE.decode(body);
        }
        if (zoneLength < 10 || zoneLength > body.length) return null;
        byte[] zone = Arrays.copyOf(body, zoneLength);
        byte[] serial = Arrays.copyOf(zone, 10);
        byte[] payload = Arrays.copyOfRange(zone, 10, zone.length);
        byte[] answer;
        switch (frame[7]) {
            case 0x17: {
                int n = u16(payload, 0);
                byte[] modbus = modbus(Arrays.copyOfRange(payload, 2, 2 + n));
                if (modbus == null) return null;
                answer = concat(be16(modbus.length), modbus);
                break;
            }
            case 0x18: answer = setParams(payload); break;
            case 0x19: answer = readParams(payload); break;
            case 0x26: answer = upgradePacket(payload); break;
            default: return null;
        }
        return frame(u16(frame, 0), protocol, frame[6], frame[7], concat(serial, answer));
    }

    /** Wraps a data zone the way the app's MBAP builder does. */
    public static byte[] frame(int tid, int protocol, byte address, byte command, byte[] zone) {
        byte[] sent = zone;
        if (protocol == 5) {
            sent = xor(zone);
        } else if (protocol == 6 || protocol == 7) {
            sent = AESCBC.INSTANCE.encode(Arrays.copyOf(zone, (zone.length + 15) / 16 * 16));
            tid = sent.length + 8;
        }
        byte[] head = concat(be16(tid), be16(protocol), be16(zone.length + 2), new byte[]{address, command});
        byte[] out = concat(head, sent);
        return protocol == 3 ? out : concat(out, be16(crc16(out, 0, out.length)));
    }

    /** Answers one Modbus RTU request; null when its CRC is wrong (a slave stays silent). */
    public byte[] modbus(byte[] req) {
        if (req.length < 4) return null;
        int n = req.length - 2;
        if (crc16(req, 0, n) != (req[n] & 0xff | (req[n + 1] & 0xff) << 8)) return null;
        int fun = req[1] & 0xff;
        int start = u16(req, 2);
        byte[] pdu;
        if ((fun == 3 || fun == 4 || fun == 20) && req.length >= 8) {
            int count = u16(req, 4);
            if (count < 1 || count > 125) return exception(req, 3);
            if (start + count > 65536) return exception(req, 2);
            int[] table = fun == 3 ? holding : fun == 4 ? input : wave;
            pdu = new byte[3 + count * 2];
            pdu[2] = (byte) (count * 2);
            for (int i = 0; i < count; i++) {
                pdu[3 + i * 2] = (byte) (table[start + i] >> 8);
                pdu[4 + i * 2] = (byte) table[start + i];
            }
        } else if (fun == 6 && req.length >= 8) {
            holding[start] = u16(req, 4);
            // 1 into 20000 makes the datalogger join the network whose name 20002.. holds: 4 joined, 5 none named
            if (start == 20000 && holding[start] == 1) holding[start] = holding[20002] == 0 ? 5 : 4;
            pdu = Arrays.copyOf(req, 6);
        } else if (fun == 16 && req.length >= 9) {
            int count = u16(req, 4);
            if (count < 1 || (req[6] & 0xff) != count * 2 || req.length < 9 + count * 2) return exception(req, 3);
            if (start + count > 65536) return exception(req, 2);
            for (int i = 0; i < count; i++) holding[start + i] = u16(req, 7 + i * 2);
            pdu = Arrays.copyOf(req, 6);
        } else {
            return exception(req, 1);
        }
        pdu[0] = req[0];
        pdu[1] = req[1];
        return withCrc(pdu);
    }

    private static byte[] exception(byte[] req, int code) {
        return withCrc(new byte[]{req[0], (byte) (req[1] | 0x80), (byte) code});
    }

    /** 0x18: count(2), then per parameter number(2) length(2) value; reply number(2) status(1). */
    private byte[] setParams(byte[] p) {
        int count = u16(p, 0), at = 2, first = 0, status = 0;
        for (int i = 0; i < count; i++) {
            if (at + 4 > p.length) { status = 1; break; }
            int no = u16(p, at), len = u16(p, at + 2);
            if (at + 4 + len > p.length) { status = 1; break; }
            if (i == 0) first = no;
            String value = new String(p, at + 4, len, StandardCharsets.UTF_8);
            params.put(no, value);
            if (no == 80) { // the file type of an upgrade about to start: its packets begin anew
                packets.clear();
                progressParam = value.endsWith("#type01") ? 101 : 80;
                params.put(progressParam, "0");
            }
            at += 4 + len;
        }
        return concat(be16(first), new byte[]{(byte) status});
    }

    /** 0x19: count(2), then the parameter numbers(2 each); reply status(1) count(2) number(2) length(2) value. */
    private byte[] readParams(byte[] p) {
        int count = u16(p, 0);
        byte[] out = concat(new byte[]{0}, be16(count));
        for (int i = 0; i < count; i++) {
            int no = u16(p, 2 + i * 2);
            byte[] v = params.getOrDefault(no, "").getBytes(StandardCharsets.UTF_8);
            out = concat(out, be16(no), be16(v.length), v);
        }
        return out;
    }

    /**
     * 0x26: length(2) total(2) index(2) data; reply index(2) code(1), 0 when the packet is taken.
     * Index 0 with the file's 20-byte header announces a body of total bytes that then comes plain
     * on the link; index == total ends it, code 1 when fewer bytes came. Parameter 101 reads the
     * progress. Other packets (1024-byte data, total = last index) are kept, and the progress
     * parameter reads the share of packets 0..total that have come.
     */
    private byte[] upgradePacket(byte[] p) {
        int total = u16(p, 2), index = u16(p, 4);
        packets.put(index, Arrays.copyOfRange(p, 6, p.length));
        if (index == 0 && total > 0 && p.length - 6 == 20) {
            firmware = null;
            params.put(101, "0");
            fileLength = total;
        } else if (index <= total && p.length > 6) {
            int got = 0;
            for (int i = 0; i <= total; i++) if (packets.containsKey(i)) got++;
            params.put(progressParam, String.valueOf(got * 100 / (total + 1)));
        }
        int code = index > 0 && index == total && p.length == 6 && (firmware == null || firmware.length != total) ? 1 : 0;
        return concat(be16(index), new byte[]{(byte) code});
    }

    public static void putAscii(int[] table, int register, String text) {
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < b.length; i += 2) {
            table[register + i / 2] = (b[i] & 0xff) << 8 | (i + 1 < b.length ? b[i + 1] & 0xff : 0);
        }
    }

    private static byte[] withCrc(byte[] pdu) {
        int crc = crc16(pdu, 0, pdu.length);
        return concat(pdu, new byte[]{(byte) crc, (byte) (crc >> 8)});
    }

    /** CRC-16/Modbus. */
    public static int crc16(byte[] b, int from, int to) {
        int crc = 0xFFFF;
        for (int i = from; i < to; i++) {
            crc ^= b[i] & 0xff;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? crc >>> 1 ^ 0xA001 : crc >>> 1;
        }
        return crc;
    }

    public static byte[] xor(byte[] b) {
        byte[] out = new byte[b.length];
        for (int i = 0; i < b.length; i++) out[i] = (byte) (b[i] ^ XOR_KEY[i % XOR_KEY.length]);
        return out;
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xff) << 8 | b[at + 1] & 0xff;
    }

    private static byte[] be16(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    private static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        byte[] out = new byte[n];
        int at = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, at, p.length);
            at += p.length;
        }
        return out;
    }
}
