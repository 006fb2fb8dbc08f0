/*
 * Inflates the layout, wraps it in a focusable PopupWindow of the given size, then calls the
 * subclass hooks, so the content view is ready by the time initView runs.
 */
package com.welbedex.shinetools.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup built from a layout: the subclass fills the content in initView and wires it in
 * initEvent; outside taps close it.
 */
public abstract class CommonPopupWindow {

    private final View contentView;
    private final PopupWindow popupWindow;

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        popupWindow = new PopupWindow(contentView, width, height, true);
        // The background is set so that taps outside can dismiss the popup; transparent keeps the
        // layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // These run inside this constructor, before a subclass's own field initializers and
        // constructor body, so they must not rely on subclass fields.
        initView();
        initEvent();
    }

    protected abstract void initView();

    protected abstract void initEvent();

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }
}
