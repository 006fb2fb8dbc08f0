package com.welbedex.shinetools.ui.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welbedex.serverstub.ServerStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The package check offers the server's package; the download unpacks it into the model folders. */
@RunWith(RobolectricTestRunner.class)
public class UpgradePackageDownloadTest {

    @After
    public void tearDown() {
        ServerStub.stop();
    }

    @Test
    public void theServersPackageIsOfferedDownloadedAndUnpacked() throws Exception {
        System.setProperty("shinetools.server", "http://127.0.0.1:" + ServerStub.start(0));
        byte[] inner = {1, 2, 3, 4, 5};
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("SPH/SPH-A3.zip"));
            zip.write(inner);
        }
        ServerStub.packages.add(Map.of("fileName", "packages-3.zip", "version", "3", "bytes", bytes.toByteArray()));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradePackageDownloadActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        UpgradePackageDownloadActivity a = Robolectric.buildActivity(UpgradePackageDownloadActivity.class, intent).setup().get();
        View download = a.findViewById(R.id.tv_download);
        View latest = a.findViewById(R.id.tv_latest_version);
        await(() -> download.getVisibility() == View.VISIBLE);

        download.performClick();
        await(() -> latest.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, download.getVisibility());
        assertArrayEquals(inner, Files.readAllBytes(new File(ShineToosApplication.INVERTER_UPDATA_FILE_DIR, "SPH/SPH-A3.zip").toPath()));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
