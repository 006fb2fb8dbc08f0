package com.welbedex.shinetools.generated.callback;

/**
 * Data-binding callback: forwards the navigate bar's onRightPress to its binding with the callback's
 * source id.
 */
public final class OnRightPressListener implements com.welbedex.common.core.common.CommonNavigateBar.OnRightPressListener {
    final Listener mListener;
    final int mSourceId;

    public OnRightPressListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRightPress() {
        mListener._internalCallbackOnRightPress(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnRightPress(int sourceId);
    }
}
