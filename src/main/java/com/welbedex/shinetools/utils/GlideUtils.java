package com.welbedex.shinetools.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    private static final GlideUtils instance = new GlideUtils();

    public static GlideUtils getInstance() {
        return instance;
    }

    /** Loads res into view; placeholder shows while it loads and error if it fails. */
    public void showImageAct(Activity activity, int placeholder, int error, int res, ImageView view) {
        if (activity == null || activity.isDestroyed()) return;
        Glide.with(activity).load(res).placeholder(placeholder).error(error).into(view);
    }
}
