// Stand-in for SwipeBackLayout (me.imid.swipebacklayout): wraps an activity's content so that a
// drag from the tracked screen edge slides the content away and finishes the activity. The drag
// is followed with androidx ViewDragHelper.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A left-edge drag slides the activity's content sideways and finishes the activity when the
 * content reaches the full width; unlike the library, this stub draws no edge shadow or dimming
 * scrim.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enabled = true;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return false;
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                if (enabled && content != null) dragHelper.captureChildView(content, pointerId);
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public void onViewReleased(@NonNull View child, float xvel, float yvel) {
                // This stub closes past a third of the width or at ten times the minimum fling
                // speed, whereas the library closes on any rightward fling or past its 0.3 scroll
                // threshold.
                boolean close = child.getLeft() > getWidth() / 3 || xvel > dragHelper.getMinVelocity() * 10;
                dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
                invalidate();
            }

            @Override
            public void onViewPositionChanged(@NonNull View child, int left, int top, int dx, int dy) {
                if (left >= getWidth() && getWidth() > 0 && !SwipeBackLayout.this.activity.isFinishing()) {
                    SwipeBackLayout.this.activity.finish();
                    SwipeBackLayout.this.activity.overridePendingTransition(0, 0);
                }
            }
        });
        setEdgeTrackingEnabled(EDGE_LEFT);
    }

    /** Which edges (EDGE_LEFT...) start a swipe. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    /** Moves the activity's content into this layout, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View child = decor.getChildAt(0);
        decor.removeView(child);
        content = child;
        addView(child);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enabled && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }
}
