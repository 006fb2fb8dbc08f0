/*
 * Declares the typed handle for the activity_wilan_x2_preview layout. It holds public references
 * to the five bound views, the bindable view model and activity fields, and static factories.
 * Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with that layout
 * id. The shorter forms fill in DataBindingUtil's default component. The setters are left
 * abstract, and the getters only return the last stored value.
 */
package com.welbedex.shinetools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbedex.common.core.common.CommonNavigateBar;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bluetooth.wilanx2.preview.WilanX2PreviewActivity;
import com.welbedex.shinetools.bluetooth.wilanx2.preview.WilanX2PreviewViewModel;
import com.welbedex.shinetools.bluetooth.wilanx2.preview.widget.BarcodePreview;

/**
 * The view references are final and fixed at construction; only mViewModel and mActivity change
 * over the binding's life.
 */
public abstract class ActivityWilanX2PreviewBinding extends ViewDataBinding {

    public final TextView previewAlbum;

    public final BarcodePreview previewBox;

    public final TextView previewManualInput;

    public final TextView previewNotFound;

    public final CommonNavigateBar wilanX2PreviewTitle;

    @Bindable
    protected WilanX2PreviewViewModel mViewModel;

    @Bindable
    protected WilanX2PreviewActivity mActivity;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks, and it sizes the
     * base class's listener slots.
     */
    protected ActivityWilanX2PreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView previewAlbum
        , BarcodePreview previewBox
        , TextView previewManualInput
        , TextView previewNotFound
        , CommonNavigateBar wilanX2PreviewTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewAlbum = previewAlbum;
        this.previewBox = previewBox;
        this.previewManualInput = previewManualInput;
        this.previewNotFound = previewNotFound;
        this.wilanX2PreviewTitle = wilanX2PreviewTitle;
    }

    public abstract void setViewModel(@Nullable WilanX2PreviewViewModel ViewModel);

    /**
     * Returns the value last passed to setViewModel, or null if none was set.
     */
    public WilanX2PreviewViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setActivity(@Nullable WilanX2PreviewActivity Activity);

    public WilanX2PreviewActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityWilanX2PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWilanX2PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityWilanX2PreviewBinding>inflateInternal(inflater, R.layout.activity_wilan_x2_preview, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWilanX2PreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWilanX2PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityWilanX2PreviewBinding>inflateInternal(inflater, R.layout.activity_wilan_x2_preview, null, false, component);
    }

    @NonNull
    public static ActivityWilanX2PreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWilanX2PreviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityWilanX2PreviewBinding)bind(component, view, R.layout.activity_wilan_x2_preview);
    }
}
