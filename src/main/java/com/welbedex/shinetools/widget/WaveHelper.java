package com.welbedex.shinetools.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Moves a WaveView: the waves run sideways without end, and the water rises from empty to the
 * level the view was given. Both durations are in tens of milliseconds (100 is one second).
 */
public class WaveHelper {

    private final WaveView waveView;
    private final int shiftDuration;
    private final int levelDuration;
    private AnimatorSet animatorSet;

    public WaveHelper(WaveView waveView, int shiftDuration, int levelDuration) {
        this.waveView = waveView;
        this.shiftDuration = shiftDuration;
        this.levelDuration = levelDuration;
    }

    public void start() {
        cancel();
        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(shiftDuration * 10L);
        shift.setInterpolator(new LinearInterpolator());
        ObjectAnimator level = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, waveView.getWaterLevelRatio());
        level.setDuration(levelDuration * 10L);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(shift, level);
        animatorSet.start();
    }

    public void cancel() {
        if (animatorSet != null) animatorSet.end();
        animatorSet = null;
    }
}
