package com.welbedex.shinetools.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines of one colour between the cells of a grid: width wide between columns, height high
 * between rows; the outer edges get none.
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int width;
    private final int height;

    public GridDivider(int color, int width, int height) {
        paint.setColor(color);
        this.width = width;
        this.height = height;
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        int span = spanCount(parent);
        int column = position % span;
        // Each cell takes its share of the column gaps, so all cells stay the same width.
        outRect.left = column * width / span;
        outRect.right = width - (column + 1) * width / span;
        outRect.top = position >= span ? height : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop() - height, child.getRight() + width, child.getBottom(), paint);
            c.drawRect(child.getLeft() - width, child.getTop() - height, child.getRight() + width, child.getTop(), paint);
        }
    }
}
