/*
 * Robolectric tests of USLocalWifiUpgradingActivity against a DeviceStub on a local port, which
 * the app reaches through the shinetools.device.host and port system properties. Each test sets
 * the stub's version (21) and parameter 65 and writes a zip holding two different firmware
 * entries. It then opens the page, waits for the success dialog, joins the packets the stub
 * received and compares them with the entry that should have been picked.
 */
package com.welbedex.shinetools.module.localbox.ustool.update.localwifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.inverterUpdata.UpgradePath;
import com.welbedex.shinetools.module.localbox.ustool.dialog.UpgradeSuccessCountDownDialog;
import com.welbedex.shinetools.socket2.LocalManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Local WiFi upgrade: the datalogger's version (parameter 21) and parameter 65 pick the file in the
 * package (1: user2.bin), which then goes to the datalogger packet by packet.
 */
@RunWith(RobolectricTestRunner.class)
public class USLocalWifiUpgradingActivityTest {
    private DeviceStub device;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for a free port, which is read back with getPort for the app's settings.
        device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
    }

    @After
    public void tearDown() {
        // The pages share one link to the device (a static client): closed, so the next test's page connects to its stand-in.
        LocalManager.getClient().close();
        DeviceStub.stop();
    }

    @Test
    public void sendsTheFileParameter65Picks() throws Exception {
        // Sends Robolectric's log output to the console, so the page's logging shows in the test
        // run.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        device.params.put(21, "1.7.0.6");
        device.params.put(65, "1");
        // The bytes follow i * 7 cut to a byte, so a dropped, doubled or reordered packet changes
        // the joined result. The other entry, {1, 2, 3}, differs in length, so sending it fails
        // the check too.
        byte[] firmware = new byte[1500];
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 7);

        USLocalWifiUpgradingActivity a = upgrade(new byte[]{1, 2, 3}, firmware);
        String done = UpgradeSuccessCountDownDialog.class.getName();
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // Packets are joined in the order the stub received them, so the assertion checks their
        // order as well as their content.
        for (int i = 0; i < device.packets.size(); i++) sent.write(device.packets.get(i));
        assertArrayEquals(firmware, sent.toByteArray());
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(done));
    }

    /** Version 1.7.0.10 is newer than 1.7.0.5, so parameter 65 is read (2: user1.bin). */
    @Test
    public void readsParameter65ForATwoDigitVersionPart() throws Exception {
        device.params.put(21, "1.7.0.10");
        device.params.put(65, "2");
        byte[] firmware = new byte[1500];
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 5);

        // Here user1 is the file expected to be sent, so the two arguments swap places compared
        // with the first test.
        USLocalWifiUpgradingActivity a = upgrade(firmware, new byte[]{1, 2, 3});
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        for (int i = 0; i < device.packets.size(); i++) sent.write(device.packets.get(i));
        assertArrayEquals(firmware, sent.toByteArray());
    }

    /** Puts a 2.0.zip holding user1.bin and user2.bin, opens the page and waits (up to 10 s) for the upgrade-success dialog. */
    private USLocalWifiUpgradingActivity upgrade(byte[] user1, byte[] user2) throws Exception {
        File dir = new File(UpgradePath.FD_US_WIFI);
        dir.mkdirs();
        // try-with-resources closes the zip and writes its directory before the page tries to open
        // the package.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "2.0.zip")))) {
            zip.putNextEntry(new ZipEntry("user1.bin"));
            zip.write(user1);
            zip.putNextEntry(new ZipEntry("user2.bin"));
            zip.write(user2);
        }

        USLocalWifiUpgradingActivity a = Robolectric.buildActivity(USLocalWifiUpgradingActivity.class,
                new Intent().putExtra("key_sn", "DL0001").putExtra("from_type", 1)).setup().get();
        // The poll runs against real time because the transfer goes over a real socket. Each round
        // advances the main looper by 50 ms of virtual time and sleeps 10 ms so other threads can
        // work. After 10 s it returns without failing, and the callers' assertions report the
        // failure.
        long end = System.currentTimeMillis() + 10000;
        String done = UpgradeSuccessCountDownDialog.class.getName();
        while (a.getSupportFragmentManager().findFragmentByTag(done) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return a;
    }
}
