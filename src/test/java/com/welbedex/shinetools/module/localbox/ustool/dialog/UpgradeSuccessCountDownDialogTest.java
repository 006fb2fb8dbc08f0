/*
 * Robolectric tests of UpgradeSuccessCountDownDialog, shown through its static show on a bare
 * FragmentActivity while the tests drive the main looper by hand. One test stops the screen and
 * saves its state while the countdown runs out, then checks that the finish callback runs exactly
 * once after the screen resumes. The other recreates the activity partway through the count and
 * reads the time and tip views of the restored dialog.
 */
package com.welbedex.shinetools.module.localbox.ustool.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welbedex.shinetools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UpgradeSuccessCountDownDialogTest {
    /**
     * Lookup tag for the restored dialog; the second test relies on show adding the fragment under
     * the class's full name.
     */
    private static final String TAG = UpgradeSuccessCountDownDialog.class.getName();

    /** The countdown ends while the screen is in the background: it waits, and finishes once the screen is back. */
    @Test
    public void finishesAfterTheScreenComesBack() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A one-slot array lets the callback lambda count its calls, which it could not do by
        // changing a local int.
        int[] finished = {0};
        UpgradeSuccessCountDownDialog.show(c.get().getSupportFragmentManager(), 2, 2, () -> finished[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        // Saving state after stop puts the fragment manager in its saved state, where a committed
        // fragment transaction throws. The following 3 s idle runs the 2 s countdown out while the
        // screen is in that state.
        c.pause().stop().saveInstanceState(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        c.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, finished[0]);
    }

    /** A rotation keeps the seconds left and the device named in the tip. */
    @Test
    public void keepsCountingAfterARotation() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        UpgradeSuccessCountDownDialog.show(c.get().getSupportFragmentManager(), 1, 5, () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        // One second into the 5 s count, so the restored dialog must show 4S rather than starting
        // again at 5S.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        UpgradeSuccessCountDownDialog d = (UpgradeSuccessCountDownDialog) c.get().getSupportFragmentManager().findFragmentByTag(TAG);
        assertNotNull(d);
        assertEquals("4S", ((TextView) d.requireView().findViewById(R.id.tv_time)).getText().toString());
        // With 1 as the first argument to show, the test expects the tip to be the reboot format
        // filled with the battery string.
        assertEquals(c.get().getString(R.string.upgrade_success_reboot_format, c.get().getString(R.string.battery)),
                ((TextView) d.requireView().findViewById(R.id.tv_upgrade_tip)).getText().toString());
    }
}
