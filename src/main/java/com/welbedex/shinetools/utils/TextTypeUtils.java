package com.welbedex.shinetools.utils;

import android.text.Html;
import android.text.Spanned;

import com.welbedex.shinetools.bean.HtmlBean;

/**
 * Styled text for the data screens.
 */
public class TextTypeUtils {

    public static Spanned toHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** "title value unit" with the value in the bean's color, e.g. "PV <font color=#666666>120</font>W". */
    public static Spanned setHtml(HtmlBean bean) {
        String html = bean.getTitle() + " <font color='" + bean.getColor() + "'>" + bean.getValue() + "</font>" + bean.getUnit();
        return toHtml(html);
    }
}
