/*
 * Typed handle for the activity_wilan_x2_priview_guide_item layout, exposing its image and title
 * views. It declares no bindable variables. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, and the shorter forms supply
 * DataBindingUtil's default component.
 */
package com.welbedex.shinetools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbedex.shinetools.R;

/**
 * The two view references are set once by the constructor and never reassigned.
 */
public abstract class ActivityWilanX2PriviewGuideItemBinding extends ViewDataBinding {

    public final ImageView guideImage;

    public final TextView guideTitle;

    /**
     * _localFieldCount comes from the subclass and sizes the base class's observed-field slots.
     */
    protected ActivityWilanX2PriviewGuideItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView guideImage
        , TextView guideTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideImage = guideImage;
        this.guideTitle = guideTitle;
    }

    @NonNull
    public static ActivityWilanX2PriviewGuideItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWilanX2PriviewGuideItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityWilanX2PriviewGuideItemBinding>inflateInternal(inflater, R.layout.activity_wilan_x2_priview_guide_item, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWilanX2PriviewGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWilanX2PriviewGuideItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityWilanX2PriviewGuideItemBinding>inflateInternal(inflater, R.layout.activity_wilan_x2_priview_guide_item, null, false, component);
    }

    @NonNull
    public static ActivityWilanX2PriviewGuideItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWilanX2PriviewGuideItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityWilanX2PriviewGuideItemBinding)bind(component, view, R.layout.activity_wilan_x2_priview_guide_item);
    }
}
