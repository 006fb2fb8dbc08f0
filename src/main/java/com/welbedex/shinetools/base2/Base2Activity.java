/*
 * Base screen that subclasses extend by supplying a layout id. onCreate inflates that layout,
 * registers the activity with the application through a weak reference, styles the status bar, and
 * then runs the initData and initView hooks in that order. Subclasses may override any hook. The
 * title, back and right-button helpers look up fixed view ids in whatever layout the subclass
 * supplied.
 */
package com.welbedex.shinetools.base2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;

public abstract class Base2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation must come before initData and initView, since findViewById in those hooks
        // returns null until a content view is set.
        setContentView(getContentViewLayoutId());
        // The weak reference lets the activity be garbage-collected even while the application
        // still holds the entry.
        ShineToosApplication.getContext().addActivity(new WeakReference<>(this));
        initImmersionBar();
        initData();
        initView();
    }

    protected abstract int getContentViewLayoutId();

    protected void initData() {

    }

    /**
     * Subclasses that override this should call super to keep the back-button wiring.
     */
    protected void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        // The null check lets layouts without an iv_back view use this base class; clicks go
        // through onBackPressed, so any back handling of the activity applies.
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    public void setTitleText(String s) {
        TextView tv_title = findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(s);
        }
    }

    protected void setRightText(String s) {
        // Unlike setTitleText there is no null check here, so the layout must contain tv_right. A
        // null string leaves the existing text but still shows the view and wires the click to
        // onRightClick.
        TextView tv = findViewById(R.id.tv_right);
        tv.setVisibility(View.VISIBLE);
        if (s != null) {
            tv.setText(s);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightClick(view);
            }
        });
    }

    protected void onRightClick(View v) {

    }

    protected void initImmersionBar() {
        // White status bar with dark icons; fitsSystemWindows keeps content below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }
}
