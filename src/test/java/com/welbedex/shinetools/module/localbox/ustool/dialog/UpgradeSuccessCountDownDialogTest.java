package com.welbedex.shinetools.module.localbox.ustool.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UpgradeSuccessCountDownDialogTest {
    /** The countdown ends while the screen is in the background: it waits, and finishes once the screen is back. */
    @Test
    public void finishesAfterTheScreenComesBack() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        int[] finished = {0};
        UpgradeSuccessCountDownDialog.show(c.get().getSupportFragmentManager(), 2, 2, () -> finished[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        c.pause().stop().saveInstanceState(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        c.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, finished[0]);
    }
}
