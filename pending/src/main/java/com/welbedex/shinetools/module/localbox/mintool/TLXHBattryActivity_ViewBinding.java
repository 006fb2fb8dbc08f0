/*
 * Binds a TLXHBattryActivity layout's eleven view fields and sends clicks on ivLeft and vErr to
 * the activity's onViewClicked. Construction performs every lookup at once, so a layout lacking
 * any listed id fails immediately rather than at first use. unbind may run once: it nulls the
 * target reference, the bound fields and the two listeners it installed.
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

public class TLXHBattryActivity_ViewBinding implements Unbinder {
    private TLXHBattryActivity target;

    private View ivLeftView;
    private View vErrView;

    public TLXHBattryActivity_ViewBinding(TLXHBattryActivity activity) {
        // Searches the whole window's decor view, which holds the layout only after the activity
        // has set its content.
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Any root view that contains these ids can be passed, so the binding is not tied to the
     * window.
     */
    public TLXHBattryActivity_ViewBinding(TLXHBattryActivity target,View view) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not the requested
        // class, using the quoted field name in the message.
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mWaveview = Utils.findRequiredViewAsType(view, R.id.waveview, "field 'mWaveview'", WaveView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(view, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(view, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
        target.mTvErrCode = Utils.findRequiredViewAsType(view, R.id.tvErrCode, "field 'mTvErrCode'", TextView.class);
        target.mTvWarnCode = Utils.findRequiredViewAsType(view, R.id.tvWarnCode, "field 'mTvWarnCode'", TextView.class);
        target.mTvBus = Utils.findRequiredViewAsType(view, R.id.tvBus, "field 'mTvBus'", TextView.class);
        target.mTvCurrent = Utils.findRequiredViewAsType(view, R.id.tvCurrent, "field 'mTvCurrent'", TextView.class);
        target.mTvSOC = Utils.findRequiredViewAsType(view, R.id.tvSOC, "field 'mTvSOC'", TextView.class);
        target.mTvTemp = Utils.findRequiredViewAsType(view, R.id.tvTemp, "field 'mTvTemp'", TextView.class);
        target.mTvCV = Utils.findRequiredViewAsType(view, R.id.tvCV, "field 'mTvCV'", TextView.class);
        View view1 = Utils.findRequiredView(view, R.id.ivLeft, "method 'onViewClicked'");
        ivLeftView = view1;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier click
        // through such a listener is still pending, so onViewClicked is not run twice for a quick
        // double tap.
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
        // The local copy keeps the target usable for clearing fields after this.target is set to
        // null.
        TLXHBattryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mWaveview = null;
        target.mTvStatus = null;
        target.mRadioGroup = null;
        target.mTvErrCode = null;
        target.mTvWarnCode = null;
        target.mTvBus = null;
        target.mTvCurrent = null;
        target.mTvSOC = null;
        target.mTvTemp = null;
        target.mTvCV = null;

        // Removing the listener releases the target, which each anonymous listener holds through
        // the captured parameter.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        vErrView.setOnClickListener(null);
        vErrView = null;
    }
}
