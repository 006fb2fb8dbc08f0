package com.welbedex.shinetools.listeners;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Called when a point of a chart is picked.
 */
public interface OnEmptyListener {
    void onEmpty(Entry e, Highlight h);
}
