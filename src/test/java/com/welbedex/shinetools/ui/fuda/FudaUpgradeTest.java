/*
 * Runs the datalogger upgrade screen against ServerStub, an HTTP server that each test starts on a
 * free port and names through the shinetools.server property. Each test seeds a plant, one or more
 * firmware packages and the answer to addDevice, which gives the screen the datalogger's current
 * version and signal. The tests then watch both the screen and ServerStub.devices, where the
 * upgrade step and the final version appear. They cover choosing the newest package, the progress
 * text, and what happens to the prompt and progress dialogs when the activity is recreated or
 * destroyed.
 */
package com.welbedex.shinetools.ui.fuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welbedex.serverstub.ServerStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ui.fuda.dialog.FudaUpgradeDialog;
import com.welbedex.shinetools.ui.fuda.dialog.FudaUpgradeProgressDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** A datalogger's upgrade through the monitoring server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FudaUpgradeTest {

    @After
    public void tearDown() {
        // Each test starts ServerStub, so it is stopped after every test.
        ServerStub.stop();
    }

    /**
     * The server holds two firmware packages of the datalogger's type; the upgrade goes to the
     * newer, its progress shown in the quarters the server reports on each query.
     */
    @Test
    public void anOlderDataloggerIsOfferedTheUpgradeAndEndsOnTheLatestVersion() throws Exception {
        // start is given port 0 and returns the port it bound, which goes into the server address.
        System.setProperty("shinetools.server", "http://127.0.0.1:" + ServerStub.start(0));
        ServerStub.plants.add(Map.of("plantId", 5, "userName", "anna"));
        // Both packages are of type FD. The upgrade is expected to end on 3.1, the higher of the
        // two versions.
        ServerStub.packages.add(Map.of("fileName", "FD-3.1.bin", "version", "3.1", "deviceTypeIndicate", "FD", "bytes", new byte[64]));
        ServerStub.packages.add(Map.of("fileName", "FD-2.10.bin", "version", "2.10", "deviceTypeIndicate", "FD", "bytes", new byte[64]));
        // This answer gives version 1.0 and signal -70. The assertions below expect the screen to
        // show 1.0 and the good-signal text for them.
        ServerStub.answer("/api/v3/device/addDevice", Map.of("plantId", "5", "sn", "FD12345678", "version", "1.0", "signal", "-70"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FudaDataloggerUpgradeActivity.class)
                .putExtra("key_datalogger_sn", "FD12345678");
        FudaDataloggerUpgradeActivity a = Robolectric.buildActivity(FudaDataloggerUpgradeActivity.class, intent).setup().get();
        View upgrade = a.findViewById(R.id.tv_upgrade);
        // Waits until the upgrade button is both visible and enabled before the texts are checked
        // and the upgrade starts.
        await(() -> upgrade.getVisibility() == View.VISIBLE && upgrade.isEnabled());

        assertTrue(((TextView) a.findViewById(R.id.tv_current_version)).getText().toString().endsWith("1.0"));
        assertEquals(a.getString(R.string.signal_format, a.getString(R.string.good)),
                ((TextView) a.findViewById(R.id.tv_signal)).getText().toString());

        // Called directly rather than by clicking the button. A click opens FudaUpgradeDialog
        // first, as the prompt test shows.
        a.upgrade();
        List<String> shown = new ArrayList<>();
        // Each poll records any new, non-empty text in the progress dialog, which is found by
        // using its class name as the tag. The wait ends when ServerStub records version 3.1 for
        // the device.
        await(() -> {
            Fragment dialog = a.getSupportFragmentManager().findFragmentByTag(FudaUpgradeProgressDialog.class.getName());
            if (dialog != null && dialog.getView() != null) {
                String text = ((TextView) dialog.getView().findViewById(R.id.tv_progress)).getText().toString();
                if (!text.isEmpty() && !shown.contains(text)) shown.add(text);
            }
            return "3.1".equals(ServerStub.devices.get("FD12345678").get("version"));
        });
        // Only the first three distinct texts are compared, in the order they were seen. Texts
        // after them are not checked.
        assertEquals(List.of("25%", "50%", "75%"), shown.subList(0, 3));
    }

    /** The upgrade prompt open when the screen turns: the recreated screen shows no prompt without its version and listener. */
    @Test
    public void thePromptOpenWhenTheScreenTurnsIsNotLeftWithoutItsVersion() throws Exception {
        ActivityController<FudaDataloggerUpgradeActivity> screen = openWithOnePackage();
        TextView version = screen.get().findViewById(R.id.tv_current_version);
        await(() -> version.getText().toString().endsWith("1.0"));
        // The click opens FudaUpgradeDialog, which is found by using its class name as the tag.
        screen.get().findViewById(R.id.tv_upgrade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String tag = FudaUpgradeDialog.class.getName();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag(tag) != null);

        // recreate plays a screen turn. Afterwards the prompt must be gone, not restored by the
        // fragment manager without the version and listener it was built with.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** The progress goes on when the screen turns; a closed screen is told nothing late. */
    @Test
    public void theProgressGoesOnWhenTheScreenTurnsOrCloses() throws Exception {
        ActivityController<FudaDataloggerUpgradeActivity> screen = openWithOnePackage();
        View upgrade = screen.get().findViewById(R.id.tv_upgrade);
        await(() -> upgrade.getVisibility() == View.VISIBLE && upgrade.isEnabled());
        screen.get().upgrade();
        String tag = FudaUpgradeProgressDialog.class.getName();
        // Waits until the server records step 1, so that the recreate below happens in the middle
        // of the upgrade.
        await(() -> Integer.valueOf(1).equals(ServerStub.devices.get("FD12345678").get("upgradeStep")));

        // The upgrade must carry on across recreation: the server still reaches 3.1, and the
        // progress dialog is then dismissed on the new screen.
        screen.recreate();
        await(() -> "3.1".equals(ServerStub.devices.get("FD12345678").get("version")));
        await(() -> screen.get().getSupportFragmentManager().findFragmentByTag(tag) == null);

        // An array so that the lambda can set it.
        boolean[] called = {false};
        // A separate plain activity shows a progress dialog with a listener and is then destroyed.
        // After background work and the main looper have run, the listener must not have been
        // called.
        ActivityController<FragmentActivity> other = Robolectric.buildActivity(FragmentActivity.class).setup();
        FudaUpgradeProgressDialog.showDialog(other.get().getSupportFragmentManager(), "FD0", (ok, msg) -> called[0] = true);
        other.get().getSupportFragmentManager().executePendingTransactions();
        other.pause().stop().destroy();
        // The sleep lets any background query finish. Then 1.5 s of main-looper time delivers
        // anything it posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(called[0]);
    }

    /** The upgrade screen of a datalogger on version 1.0, with one newer package (3.1) on the server. */
    private static ActivityController<FudaDataloggerUpgradeActivity> openWithOnePackage() throws Exception {
        System.setProperty("shinetools.server", "http://127.0.0.1:" + ServerStub.start(0));
        ServerStub.plants.add(Map.of("plantId", 5, "userName", "anna"));
        ServerStub.packages.add(Map.of("fileName", "FD-3.1.bin", "version", "3.1", "deviceTypeIndicate", "FD", "bytes", new byte[64]));
        ServerStub.answer("/api/v3/device/addDevice", Map.of("plantId", "5", "sn", "FD12345678", "version", "1.0", "signal", "-70"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FudaDataloggerUpgradeActivity.class)
                .putExtra("key_datalogger_sn", "FD12345678");
        ActivityController<FudaDataloggerUpgradeActivity> screen = Robolectric.buildActivity(FudaDataloggerUpgradeActivity.class, intent).setup();
        return screen;
    }

    /**
     * Polls every 20 ms for up to 8 s. Each pass runs 100 ms of main-looper time so that posted
     * results and dialog updates get through.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
