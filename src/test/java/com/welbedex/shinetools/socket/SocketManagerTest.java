/*
 * Tests SocketManager against a DeviceStub on a local port. setUp points SocketClientUtil's
 * properties at the stub, registers a ConnectHandler whose callbacks set the fields below,
 * connects, and waits for connectSuccess. Each test sends a command array, waits until
 * receveByteMessage stores the reply, and parses it with the app's Modbus utilities. A test that
 * sends again first resets reply to null so the wait sees the new answer. tearDown disconnects
 * before stopping the stub.
 */
package com.welbedex.shinetools.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Reads and writes inverter registers through SocketManager, as the setting screens do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketManagerTest {
    private DeviceStub device;
    private SocketManager manager;
    /**
     * Holds the last reply bytes, set by the handler and cleared by a test before each new send.
     */
    private byte[] reply;
    /**
     * These flags are set by the handler callbacks and read by the await lambdas.
     */
    private boolean connected;
    private boolean failed;
    private boolean sendFailed;

    @Before
    public void setUp() throws Exception {
        device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        manager = new SocketManager(RuntimeEnvironment.getApplication());
        manager.onConect(new ConnectHandler() {
            public void connectSuccess() { connected = true; }
            public void connectFail() { failed = true; }
            public void sendMsgFail() { sendFailed = true; }
            public void sendMessage(String msg) { }
            public void receiveMessage(String msg) { }
            public void receveByteMessage(byte[] bytes) { reply = bytes; }
            public void socketClose() { }
        });
        // The connection completes asynchronously, so setUp waits for the flag before any test
        // sends.
        manager.connectSocket();
        await(() -> connected);
    }

    @After
    public void tearDown() {
        manager.disConnectSocket();
        DeviceStub.stop();
    }

    @Test
    public void readsRegistersAsTheTimeRowDoes() throws Exception {
        int[] time = {2026, 12, 15, 17, 5, 9};
        // The six values go into holding registers 45 through 50.
        System.arraycopy(time, 0, device.holding, 45, 6);
        // In {3, 45, 50}, 3 is the function and 45 to 50 is the inclusive register range: six
        // registers of two bytes, which is the 12-byte length checked below.
        manager.sendMsg(new int[]{3, 45, 50});
        await(() -> reply != null);

        assertTrue(ModbusUtil.checkModbus(reply));
        // removePro17 strips the frame around the data, leaving only the register bytes.
        byte[] registers = RegisterParseUtil.removePro17(reply);
        assertEquals(12, registers.length);
        for (int i = 0; i < 6; i++) {
            assertEquals(time[i], MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(registers, i, 0, 1)));
        }
        // readAscii reads five registers from 23 (23 to 27), which gives ten ASCII bytes, the
        // length of the expected text.
        assertEquals("DEVSTUB001", readAscii(23, 5));
    }

    @Test
    public void writesOneRegisterAndABlock() throws Exception {
        // Function 6 writes one register: register 3 gets 1234, and checkReceiverFull checks the
        // reply to that write.
        manager.sendMsg(new int[]{6, 3, 1234});
        await(() -> reply != null);
        assertTrue(MaxUtil.checkReceiverFull(reply));
        assertEquals(1234, device.holding[3]);

        reply = null;
        // Function 16 with range 45 to 47 and three values writes registers 45, 46 and 47 in one
        // block.
        manager.sendMsgToServer10(new int[]{16, 45, 47}, new int[]{2027, 1, 2});
        await(() -> reply != null);
        assertTrue(MaxUtil.checkReceiverFull10(reply));
        // copyOfRange has an exclusive end, so 45 to 48 covers the three written registers.
        assertArrayEquals(new int[]{2027, 1, 2}, java.util.Arrays.copyOfRange(device.holding, 45, 48));

        reply = null;
        // Register 45 is read back alone, so the first value of the register bytes is the year
        // just written.
        manager.sendMsg(new int[]{3, 45, 45});
        await(() -> reply != null);
        assertEquals(2027, MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(reply)));
    }

    @Test
    public void reportsAMissingDevice() throws Exception {
        // With the stub stopped, nothing listens at the port; connected is reset because setUp
        // left it true.
        manager.disConnectSocket();
        DeviceStub.stop();
        connected = false;
        manager.connectSocket();
        await(() -> failed);
        assertFalse(connected);
        // A send on the failed link must be reported through sendMsgFail.
        manager.sendMsg(new int[]{3, 0, 0});
        await(() -> sendFailed);
    }

    private String readAscii(int start, int count) throws Exception {
        reply = null;
        // The end register is inclusive: start 23 with count 5 gives 23 to 27.
        manager.sendMsg(new int[]{3, start, start + count - 1});
        await(() -> reply != null);
        return MaxWifiParseUtil.obtainRegistValueAscii(RegisterParseUtil.removePro17(reply));
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The limit is 10 seconds; idle() runs every task already due on the main looper without
        // advancing its clock.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the device stand-in", done.getAsBoolean());
    }
}
