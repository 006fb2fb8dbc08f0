package com.welbedex.shinetools.generated.callback;

/**
 * Data binding's navigate-bar back callback: forwards the press to the binding with its source id.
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
