/*
 * Binds a TLXHBDCActivity layout's views into the activity's fields and sends clicks on ivLeft and
 * vErr to its onViewClicked method. The constructor looks up each id under one root view and keeps
 * the two clickable views privately. unbind reverses this exactly once: it drops the target, nulls
 * each bound field and detaches both listeners.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.widget.WaveView;

public class TLXHBDCActivity_ViewBinding implements Unbinder {
    private TLXHBDCActivity target;

    /**
     * Kept only so unbind can detach the listener, because the activity has no field for this
     * view.
     */
    private View ivLeftView;
    private View vErrView;

    public TLXHBDCActivity_ViewBinding(TLXHBDCActivity activity) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set or each required lookup fails.
        this(activity, activity.getWindow().getDecorView());
    }

    public TLXHBDCActivity_ViewBinding(TLXHBDCActivity target,View view) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mWaveview = Utils.findRequiredViewAsType(view, R.id.waveview, "field 'mWaveview'", WaveView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(view, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
        target.mTvErrCode = Utils.findRequiredViewAsType(view, R.id.tvErrCode, "field 'mTvErrCode'", TextView.class);
        target.mTvWarnCode = Utils.findRequiredViewAsType(view, R.id.tvWarnCode, "field 'mTvWarnCode'", TextView.class);
        target.mVBus = Utils.findRequiredView(view, R.id.vBus, "field 'mVBus'");
        target.mVCurrent = Utils.findRequiredView(view, R.id.vCurrent, "field 'mVCurrent'");
        target.mTvTemA = Utils.findRequiredViewAsType(view, R.id.tvTemA, "field 'mTvTemA'", TextView.class);
        target.mTvTemB = Utils.findRequiredViewAsType(view, R.id.tvTemB, "field 'mTvTemB'", TextView.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(view, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
        // ButterKnife puts the description string in the exception it throws when the id is
        // missing. It names only the method because no field receives this view.
        View view1 = Utils.findRequiredView(view, R.id.ivLeft, "method 'onViewClicked'");
        ivLeftView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.vErr, "method 'onViewClicked'");
        vErrView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TLXHBDCActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a repeated call reaches the exception above
        // instead of touching views again.
        this.target = null;

        target.mTvTitle = null;
        target.mWaveview = null;
        target.mTvStatus = null;
        target.mTvErrCode = null;
        target.mTvWarnCode = null;
        target.mVBus = null;
        target.mVCurrent = null;
        target.mTvTemA = null;
        target.mTvTemB = null;
        target.mRadioGroup = null;

        // Each anonymous listener captures target, so a view that outlived the activity would keep
        // it reachable unless the listener is removed here.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        vErrView.setOnClickListener(null);
        vErrView = null;
    }
}
