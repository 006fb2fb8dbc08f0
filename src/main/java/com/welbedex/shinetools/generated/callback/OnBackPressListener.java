package com.welbedex.shinetools.generated.callback;

/**
 * Data-binding callback: forwards the navigate bar's onBackPress to its binding with the callback's
 * source id.
 */
public final class OnBackPressListener implements com.welbedex.common.core.common.CommonNavigateBar.OnBackPressListener {
    final Listener mListener;
    final int mSourceId;

    public OnBackPressListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onBackPress() {
        mListener._internalCallbackOnBackPress(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnBackPress(int sourceId);
    }
}
