/*
 * Checks BtnDelayUtil's reply timeouts and CustomTimer on Robolectric's paused main looper, where
 * posted delays pass only when the test idles the looper for a set time. The shared handler
 * records each message's what value and hands it to BtnDelayUtil.dealMaxBtn. The first test
 * expects that call to re-enable the button on a timeout.
 */
package com.welbedex.shinetools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

import com.welbedex.shinetools.timer.CustomTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Waiting on the device: reply timeouts that free the buttons, and the count-down timer. */
@RunWith(RobolectricTestRunner.class)
public class DeviceWaitTest {

    private final List<Integer> seen = new ArrayList<>();
    private final Button button = new Button(RuntimeEnvironment.getApplication());
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh handler and an empty
     * seen list.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            seen.add(msg.what);
            BtnDelayUtil.dealMaxBtn(this, msg.what, RuntimeEnvironment.getApplication(), button);
        }
    };

    @Test
    public void aMissingReplyTimesOutAndFreesTheButton() {
        button.setEnabled(false);
        BtnDelayUtil.sendMessage(handler, 3000);
        // Nothing happens at 2999 ms, and the timeout arrives at exactly 3000 ms. This shows that
        // sendMessage posts TIMEOUT_RECEIVE with the given delay.
        ShadowLooper.idleMainLooper(2999, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(seen.isEmpty());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(List.of(BtnDelayUtil.TIMEOUT_RECEIVE), seen);
        assertTrue(button.isEnabled());
    }

    @Test
    public void aReplyCancelsTheTimeout() {
        button.setEnabled(false);
        BtnDelayUtil.sendMessageWrite(handler);
        // receiveMessage removes the pending timeout. Even after twice TIMEOUT, the handler sees
        // nothing and the button stays disabled.
        BtnDelayUtil.receiveMessage(handler);
        ShadowLooper.idleMainLooper(BtnDelayUtil.TIMEOUT * 2L, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(seen.isEmpty());
        assertFalse(button.isEnabled());
    }

    @Test
    public void timerTicksAfterTheDelayThenEachPeriodUntilDestroyed() {
        int[] ticks = {0};
        CustomTimer timer = new CustomTimer(() -> ticks[0]++, 500, 1000);
        timer.timerStart();
        ShadowLooper.idleMainLooper(499, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, ticks[0]);
        // After 2500 ms in total, the timer has ticked at 500, 1500 and 2500 ms, which makes 3
        // ticks.
        ShadowLooper.idleMainLooper(2001, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(3, ticks[0]);
        timer.timerDestroy();
        // Once destroyed, the timer adds no ticks, however long the looper runs.
        ShadowLooper.idleMainLooper(5000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(3, ticks[0]);
    }
}
