/*
 * Declares the binding for a preview screen layout. It exposes fourteen views: a collapsing app
 * bar with its toolbar, a BarcodePreview, several text views, a group of guide views with their
 * own list, and a CommonNavigateBar title. It also holds bindable view model and activity fields.
 * All the static inflate and bind helpers resolve to the activity_wilan_x2_preview2 layout, either
 * inflating it or attaching to an existing view. The setters are abstract, and a subclass stores
 * the values and applies them when it rebinds.
 */
package com.welbedex.shinetools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welbedex.common.core.common.CommonNavigateBar;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bluetooth.wilanx2.preview.WilanX2PreviewActivity;
import com.welbedex.shinetools.bluetooth.wilanx2.preview.WilanX2PreviewViewModel;
import com.welbedex.shinetools.bluetooth.wilanx2.preview.widget.BarcodePreview;

public abstract class ActivityWilanX2Preview2Binding extends ViewDataBinding {
    /**
     * Each view field is final and set once by the constructor from the views a subclass found in
     * the inflated layout.
     */
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final TextView previewAlbum;
    @NonNull
    public final BarcodePreview previewBox;
    @NonNull
    public final TextView previewManualInput;
    @NonNull
    public final TextView previewNotFound;
    @NonNull
    public final TextView previewSnNotFound;
    @NonNull
    public final Toolbar toolbar;
    /**
     * The five guide fields share the wilanX2PreviewGuide prefix. wilanX2PreviewGuideView is typed
     * as a plain View, so anything beyond View methods needs a cast.
     */
    @NonNull
    public final ConstraintLayout wilanX2PreviewGuideContentContainer;
    @NonNull
    public final ImageView wilanX2PreviewGuideDrag;
    @NonNull
    public final RecyclerView wilanX2PreviewGuideList;
    @NonNull
    public final TextView wilanX2PreviewGuideTitle;
    @NonNull
    public final View wilanX2PreviewGuideView;
    @NonNull
    public final CommonNavigateBar wilanX2PreviewTitle;

    /**
     * The getters return whatever was last stored, which is null until the matching setter runs.
     */
    @Bindable
    protected WilanX2PreviewViewModel mViewModel;
    @Bindable
    protected WilanX2PreviewActivity mActivity;

    /**
     * Parameters follow the field names in alphabetical order. previewManualInput, previewNotFound
     * and previewSnNotFound are consecutive TextViews, so swapping two of them would still compile
     * but bind the wrong views.
     */
    protected ActivityWilanX2Preview2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appbarLayout, CollapsingToolbarLayout collapsingToolbar, TextView previewAlbum,
        BarcodePreview previewBox, TextView previewManualInput, TextView previewNotFound,
        TextView previewSnNotFound, Toolbar toolbar,
        ConstraintLayout wilanX2PreviewGuideContentContainer, ImageView wilanX2PreviewGuideDrag,
        RecyclerView wilanX2PreviewGuideList, TextView wilanX2PreviewGuideTitle,
        View wilanX2PreviewGuideView, CommonNavigateBar wilanX2PreviewTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbarLayout = appbarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.previewAlbum = previewAlbum;
        this.previewBox = previewBox;
        this.previewManualInput = previewManualInput;
        this.previewNotFound = previewNotFound;
        this.previewSnNotFound = previewSnNotFound;
        this.toolbar = toolbar;
        this.wilanX2PreviewGuideContentContainer = wilanX2PreviewGuideContentContainer;
        this.wilanX2PreviewGuideDrag = wilanX2PreviewGuideDrag;
        this.wilanX2PreviewGuideList = wilanX2PreviewGuideList;
        this.wilanX2PreviewGuideTitle = wilanX2PreviewGuideTitle;
        this.wilanX2PreviewGuideView = wilanX2PreviewGuideView;
        this.wilanX2PreviewTitle = wilanX2PreviewTitle;
    }
    /**
     * Left abstract so the implementation decides what storing a new view model triggers, such as
     * marking it dirty and scheduling a rebind.
     */
    public abstract void setViewModel(@Nullable WilanX2PreviewViewModel viewModel);
    @Nullable
    public WilanX2PreviewViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setActivity(@Nullable WilanX2PreviewActivity Activity);
    @Nullable
    public WilanX2PreviewActivity getActivity() {
        return mActivity;
    }
    /**
     * The non-deprecated overloads pass DataBindingUtil's default component to the deprecated
     * ones.
     */
    @NonNull
    public static ActivityWilanX2Preview2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWilanX2Preview2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout parameters for the new root view.
        return ViewDataBinding.<ActivityWilanX2Preview2Binding>inflateInternal(inflater, R.layout.activity_wilan_x2_preview2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWilanX2Preview2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWilanX2Preview2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the root view gets no parent layout parameters and must be
        // attached by the caller.
        return ViewDataBinding.<ActivityWilanX2Preview2Binding>inflateInternal(inflater, R.layout.activity_wilan_x2_preview2, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityWilanX2Preview2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWilanX2Preview2Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from this layout; the result is cast to this type.
        return (ActivityWilanX2Preview2Binding)bind(bindingComponent, view, R.layout.activity_wilan_x2_preview2);
    }
}
