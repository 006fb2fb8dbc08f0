/*
 * Draws a grey cap, a grey outline and a fill whose height follows progress; setProgress clamps
 * the value and redraws.
 */
package com.welbedex.shinetools.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery outline filled from the bottom to the charge level (0 to 100); red at 20 and below.
 */
public class BatteryView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // E.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // At least 2 px, so small views still show an outline.
        float stroke = Math.max(2, w / 12);
        float cap = h / 10;
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w / 3, 0, w * 2 / 3, cap, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRect(stroke / 2, cap + stroke / 2, w - stroke / 2, h - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progress <= 20 ? 0xFFE53935 : 0xFF2CBC6C);
        // inner is the height inside the outline; e.g. h 120 and w 60 give cap 12, stroke 5, inner
        // 98, so progress 50 fills from y 66 to 115.
        float inner = h - cap - 2 * stroke;
        canvas.drawRect(stroke, h - stroke - inner * progress / 100, w - stroke, h - stroke, paint);
    }
}
