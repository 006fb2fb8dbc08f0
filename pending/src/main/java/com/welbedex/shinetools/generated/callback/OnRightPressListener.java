package com.welbedex.shinetools.generated.callback;

/**
 * Data binding's navigate-bar right-button callback: forwards the press to the binding with its source id.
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
