// Stands in for the kathline barcode library's GraphicOverlay (not served): a view over the
// camera preview that outlines the codes found in the last frame.
package com.kathline.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last frame's boxes and scales them from frame pixels to view size when drawing; draws
 * nothing until show gives a nonzero frame size.
 */
public class GraphicOverlay extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Rect> boxes = new ArrayList<>();
    private int frameWidth, frameHeight;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(4f);
    }

    void show(List<Barcode> barcodes, int width, int height) {
        boxes.clear();
        for (Barcode b : barcodes) {
            if (b.getBoundingBox() != null) boxes.add(b.getBoundingBox());
        }
        frameWidth = width;
        frameHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameWidth == 0 || frameHeight == 0) return;
        float sx = getWidth() / (float) frameWidth;
        float sy = getHeight() / (float) frameHeight;
        for (Rect r : boxes) {
            canvas.drawRect(r.left * sx, r.top * sy, r.right * sx, r.bottom * sy, paint);
        }
    }
}
