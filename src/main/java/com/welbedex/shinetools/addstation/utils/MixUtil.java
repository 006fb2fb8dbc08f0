package com.welbedex.shinetools.addstation.utils;

import android.text.Spanned;

import com.welbedex.shinetools.utils.TextTypeUtils;

/**
 * Text helpers of the add-station screens.
 */
public class MixUtil {

    public static Spanned toHtml(String html) {
        return TextTypeUtils.toHtml(html);
    }
}
