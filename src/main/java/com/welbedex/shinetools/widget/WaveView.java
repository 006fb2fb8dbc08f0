/*
 * Paints two filled wave shapes clipped to a circle in the centre of the view, with the behind
 * wave offset a quarter wave length from the front one. Each setter stores a ratio or the colours
 * and invalidates. onDraw rebuilds both paths from the current fields on every draw, so animating
 * waveShiftRatio makes the waves travel and animating waterLevelRatio moves the surface.
 */
package com.welbedex.shinetools.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water in a circle: two sine waves (behind and in front) at a level. Ratios are parts of the
 * view: level 0 is empty and 1 full; amplitude and wave length are relative to the height and
 * width; shift moves the waves sideways by that part of a wave length.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final Path wave = new Path();
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;
    private float waveLengthRatio = 1f;
    private float waveShiftRatio;
    private int behindColor = 0x401E88E5;
    private int frontColor = 0x801E88E5;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float ratio) {
        waterLevelRatio = ratio;
        invalidate();
    }

    public void setAmplitudeRatio(float ratio) {
        amplitudeRatio = ratio;
        invalidate();
    }

    public void setWaveLengthRatio(float ratio) {
        waveLengthRatio = ratio;
        invalidate();
    }

    public void setWaveShiftRatio(float ratio) {
        waveShiftRatio = ratio;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindColor = behindWaveColor;
        frontColor = frontWaveColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // Nothing is drawn until layout has given the view a size.
        if (w == 0 || h == 0) return;
        clip.reset();
        clip.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        drawWave(canvas, w, h, waveShiftRatio + 0.25f, behindColor);
        drawWave(canvas, w, h, waveShiftRatio, frontColor);
        canvas.restore();
    }

    private void drawWave(Canvas canvas, float w, float h, float shift, int color) {
        // Screen y grows downward, so level 1 puts the surface at y 0 and level 0 at the bottom.
        // At h 200 and level 0.5 the surface is at y 100, and amplitude ratio 0.05 swings it 5 px
        // either way.
        float level = h * (1 - waterLevelRatio);
        float amplitude = h * amplitudeRatio / 2;
        // Keeps the divisor in the angle at least 1 px when the width or the ratio is zero.
        float length = Math.max(1, w * waveLengthRatio);
        wave.reset();
        wave.moveTo(0, h);
        // Samples the wave every 2 px. The path starts and ends at the bottom corners, so closing
        // it fills everything under the wave.
        for (int x = 0; x <= w; x += 2) {
            double angle = 2 * Math.PI * (x / length + shift);
            wave.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        wave.lineTo(w, h);
        wave.close();
        paint.setColor(color);
        canvas.drawPath(wave, paint);
    }
}
