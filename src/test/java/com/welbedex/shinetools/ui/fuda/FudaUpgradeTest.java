package com.welbedex.shinetools.ui.fuda;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welbedex.serverstub.ServerStub;
import com.welbedex.shinetools.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** A datalogger's upgrade through the monitoring server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FudaUpgradeTest {

    @After
    public void tearDown() {
        ServerStub.stop();
    }

    @Test
    public void anOlderDataloggerIsOfferedTheUpgradeAndEndsOnTheLatestVersion() throws Exception {
        System.setProperty("shinetools.server", "http://127.0.0.1:" + ServerStub.start(0));
        ServerStub.plants.add(Map.of("plantId", 5, "userName", "anna"));
        ServerStub.answer("/api/v3/device/addDevice", Map.of("plantId", "5", "sn", "FD12345678"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FudaDataloggerUpgradeActivity.class)
                .putExtra("key_datalogger_sn", "FD12345678");
        FudaDataloggerUpgradeActivity a = Robolectric.buildActivity(FudaDataloggerUpgradeActivity.class, intent).setup().get();
        View upgrade = a.findViewById(R.id.tv_upgrade);
        await(() -> upgrade.getVisibility() == View.VISIBLE && upgrade.isEnabled());

        assertTrue(((TextView) a.findViewById(R.id.tv_current_version)).getText().toString().endsWith("1.0"));

        a.upgrade();
        await(() -> "2.0".equals(ServerStub.devices.get("FD12345678").get("version")));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
