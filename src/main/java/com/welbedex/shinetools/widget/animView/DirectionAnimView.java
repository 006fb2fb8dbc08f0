/*
 * Draws a row of mNum triangles or dots pointing in one of four directions, and can fade the
 * triangles one after another in a repeating wave. init reads the XML attributes, converts sizes
 * from dp to pixels and creates the triangle and circle objects with placeholder points.
 * onSizeChanged then calls setGraphics to place them, and onDraw paints either the dots or the
 * triangles depending on type. startAnimation runs one looping alpha animator per item that writes
 * into alphas and triggers a redraw, and stopAnimation cancels and discards those animators.
 */
package com.welbedex.shinetools.widget.animView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.welbedex.shinetools.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DirectionAnimView extends View {

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_TOP = 2;
    public static final int DIRECTION_RIGHT = 3;
    public static final int DIRECTION_BOTTOM = 4;
    public static final int TYPE_CIRCLE = 1;
    public static final int TYPE_TRIANGLE = 2;
    public static final int MIDLINE_SIZE = 50;
    public static final int INTERVAL_SIZE = 0;
    public static final int ALPHA = 255;

    /**
     * Every constructor runs init, which reads the pointType attribute with TYPE_TRIANGLE as its
     * default, so this initial value is always replaced.
     */
    private int type = TYPE_CIRCLE;

    private int mDirection = DIRECTION_RIGHT;
    private int mTriangleSize; //三角形的大小,等边直角三角形
    private int mTriangleColor;
    private int mCircleColor;
    private Paint mTrianglePaint;
    private Paint mCirclePaint;
    private int mNum = 3; // 三角形和方向圆圈 的数量
    private Path mPath;
    private List<Triangle> triangles = new ArrayList<>();
    private List<Circle> circles = new ArrayList<>();
    /**
     * Gap in pixels between neighbouring shapes along the direction; init converts it from dp.
     */
    private int mInterval;
    private int mWidth;
    private int mHeight;
    /**
     * Radius that onDraw actually uses for dots. onMeasure sets it to a quarter of mTriangleSize
     * using integer division, so 100 px gives 25.
     */
    private float mCircleRadius;

    /**
     * Per-item triangle alpha, indexed like the triangles list. init resizes it to at least mNum
     * entries so that onDraw and the animators can index it for every item.
     */
    int alphas[] = new int[]{ALPHA, ALPHA, ALPHA};
    /**
     * Animators created by startAnimation; stopAnimation cancels them and empties the list.
     */
    private ArrayList<ValueAnimator> animators = new ArrayList<>();


    public DirectionAnimView(Context context) {
        this(context, null);
    }

    public DirectionAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public DirectionAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The attributes are read before any pixel conversion, so triangleSize and intervalSize
        // are taken as dp integers.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DirectionAnimView);
        mDirection = array.getInt(R.styleable.DirectionAnimView_direction, DIRECTION_RIGHT);
        mTriangleSize = array.getInt(R.styleable.DirectionAnimView_triangleSize, MIDLINE_SIZE);
        mInterval = array.getInt(R.styleable.DirectionAnimView_intervalSize, INTERVAL_SIZE);
        mTriangleColor = array.getColor(R.styleable.DirectionAnimView_triangleColor, 0xff00ff00);
        mCircleColor = array.getColor(R.styleable.DirectionAnimView_directionCircleColor, Color.GRAY);
        mNum = array.getInt(R.styleable.DirectionAnimView_num, 3);
        type = array.getInt(R.styleable.DirectionAnimView_pointType, TYPE_TRIANGLE);

        array.recycle();

        // Grows the array when mNum exceeds the three default entries, and every entry starts
        // fully opaque.
        alphas = new int[Math.max(mNum, alphas.length)];
        Arrays.fill(alphas, ALPHA);

        // For example, 50 dp at density 2 becomes 100 px, and that value drives every size and
        // position below.
        mTriangleSize = dipToPx(context, mTriangleSize);
        mInterval = dipToPx(context,mInterval);

        // Points start at the origin and are only placed by setGraphics, which runs once the view
        // has a size.
        for (int i = 0; i < mNum; i++) {
            Triangle triangle = new Triangle();
            triangle.setDiretion(mDirection);
            triangle.setBottomLength(mTriangleSize);
            triangle.setPointA(new Point(0, 0));
            triangle.setPointB(new Point(0, 0));
            triangle.setPointC(new Point(0, 0));
            triangles.add(triangle);
        }

        for (int i = 0; i < mNum; i++) {
            Circle circle = new Circle();
            circle.setRadius(mTriangleSize / 2);
            circle.setPointCenter(new Point(0, 0));
            circles.add(circle);
        }

        initPaint();
        mPath = new Path();
    }

    private void initPaint() {
        mTrianglePaint = new Paint();
        mTrianglePaint.setAntiAlias(true);
        mTrianglePaint.setColor(mTriangleColor);

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // When the width isn't fixed, the view is sized to fit the shapes: each shape takes
        // mTriangleSize plus the gap between neighbours along the direction, and just
        // mTriangleSize across it. For example, RIGHT with 100 px, 3 items and no gap gives 300 by
        // 100.
        int measureMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureSize = MeasureSpec.getSize(widthMeasureSpec);
        if (measureMode == MeasureSpec.EXACTLY) {
            mWidth = measureSize;
        } else {
            switch (mDirection) {
                case DIRECTION_LEFT:
                case DIRECTION_RIGHT:
                    mWidth = mTriangleSize * mNum + mInterval * (mNum - 1);
                    break;
                case DIRECTION_TOP:
                case DIRECTION_BOTTOM:
                    mWidth = mTriangleSize;
                    break;
            }
        }

        // Height follows the same rule with the two axes swapped.
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMeasureMode == MeasureSpec.EXACTLY) {
            mHeight = heightMeasureSize;
        } else {
            switch (mDirection) {
                case DIRECTION_LEFT:
                case DIRECTION_RIGHT:
                    mHeight = mTriangleSize;
                    break;
                case DIRECTION_TOP:
                case DIRECTION_BOTTOM:
                    mHeight = mTriangleSize * mNum + mInterval * (mNum - 1);
                    break;
            }
        }
        mCircleRadius = mTriangleSize / 4;
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Placement uses only mTriangleSize and mInterval, not w or h, so the shapes start at the
        // top-left corner and are not stretched to fill an EXACTLY size.
        setGraphics();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots are drawn with mCirclePaint, whose alpha is never changed, so the fade animation
        // shows only in triangle mode.
        if (type == TYPE_CIRCLE) {
            for (int i = 0; i < mNum; i++) {
                Circle circle = circles.get(i);
                canvas.drawCircle(circle.getPointCenter().x, circle.getPointCenter().y, mCircleRadius, mCirclePaint);
            }
        } else {
            // Each triangle is a closed three-point path rebuilt in the shared mPath and drawn
            // with that item's current alpha.
            for (int i = 0; i < mNum; i++) {
                mPath.reset();
                canvas.save();
                Triangle triangle = triangles.get(i);
                mTrianglePaint.setAlpha(alphas[i]);
                mPath.moveTo(triangle.getPointA().x, triangle.getPointA().y);
                mPath.lineTo(triangle.getPointB().x, triangle.getPointB().y);
                mPath.lineTo(triangle.getPointC().x, triangle.getPointC().y);
                mPath.lineTo(triangle.getPointA().x, triangle.getPointA().y);
                canvas.drawPath(mPath, mTrianglePaint);
                canvas.restore();
            }
        }
    }

    /**
     * Places item i at offset (mTriangleSize + mInterval) * i along the direction and centres each
     * dot in its square cell.
     */
    private void setGraphics() {
        switch (mDirection) {
            case DIRECTION_LEFT:
                for (int i = 0; i < mNum; i++) {
                    Triangle triangle = triangles.get(i);
                    // Left-pointing: tip A sits on the cell's left edge at mid-height, and base
                    // B–C lies half a cell to the right.
                    triangle.setPointA(new Point((mTriangleSize+mInterval) * i, mTriangleSize / 2));
                    triangle.setPointB(new Point((mTriangleSize+mInterval) * i + mTriangleSize / 2, mTriangleSize));
                    triangle.setPointC(new Point((mTriangleSize+mInterval) * i + mTriangleSize / 2, 0));
                    Circle circle = circles.get(i);
                    circle.setPointCenter(new Point((mTriangleSize+mInterval) * i + mTriangleSize / 2, mTriangleSize / 2));
                    circle.setRadius(mTriangleSize / 4);
                }
                // Reversing makes index 0, which gets alpha slot 0 and the zero start delay, the
                // rightmost triangle, so the fade travels leftward. Points are reassigned by index
                // before each reverse, so repeated calls give the same order.
                Collections.reverse(triangles);
                break;
            case DIRECTION_TOP:
                for (int i = 0; i < mNum; i++) {
                    Triangle triangle = triangles.get(i);
                    // Up-pointing: tip A sits at the top centre and the base runs across the
                    // middle of the cell.
                    triangle.setPointA(new Point(mTriangleSize/2, (mTriangleSize+mInterval) * i));
                    triangle.setPointB(new Point(0, (mTriangleSize+mInterval) * i + mTriangleSize / 2));
                    triangle.setPointC(new Point( mTriangleSize, (mTriangleSize+mInterval) * i + mTriangleSize / 2));
                    Circle circle = circles.get(i);
                    circle.setPointCenter(new Point(mTriangleSize / 2, (mTriangleSize+mInterval) * i + mTriangleSize / 2));
                    circle.setRadius(mTriangleSize / 4);
                }
                // As with LEFT, index 0 becomes the bottom triangle, so the fade travels upward.
                Collections.reverse(triangles);
                break;
            case DIRECTION_RIGHT:
                for (int i = 0; i < mNum; i++) {
                    Triangle triangle = triangles.get(i);
                    // Right-pointing, and no reversal is needed because index order already runs
                    // left to right. For example, 100 px, no gap and i = 1 give A(100,0),
                    // B(100,100) and C(150,50).
                    triangle.setPointA(new Point((mTriangleSize+mInterval) * i, 0));
                    triangle.setPointB(new Point((mTriangleSize+mInterval) * i, mTriangleSize));
                    triangle.setPointC(new Point( (mTriangleSize+mInterval) * i + mTriangleSize / 2, mTriangleSize/2));
                    Circle circle = circles.get(i);
                    circle.setPointCenter(new Point((mTriangleSize+mInterval) * i + mTriangleSize / 2, mTriangleSize / 2));
                    circle.setRadius(mTriangleSize / 4);
                }
                break;
            case DIRECTION_BOTTOM:
                for (int i = 0; i < mNum; i++) {
                    Triangle triangle = triangles.get(i);
                    // Down-pointing: the base lies along the cell top with tip B at the middle,
                    // and index order already runs top to bottom.
                    triangle.setPointA(new Point(0, (mTriangleSize+mInterval) * i ));
                    triangle.setPointB(new Point(mTriangleSize/2, (mTriangleSize+mInterval) * i + mTriangleSize / 2));
                    triangle.setPointC(new Point(mTriangleSize, (mTriangleSize+mInterval) * i));
                    Circle circle = circles.get(i);
                    circle.setPointCenter(new Point(mTriangleSize / 2, (mTriangleSize+mInterval) * i + mTriangleSize / 2));
                    circle.setRadius(mTriangleSize / 4);
                }
                break;
        }
    }

    public void startAnimation(){

        // Staggered start offsets; with more than three items they repeat, so item 3 starts
        // together with item 0.
        int [] delays= { 0, 500, 1000};

        for (int i = 0; i < mNum; i++) {
            // Each alpha runs from 255 down to 20 and back over 1500 ms, repeating forever because
            // -1 equals ValueAnimator.INFINITE.
            ValueAnimator animator =ValueAnimator.ofInt(ALPHA,20, ALPHA);
            final int finalI = i;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // finalI carries the loop index into the listener so that each animator writes
                    // only its own alpha slot before scheduling a redraw.
                    alphas[finalI] = (Integer) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animator.setDuration(1500);
            animator.setStartDelay(delays[i % delays.length]);
            animator.setRepeatCount(-1);
            animators.add(animator);
        }

        // Animators are started in a second pass once all are built, so their delays count from
        // nearly the same moment.
        for (int i = 0; i < animators.size(); i++) {
            animators.get(i).start();
        }
    }

    public void stopAnimation(){
        // Cancelling leaves alphas at whatever values they held, so triangles can stay partly
        // faded. Clearing the list lets the next startAnimation build a fresh set.
        for (int i = 0; i < animators.size(); i++) {
            animators.get(i).cancel();
        }
        animators.clear();
    }



    public int getDirection() {
        return mDirection;
    }

    public void setDirection(int direction) {
        // Positions are recomputed immediately instead of waiting for a size change.
        mDirection = direction;
        setGraphics();
        invalidate();
    }

    public void setType(int type) {
        // Only a redraw is needed because setGraphics keeps both triangle and dot positions
        // current.
        this.type = type;
        invalidate();
    }

    public int getType() {
        return type;
    }

    public int dipToPx(Context context, float dip) {
        // Scales by display density and rounds half away from zero; for example, 50 dp at 2.75
        // gives 137.5 + 0.5, which truncates to 138.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + (dip >= 0 ? 0.5f : -0.5f));
    }
}
