/*
 * Drives the WiFi command link over a real TCP socket on loopback. Each test opens a ServerSocket
 * on a free port and gives its address to the client through the shinetools.device.host and
 * shinetools.device.port system properties. The first test plays a device that breaks every
 * request and counts the links it accepts. The second checks that LocalManager closes the WiFi
 * link when the debug mode moves to Bluetooth. Status changes and failures arrive asynchronously,
 * so await polls them while advancing the main looper. tearDown closes the server after each test.
 */
package com.welbedex.shinetools.socket2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welbedex.shinetools.modbusbox.ModbusUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The command link over the device's WiFi (TCP), against a device on loopback. */
@RunWith(RobolectricTestRunner.class)
public class WifiClientTest {
    /**
     * Held in a field so that tearDown can close it, whichever test opened it.
     */
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.close();
    }

    /** A device that takes the link and then closes its output on each request: one reconnect and resend, then the channel is reported closed. */
    @Test
    public void aDeviceThatClosesEachRequestIsRetriedOnceThenReportedClosed() throws Exception {
        // Counts accepted connections. One reconnect makes the expected total 2: the first link
        // plus the retry.
        AtomicInteger links = new AtomicInteger();
        startDevice(links);
        WifiClient client = new WifiClient();
        // onFail may run off the test thread, so a thread-safe list is used for the await below to
        // read.
        List<ErrorCode> fails = new CopyOnWriteArrayList<>();
        client.addResponseListener(new ResponseListener() {
            @Override
            public void onSuccess(String id, byte[] msg) {
            }

            @Override
            public void onFail(ErrorCode errorCode, String id) {
                fails.add(errorCode);
            }
        });
        client.connect(callback());
        await(() -> client.getConnectStatus() == ConnectStatus.CONNECTED);

        // The first request meets a closed stream, so the client reconnects and resends once. The
        // second link closes too, and then CHANNEL_CLOSED is reported. The link count reaching
        // exactly 2 shows a single retry.
        client.sendBytesMsg("read", ModbusUtil.sendMsg(3, 0, 5));
        await(() -> fails.contains(ErrorCode.CHANNEL_CLOSED));
        assertEquals(2, links.get());
    }

    /** Switching to Bluetooth while the WiFi link is up closes that link. */
    @Test
    public void switchingToBluetoothClosesTheWifiLink() throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(server.getLocalPort()));
        // In mode 0, LocalManager hands out the client that dials the host and port set above, so
        // the accept below waits for its link. The 10-second socket timeout stops a missing
        // connect from hanging the test.
        ModbusUtil.setLocalDebugMode(0);
        ILocalClient wifi = LocalManager.getClient();
        wifi.connect(callback());
        server.setSoTimeout(10000);
        Socket accepted = server.accept();
        await(() -> wifi.getConnectStatus() == ConnectStatus.CONNECTED);

        // Mode 2 gives a BleClient and must close the old link. A read of -1 means the device side
        // saw end of stream within 5 seconds; a timeout would throw and fail the test instead.
        ModbusUtil.setLocalDebugMode(2);
        assertTrue(LocalManager.getClient() instanceof BleClient);
        accepted.setSoTimeout(5000);
        assertEquals(-1, accepted.getInputStream().read());
        accepted.close();
    }

    /** A device on loopback that takes up to 20 links and closes its output on each request. */
    private void startDevice(AtomicInteger links) throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(server.getLocalPort()));
        Thread device = new Thread(() -> {
            try {
                // Accepting stops after 20 links so a client that keeps reconnecting cannot spawn
                // threads without limit. The server is then closed.
                while (links.get() < 20) {
                    Socket s = server.accept();
                    links.incrementAndGet();
                    Thread link = new Thread(() -> {
                        try (InputStream in = s.getInputStream()) {
                            // As soon as any request bytes arrive, the device shuts its output,
                            // which the client sees as end of stream. The second read holds the
                            // socket open until the client closes its side.
                            if (in.read(new byte[1024]) > 0) s.shutdownOutput();
                            in.read();
                        } catch (Exception ignore) {
                        }
                    });
                    // Daemon threads do not keep the JVM alive after the tests. Once tearDown
                    // closes the server, the accept error ends the loop quietly.
                    link.setDaemon(true);
                    link.start();
                }
                server.close();
            } catch (Exception ignore) {
            }
        });
        device.setDaemon(true);
        device.start();
    }

    private static ConnectCallback callback() {
        return new ConnectCallback() {
            @Override
            protected void onStartConnect() {
            }

            @Override
            protected void onConnectSuccess() {
            }

            @Override
            protected void onConnectFail() {
            }

            @Override
            protected boolean isNeedHandleConnectFailDialog() {
                return true;
            }
        };
    }

    /**
     * Polls every 10 ms for up to 10 s. Each pass runs 50 ms of main-looper time so that callbacks
     * posted to the main thread are delivered.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
