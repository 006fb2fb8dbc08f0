package com.welbedex.shinetools.utils;

import com.hjq.toast.ToastUtils;

/**
 * 自定义toast Utils类
 */
public class MyToastUtils {

    /**
     * 弹出toast
     *
     * @param object toast内容
     */
    public static void toast(Object object) {
        ToastUtils.show(object);
    }

    /**
     * 弹出toast
     *
     * @param textResId 资源id
     */
    public static void toast(int textResId) {
        // A primitive int picks this overload and is read as a resource id, not shown as text.
        ToastUtils.show(textResId);
    }

}
