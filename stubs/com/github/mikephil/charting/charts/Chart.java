// Stands in for MPAndroidChart's Chart (not served): a view that holds chart data, draws it on a
// Canvas (axes and data come from the subclasses), and marks the point nearest a tap, telling its
// OnChartValueSelectedListener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean touchEnabled = true;
    private OnChartValueSelectedListener selectionListener;
    protected Highlight mHighlight;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the data is drawn, in pixels; set at the start of each draw. */
    protected final RectF mContent = new RectF();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Recomputes the data's bounds after entries changed; the next draw uses them. */
    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Marks h (null clears the mark); with callListener the listener hears of it as after a tap. */
    private void highlightValue(Highlight h, boolean callListener) {
        mHighlight = h;
        if (callListener && selectionListener != null) {
            Entry e = h == null ? null : findEntry(h);
            if (e == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(e, h);
        }
        invalidate();
    }

    private Entry findEntry(Highlight h) {
        IDataSet<? extends Entry> set = mData == null ? null : mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) return null;
        for (Entry e : set.getEntriesForXValue(h.getX())) {
            if (e.getY() == h.getY()) return e;
        }
        List<? extends Entry> at = set.getEntriesForXValue(h.getX());
        return at.isEmpty() ? null : at.get(0);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Sets mContent and the axis ranges from the data; called before any drawing. */
    protected abstract void prepare();

    protected abstract float toPixelX(float x);

    protected abstract float toPixelY(float y);

    protected abstract void drawAxes(Canvas canvas);

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(noDataTextColor);
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        prepare();
        drawAxes(canvas);
        drawData(canvas);
        // A crosshair is drawn for every chart type, while MPAndroidChart's bar charts shade the
        // highlighted bar instead.
        drawHighlight(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null) return;
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null) return;
        float px = toPixelX(mHighlight.getX());
        float py = toPixelY(mHighlight.getY());
        mPaint.setColor(set.getHighLightColor());
        mPaint.setStrokeWidth(dp(1));
        canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
        canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) return;
        mPaint.setTextSize(dp(legend.getTextSize()));
        mPaint.setTextAlign(Paint.Align.LEFT);
        float x = mContent.left;
        float y = getHeight() - dp(4);
        float box = dp(8);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, y - box, x + box, y, mPaint);
            x += box + dp(4);
            mPaint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, y, mPaint);
            x += mPaint.measureText(set.getLabel()) + dp(10);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText() == null) return;
        mPaint.setColor(description.getTextColor());
        mPaint.setTextSize(dp(description.getTextSize()));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - dp(4), getHeight() - dp(4), mPaint);
    }

    /** A tap marks the entry nearest to it, over all visible sets; tapping the marked one clears it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) return false;
        // Only a tap's ACTION_UP is handled here, with none of the dragging, scaling or pinch zoom
        // MPAndroidChart's touch listener offers by default.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            prepare();
            Highlight nearest = null;
            float best = Float.MAX_VALUE;
            List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
            for (int i = 0; i < sets.size(); i++) {
                IDataSet<? extends Entry> set = sets.get(i);
                if (!set.isVisible()) continue;
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    float dx = toPixelX(e.getX()) - event.getX();
                    float dy = toPixelY(e.getY()) - event.getY();
                    float d = dx * dx + dy * dy;
                    // The nearest entry wins at any distance, while MPAndroidChart ignores taps
                    // farther than its maximum highlight distance, 500 dp by default.
                    if (d < best) {
                        best = d;
                        nearest = new Highlight(e.getX(), e.getY(), i);
                    }
                }
            }
            if (nearest != null && mHighlight != null && mHighlight.getX() == nearest.getX()
                    && mHighlight.getDataSetIndex() == nearest.getDataSetIndex()) {
                nearest = null;
            }
            highlightValue(nearest, true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
