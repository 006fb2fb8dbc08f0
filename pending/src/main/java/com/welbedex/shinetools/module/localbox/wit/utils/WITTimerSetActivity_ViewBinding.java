/*
 * Binds a WITTimerSetActivity's title text, right-hand text and four NumberPicker fields to views
 * found under a source view, and sends clicks on the right-hand text and the left icon to the
 * activity's onViewClicked. The constructor does all lookups and listener wiring, and unbind
 * undoes them by nulling the activity's fields and detaching both listeners. Each binding can be
 * unbound only once.
 */
package com.welbedex.shinetools.module.localbox.wit.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.widget.NumberPicker;

public class WITTimerSetActivity_ViewBinding implements Unbinder {
    private WITTimerSetActivity target;

    private View view7f090682;
    private View view7f090265;

    public WITTimerSetActivity_ViewBinding(WITTimerSetActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public WITTimerSetActivity_ViewBinding(final WITTimerSetActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        // Found once as a plain View so that the same instance is cast into mTvRight and also
        // kept, letting unbind detach its listener later.
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.tvRight, "field 'mTvRight'", TextView.class);
        view7f090682 = view;
        // The debouncing listener ignores further clicks that arrive before the current one has
        // been handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mNpChoose1 = Utils.findRequiredViewAsType(source, R.id.np_choose1, "field 'mNpChoose1'", NumberPicker.class);
        target.mNpChoose2 = Utils.findRequiredViewAsType(source, R.id.np_choose2, "field 'mNpChoose2'", NumberPicker.class);
        target.mNpChoose1End = Utils.findRequiredViewAsType(source, R.id.np_choose1_end, "field 'mNpChoose1End'", NumberPicker.class);
        target.mNpChoose2End = Utils.findRequiredViewAsType(source, R.id.np_choose2_end, "field 'mNpChoose2End'", NumberPicker.class);
        // ivLeft gets a click listener but no activity field, so this binding's own reference is
        // the only handle unbind has to detach it.
        view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onViewClicked'");
        view7f090265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        WITTimerSetActivity target = this.target;
        // The target is nulled right after this check, so a second call to unbind throws here
        // instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvRight = null;
        target.mNpChoose1 = null;
        target.mNpChoose2 = null;
        target.mNpChoose1End = null;
        target.mNpChoose2End = null;

        // Detaching the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        view7f090682.setOnClickListener(null);
        view7f090682 = null;
        view7f090265.setOnClickListener(null);
        view7f090265 = null;
    }
}
