/*
 * Relays the navigation bar's back press to a Listener together with the source id fixed at
 * construction. This lets one binding serve several sources through a single method.
 */
package com.welbedex.preview.generated.callback;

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
