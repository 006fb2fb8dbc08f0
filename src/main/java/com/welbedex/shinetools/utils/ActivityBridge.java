package com.welbedex.shinetools.utils;

/**
 * The same bridge under the name some screens import; see utils.fragment.ActivityBridge.
 */
public class ActivityBridge extends com.welbedex.shinetools.utils.fragment.ActivityBridge {
}
