package com.welbedex.shinetools.module.inverterUpdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welbedex.shinetools.modbusbox.ModbusUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InverterUpgradeCheckTest {

    /** The server's offer is a new version only while the package is not in the folder yet. */
    @Test
    public void offeredPackageIsNewUntilItIsInTheFolder() throws Exception {
        File dir = Files.createTempDirectory("inv").toFile();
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
        manager.checkNewVersion(callback);
        new File(dir, "SPH-A1.zip").createNewFile();
        manager.checkNewVersion(callback);
        reply[0] = "{\"result\":0}";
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
            assertFalse(CheckInvertUpdata.isSupport("3.2.0.2"));
            assertTrue(CheckInvertUpdata.isSupport("3.2.0.3"));
        } finally {
            ModbusUtil.setLocalDebugMode(0);
        }
    }
}
