/*
 * Gives typed access to the preview_activity layout: each view with an id is a final field, and
 * the layout has two variables, a PreviewViewModel and a PreviewActivity. The setters are
 * abstract; an implementation stores the value and schedules a rebind, while the getters here only
 * return the stored field. The inflate overloads that take no component pass DataBindingUtil's
 * default component on to the overloads that do. Those overloads, and bind, ask ViewDataBinding to
 * build the concrete binding for R.layout.preview_activity.
 */
package com.welbedex.preview.databinding;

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
import com.welbedex.preview.R;
import com.welbedex.preview.preview.PreviewActivity;
import com.welbedex.preview.preview.PreviewViewModel;
import com.welbedex.preview.preview.widget.BarcodePreview;

public abstract class PreviewActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView previewAlbum;

  @NonNull
  public final BarcodePreview previewBox;

  @NonNull
  public final TextView previewLighting;

  @NonNull
  public final TextView previewManualInput;

  @NonNull
  public final TextView previewNotFound;

  @NonNull
  public final TextView previewSnNotFound;

  @NonNull
  public final TextView previewSnTips;

  @NonNull
  public final Toolbar toolbar;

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
   * Read by getViewModel and by the implementation's rebinding and click handling; stays null
   * until setViewModel is called, so each reader has to cope with null.
   */
  @Bindable
  protected PreviewViewModel mViewModel;

  /**
   * Target of the title bar's back press; may be null, in which case that press does nothing in
   * the implementation.
   */
  @Bindable
  protected PreviewActivity mActivity;

  protected PreviewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, CollapsingToolbarLayout collapsingToolbar, TextView previewAlbum,
      BarcodePreview previewBox, TextView previewLighting, TextView previewManualInput,
      TextView previewNotFound, TextView previewSnNotFound, TextView previewSnTips, Toolbar toolbar,
      ConstraintLayout wilanX2PreviewGuideContentContainer, ImageView wilanX2PreviewGuideDrag,
      RecyclerView wilanX2PreviewGuideList, TextView wilanX2PreviewGuideTitle,
      View wilanX2PreviewGuideView, CommonNavigateBar wilanX2PreviewTitle) {
    // _localFieldCount is the number of observable slots the base class tracks; the implementation
    // passes 8, one per LiveData it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.previewAlbum = previewAlbum;
    this.previewBox = previewBox;
    this.previewLighting = previewLighting;
    this.previewManualInput = previewManualInput;
    this.previewNotFound = previewNotFound;
    this.previewSnNotFound = previewSnNotFound;
    this.previewSnTips = previewSnTips;
    this.toolbar = toolbar;
    this.wilanX2PreviewGuideContentContainer = wilanX2PreviewGuideContentContainer;
    this.wilanX2PreviewGuideDrag = wilanX2PreviewGuideDrag;
    this.wilanX2PreviewGuideList = wilanX2PreviewGuideList;
    this.wilanX2PreviewGuideTitle = wilanX2PreviewGuideTitle;
    this.wilanX2PreviewGuideView = wilanX2PreviewGuideView;
    this.wilanX2PreviewTitle = wilanX2PreviewTitle;
  }

  /**
   * Implementations must store the value in mViewModel and mark bindings dirty; otherwise
   * getViewModel and the views fall out of step.
   */
  public abstract void setViewModel(@Nullable PreviewViewModel viewModel);

  @Nullable
  public PreviewViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setActivity(@Nullable PreviewActivity activity);

  @Nullable
  public PreviewActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static PreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new views stay
    // detached from it.
    return ViewDataBinding.<PreviewActivityBinding>inflateInternal(inflater, R.layout.preview_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated detached and without a parent's layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PreviewActivityBinding>inflateInternal(inflater, R.layout.preview_activity, null, false, component);
  }

  public static PreviewActivityBinding bind(@NonNull View view) {
    // Binds a view hierarchy that already exists instead of inflating a new one; the view should
    // be the root of a preview_activity layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (PreviewActivityBinding)bind(component, view, R.layout.preview_activity);
  }
}
