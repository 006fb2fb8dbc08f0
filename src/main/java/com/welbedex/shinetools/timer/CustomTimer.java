/*
 * Repeats a task on the main thread: timerStart posts tick after delay, and tick reposts itself
 * every period while running holds; timerDestroy clears the flag and drops the pending tick.
 */
package com.welbedex.shinetools.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the task on the main thread after a delay and then at a fixed period until destroyed.
 */
public class CustomTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private final long delay;
    private final long period;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            task.run();
            // Checked again after the task, so a task that calls timerDestroy is not reposted.
            if (running) handler.postDelayed(this, period);
        }
    };

    public CustomTimer(Runnable task, long delay, long period) {
        this.task = task;
        this.delay = delay;
        this.period = period;
    }

    public void timerStart() {
        // Cancels any chain already queued, so a second start does not double the ticks.
        timerDestroy();
        running = true;
        handler.postDelayed(tick, delay);
    }

    public void timerDestroy() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
