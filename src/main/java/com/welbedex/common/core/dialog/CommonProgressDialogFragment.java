/*
 * A dialog fragment that shows common_progress_dialog centred, with text that can be set before or
 * after the view exists.
 */
package com.welbedex.common.core.dialog;

import android.view.Gravity;

import com.welbedex.common.R;
import com.welbedex.common.core.base.BaseViewModel;
import com.welbedex.common.core.common.CommonDialogFragment;
import com.welbedex.common.databinding.CommonProgressDialogBinding;

/**
 * A centred dialog with a spinning progress bar and a line of text, shown while work runs.
 */
public class CommonProgressDialogFragment extends CommonDialogFragment<CommonProgressDialogBinding, BaseViewModel> {

    /**
     * Held so that a title given before the binding exists can be applied in initView.
     */
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.common_progress_dialog;
    }

    public CommonProgressDialogFragment title(String title) {
        this.title = title;
        // Once the binding exists, the text changes at once; title returns this so calls can be
        // chained.
        if (mVB != null) mVB.title.setText(title);
        return this;
    }

    @Override
    protected void initView() {
        mVB.title.setText(title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, after super, when the dialog's window is there to adjust.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.base_CenterInDialogAnimation;
    }
}
