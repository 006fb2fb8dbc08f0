// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): layouts use it only as the
// container of a list and the code calls none of its refresh members, so it holds its content.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
