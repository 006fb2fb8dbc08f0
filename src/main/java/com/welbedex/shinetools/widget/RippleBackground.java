/*
 * Draws four filled circles, each a child view as large as the layout, and animates each to grow
 * from a tenth of its size to full while fading from 0.6 opacity to invisible. The four rings are
 * staggered a quarter of the three-second cycle apart. The constructor builds the circles once.
 * startRippleAnimation drives all of them from one AnimatorSet, and stopRippleAnimation ends that
 * set and hides the rings again.
 */
package com.welbedex.shinetools.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Rings that grow from the centre and fade, one after another, while scanning runs.
 */
public class RippleBackground extends RelativeLayout {

    private static final int RIPPLES = 4;
    private static final long DURATION = 3000;
    private final List<View> ripples = new ArrayList<>();
    private AnimatorSet animatorSet;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF1E88E5);
        for (int i = 0; i < RIPPLES; i++) {
            View ripple = new View(context) {
                @Override
                protected void onDraw(Canvas canvas) {
                    // The radius is half the shorter side, so at full scale the circle fits inside
                    // the view.
                    float r = Math.min(getWidth(), getHeight()) / 2f;
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
                }
            };
            ripple.setAlpha(0f);
            // Inserted at index 0, so each ring goes beneath the views already in the layout
            // rather than on top of them.
            addView(ripple, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ripples.add(ripple);
        }
    }

    public void startRippleAnimation() {
        // A call while the set is still running is ignored, so the rings are not restarted
        // mid-cycle.
        if (animatorSet != null && animatorSet.isRunning()) return;
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < ripples.size(); i++) {
            View ripple = ripples.get(i);
            // Staggers the rings by a quarter cycle: with 3000 ms and 4 rings, ring 0 starts at
            // once, ring 1 after 750 ms, ring 2 after 1500 ms and ring 3 after 2250 ms.
            long delay = i * DURATION / RIPPLES;
            for (String property : new String[]{"scaleX", "scaleY"}) {
                ObjectAnimator scale = ObjectAnimator.ofFloat(ripple, property, 0.1f, 1f);
                scale.setRepeatCount(ValueAnimator.INFINITE);
                scale.setStartDelay(delay);
                animators.add(scale);
            }
            ObjectAnimator alpha = ObjectAnimator.ofFloat(ripple, "alpha", 0.6f, 0f);
            alpha.setRepeatCount(ValueAnimator.INFINITE);
            alpha.setStartDelay(delay);
            animators.add(alpha);
        }
        animatorSet = new AnimatorSet();
        // The set's duration is passed to each child animator, so every scale and fade runs one
        // 3000 ms cycle per repeat.
        animatorSet.setDuration(DURATION);
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    public void stopRippleAnimation() {
        if (animatorSet != null) animatorSet.end();
        animatorSet = null;
        // Alpha goes back to 0 so no ring stays visible, whatever state the ended animators left
        // it in.
        for (View ripple : ripples) ripple.setAlpha(0f);
    }
}
