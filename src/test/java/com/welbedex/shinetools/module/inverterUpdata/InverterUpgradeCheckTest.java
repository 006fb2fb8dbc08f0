/*
 * Covers the inverter upgrade through a datalogger. The SPH tool page's check opens the manual
 * upgrade screen, which sends a zipped package's files to a DeviceStub until the title reports
 * success. FileUpdataManager's version check and CheckInvertUpdata's firmware threshold are tested
 * on their own. The device is reached through the shinetools.device host and port properties, and
 * ModbusUtil's debug mode, static across tests, selects the link mode the threshold depends on.
 * FileUpdataManager takes an HttpManager from its builder, so the server's reply is scripted in
 * the test.
 */
package com.welbedex.shinetools.module.inverterUpdata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.sphup.SPHUPToolsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class InverterUpgradeCheckTest {

    @After
    public void tearDown() {
        DeviceStub.stop();
    }

    /**
     * From the SPH tool page: the datalogger (1.7.0.6) passes the check, the package's two files go
     * through it in 1024-byte packets, and each file ends when the device's parameter 80 reads 100.
     */
    @Test
    public void sphPackageRunsThroughTheDataloggerToUpgradeSucceeded() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        device.params.put(21, "1.7.0.6");
        // The dsp file counts 0, 1, 2 and so on over 2500 bytes, and the arm file is 1100 bytes of
        // 7, so the two can be told apart in what the device receives.
        byte[] dsp = new byte[2500], arm = new byte[1100];
        for (int i = 0; i < dsp.length; i++) dsp[i] = (byte) i;
        Arrays.fill(arm, (byte) 7);
        new File(UpgradePath.SPH_PATH).mkdirs();
        // try-with-resources closes the zip, which writes its central directory, before the tool
        // page reads the file.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(UpgradePath.SPH_PATH + "SPH-A2.zip"))) {
            zip.putNextEntry(new ZipEntry("1-dsp.hex"));
            zip.write(dsp);
            zip.putNextEntry(new ZipEntry("2-arm.bin"));
            zip.write(arm);
        }

        SPHUPToolsActivity tools = Robolectric.buildActivity(SPHUPToolsActivity.class,
                new Intent().putExtra("title", "SPH 5000TL3 BH").putExtra("deviceType", "SPH")).setup().get();
        // checkUpdata is called directly instead of through the page's views.
        tools.checkUpdata();
        Intent[] next = new Intent[1];
        // A lambda can only capture effectively final locals, so the started intent is kept in a
        // one-element array.
        await(() -> (next[0] = shadowOf(tools).getNextStartedActivity()) != null);
        assertEquals(DeviceManualUpdataActivity.class.getName(), next[0].getComponent().getClassName());
        DeviceManualUpdataActivity upgrade = Robolectric.buildActivity(DeviceManualUpdataActivity.class, next[0]).setup().get();
        RecyclerView list = upgrade.findViewById(R.id.rv_device);
        list.measure(0, 0);
        // Laid out so the first device row has a view holder to click.
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        TextView title = upgrade.findViewById(R.id.tv_title);
        await(() -> upgrade.getString(R.string.updata_success).contentEquals(title.getText()));
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // The packets the device holds at the end, joined in order, must equal the 1100-byte arm
        // file alone.
        for (int i = 0; i < device.packets.size(); i++) received.write(device.packets.get(i));
        assertArrayEquals(arm, received.toByteArray());
    }

    /**
     * Polls for up to 20 seconds, advancing the main looper clock 100 ms a round so delayed posts
     * run, and throws AssertionError once the time has passed.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The server's offer is a new version only while the package is not in the folder yet. */
    @Test
    public void offeredPackageIsNewUntilItIsInTheFolder() throws Exception {
        File dir = Files.createTempDirectory("inv").toFile();
        // Kept in an array so the anonymous HttpManager reads whatever reply the test sets later.
        String[] reply = {"{\"result\":1,\"obj\":{\"url\":\"http://127.0.0.1/f/SPH-A1.zip\",\"version\":\"SPH-A1\"}}"};
        FileUpdataManager manager = new FileUpdataManager.Builder().setPost(true).setmFileDir(dir.getPath())
                .setUpdateUrl("http://127.0.0.1/check")
                .setHttpManager(new FileUpdataManager.HttpManager() {
                    public void asyncGet(String url, Map<String, String> p, Callback c) {
                        c.onError("get");
                    }

                    public void asyncPost(String url, Map<String, String> p, Callback c) {
                        c.onResponse(reply[0]);
                    }
                }).build();
        List<String> events = new ArrayList<>();
        FileCheckUpdataCallback callback = new FileCheckUpdataCallback() {
            protected void hasNewVersion(FileDownBean bean, FileUpdataManager m) {
                events.add("new " + bean.getFileName());
            }

            protected void noNewVirsion(String version) {
                events.add("none " + version);
            }

            protected void onServerError() {
                events.add("error");
            }
        };
        // No SPH-A1.zip is in the folder yet, so the callback hears of a new version, named after
        // the last segment of the url.
        manager.checkNewVersion(callback);
        new File(dir, "SPH-A1.zip").createNewFile();
        // With the file present, the same reply counts as no new version and is reported with its
        // version string, SPH-A1.
        manager.checkNewVersion(callback);
        reply[0] = "{\"result\":0}";
        // A result of 0 is reported as a server error.
        manager.checkNewVersion(callback);
        assertEquals(List.of("new SPH-A1.zip", "none SPH-A1", "error"), events);
    }

    /** Upgrades pass only through a datalogger at or above the lowest firmware of its link mode. */
    @Test
    public void datalogFirmwareThresholdDependsOnLinkMode() {
        try {
            assertTrue(CheckInvertUpdata.isSupport("1.7.0.5"));
            assertFalse(CheckInvertUpdata.isSupport("1.7.0.4"));
            assertFalse(CheckInvertUpdata.isSupport(""));
            ModbusUtil.setLocalDebugMode(2);
            // In mode 2 the threshold moves to 3.2.0.3.
            assertFalse(CheckInvertUpdata.isSupport("3.2.0.2"));
            assertTrue(CheckInvertUpdata.isSupport("3.2.0.3"));
        } finally {
            // The mode is static, so it is reset even when an assertion fails.
            ModbusUtil.setLocalDebugMode(0);
        }
    }
}
