/*
 * Exercises the Modbus and datalogger framing helpers against a DeviceStub whose handle method
 * answers a request frame with a reply frame, or with null when it refuses the request. Requests
 * are built with the helpers' own sendMsg methods. Replies are checked and unwrapped by
 * checkModbus, removePro17, checkData and removePro, and register bytes are decoded by
 * MaxWifiParseUtil. ModbusUtil's debug mode is static and changes the reply format, so it is reset
 * after each test.
 */
package com.welbedex.shinetools.modbusbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.core.parse.ByteArrayExtensionKt;
import com.welbedex.shinetools.modbusbox.bean.DatalogAPSetParam;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The framing rules the replies are read by, with the device stand-in answering frames directly. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FramingTest {
    private final DeviceStub device = new DeviceStub();

    @After
    public void resetMode() {
        ModbusUtil.setLocalDebugMode(0);
    }

    @Test
    public void crcAndExceptionRepliesFailTheCheck() {
        // sendMsg takes the function code and the first and last register, both included, so 0 to
        // 9 asks for ten registers.
        byte[] reply = device.handle(ModbusUtil.sendMsg(3, 0, 9));
        assertTrue(ModbusUtil.checkModbus(reply));
        // A single flipped bit at byte 25 is enough for the check to fail.
        reply[25] ^= 1;
        assertFalse(ModbusUtil.checkModbus(reply));

        byte[] bad = ModbusUtil.sendMsg(3, 0, 9);
        bad[bad.length - 1] ^= 1;
        assertNull("a request with a wrong CRC goes unanswered", device.handle(bad));

        // Reading registers 0 to 200 draws an exception reply, which neither checkModbus nor
        // checkReceiverFull accepts.
        byte[] exception = device.handle(ModbusUtil.sendMsg(3, 0, 200));
        assertFalse(ModbusUtil.checkModbus(exception));
        assertFalse(MaxUtil.checkReceiverFull(exception));
    }

    @Test
    public void shortOrForeignFramesAreRejected() {
        byte[] shortFrame = {0, 1, 0, 3, 0, 4, 1, 0x17, 0x30};
        assertFalse(ModbusUtil.checkModbus(shortFrame));
        // A frame too short to unwrap comes back as the very same array, not as a new one.
        assertSame(shortFrame, RegisterParseUtil.removePro17(shortFrame));
        assertFalse(DatalogApUtil.checkData(new byte[]{1, 2, 3}));
        assertNull(DataLogApDataParseUtil.removePro(new byte[]{0, 1, 0, 3, 0, 2, 1, 0x19}));
        byte[] foreign = ModbusUtil.sendMsg(3, 0, 0);
        // Byte 7 holds the function code, as paserData's first argument below shows; the device
        // does not answer 0x55.
        foreign[7] = 0x55;
        assertNull(device.handle(foreign));
    }

    @Test
    public void unwrapsXorEncodedReplies() {
        ModbusUtil.setLocalDebugMode(1);
        device.holding[1000] = 0x1234;
        device.holding[1001] = 0x5678;
        byte[] reply = device.handle(ModbusUtil.sendMsg(3, 1000, 1001));
        assertEquals(5, reply[3]);
        assertTrue(ModbusUtil.checkModbus(reply));
        // removePro17 unwraps the reply, then obtainValueTwo joins registers 1000 and 1001 high
        // word first, so 0x1234 and 0x5678 give 0x12345678.
        assertEquals(0x12345678, MaxWifiParseUtil.obtainValueTwo(RegisterParseUtil.removePro17(reply), 1000));

        kotlin.Pair<Boolean, byte[]> checked = ByteArrayExtensionKt.checkData(reply);
        assertTrue(checked.getFirst());
        // The unwrapped frame starts with address 1, function 3 and a byte count of 4; only those
        // first seven bytes are compared.
        assertArrayEquals(new byte[]{1, 3, 4, 0x12, 0x34, 0x56, 0x78}, java.util.Arrays.copyOf(checked.getSecond(), 7));

        ModbusUtil.setLocalDebugMode(0);
        byte[] plain = device.handle(ModbusUtil.sendMsg(3, 1000, 1001));
        assertTrue(ByteArrayExtensionKt.checkData(plain).getFirst());
        // Flipping the last byte of a plain reply makes checkData fail.
        plain[plain.length - 1] ^= 1;
        assertFalse(ByteArrayExtensionKt.checkData(plain).getFirst());
    }

    @Test
    public void decodesValuesAndText() {
        byte[] regs = {0x01, 0x2C, (byte) 0xFF, (byte) 0x9C, 'A', 'B', 'C', 0, 0, 0};
        // 0x01 0x2C reads as 300; the second register, 0xFF 0x9C, reads unsigned as 65436, not
        // -100.
        assertEquals(300, MaxWifiParseUtil.obtainValueOne(regs));
        assertEquals(65436, MaxWifiParseUtil.obtainValueOne(regs, 126));
        // Both registers as one value give 300 × 65536 + 65436 = 19726236, the same as the sum of
        // the high and low halves computed separately.
        assertEquals((300 << 16) + 65436, MaxWifiParseUtil.obtainValueHAndL(regs));
        assertEquals(MaxWifiParseUtil.obtainValueHAndL(regs),
                MaxWifiParseUtil.obtainRegistValueHOrL(1, regs[0], regs[1])
                        + MaxWifiParseUtil.obtainRegistValueHOrL(0, regs[2], regs[3]));
        assertArrayEquals(new byte[]{'A', 'B'}, MaxWifiParseUtil.subBytesByResgister(regs, 6508, 6510, 1));
        // Zero bytes after the text are dropped, so the three letters read ABC; bytesToString
        // likewise skips zeros between letters.
        assertEquals("ABC", MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(regs, 2, 0, 3)));
        assertEquals("AB", MaxWifiParseUtil.bytesToString(new byte[]{'A', 0, 'B', 0}));
        // 2301 scaled by 0.1 is formatted with one decimal as 230.1.
        assertEquals("230.1", Arith.getMulAccuracy(2301, 0.1f));
    }

    @Test
    public void setsAndReadsDataloggerParametersOverAes() {
        DatalogAPSetParam param = new DatalogAPSetParam();
        param.setParamnum(54);
        param.setValue("key-0001");
        byte[] ack = device.handle(DatalogApUtil.sendMsg_bt18((byte) 0x18, "BLE0000001", Collections.singletonList(param)));
        assertTrue(DatalogApUtil.verifyDataComplete(ack));
        // The function code is read from byte 7 of the raw ack while the payload comes from the
        // decrypted frame, so that byte is readable before decryption.
        DatalogResponBean set = DataLogApDataParseUtil.paserData(ack[7], DataLogApDataParseUtil.removePro(DatalogApUtil.decryptData(ack)));
        assertEquals(0x18, set.getFuncode());
        assertEquals(54, set.getParamNum());
        assertEquals(0, set.getStatusCode());

        byte[] raw = device.handle(DatalogApUtil.sendMsg_blue19((byte) 0x19, "BLE0000001", new int[]{54, 21}));
        assertTrue(DatalogApUtil.checkData(raw));
        byte[] read = DatalogApUtil.decryptData(raw);
        DatalogResponBean got = DataLogApDataParseUtil.paserData(read[7], DataLogApDataParseUtil.removePro(read));
        assertEquals(2, got.getParamBeanList().size());
        // The value written through function 0x18 is read back; parameter 21 was never set on this
        // new device, so its value is empty.
        assertEquals("key-0001", got.getValueS());
        assertEquals("", got.getParamBeanList().get(1).getValue());
    }
}
