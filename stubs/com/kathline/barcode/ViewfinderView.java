// Stands in for the kathline barcode library's ViewfinderView (not served): dims the preview
// outside a centred square and marks the square's corners, where the code should be held.
package com.kathline.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a centred square 0.65 of the shorter side; a 1080x1920 view gives a 702-pixel square with
 * 88-pixel corner marks 6 pixels thick.
 */
public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        float side = Math.min(w, h) * 0.65f;
        float l = (w - side) / 2, t = (h - side) / 2, r = l + side, b = t + side;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, t, paint);
        canvas.drawRect(0, b, w, h, paint);
        canvas.drawRect(0, t, l, b, paint);
        canvas.drawRect(r, t, w, b, paint);
        paint.setColor(Color.rgb(0x1A, 0xB5, 0xEA));
        float c = side / 8, k = 6f;
        canvas.drawRect(l, t, l + c, t + k, paint);
        canvas.drawRect(l, t, l + k, t + c, paint);
        canvas.drawRect(r - c, t, r, t + k, paint);
        canvas.drawRect(r - k, t, r, t + c, paint);
        canvas.drawRect(l, b - k, l + c, b, paint);
        canvas.drawRect(l, b - c, l + k, b, paint);
        canvas.drawRect(r - c, b - k, r, b, paint);
        canvas.drawRect(r - k, b - c, r, b, paint);
    }
}
