/*
 * Gives typed access to eleven views of the preview_result_activity layout, among them three
 * TextInputLayout fields, several tip and action texts, an image and a CommonNavigateBar. It also
 * holds two @Bindable variables, a PreviewResultViewModel and a PreviewResultActivity. The setters
 * for these variables are abstract and left to a concrete subclass, while the getters return the
 * protected fields that the subclass fills. The inflate and bind overloads chain as usual: those
 * without a component add DataBindingUtil's default one and forward to those with one, which pass
 * R.layout.preview_result_activity to ViewDataBinding.
 */
package com.welbedex.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.welbedex.common.core.common.CommonNavigateBar;
import com.welbedex.preview.R;
import com.welbedex.preview.result.PreviewResultActivity;
import com.welbedex.preview.result.PreviewResultViewModel;

public abstract class PreviewResultActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout checkCodeSnLayout;

  @NonNull
  public final TextInputLayout collectorSnLayout;

  @NonNull
  public final TextInputLayout inverterSnLayout;

  @NonNull
  public final ImageView previewResultCollectorImageTips;

  @NonNull
  public final TextView previewResultConfirm;

  @NonNull
  public final ConstraintLayout previewResultImageTips;

  @NonNull
  public final TextView previewResultInverterImageTips;

  @NonNull
  public final TextView previewResultScan;

  @NonNull
  public final TextView previewResultSuccessTips;

  @NonNull
  public final TextView previewResultTips;

  @NonNull
  public final CommonNavigateBar previewResultTitle;

  @Bindable
  protected PreviewResultViewModel mViewModel;

  /**
   * Same arrangement as mViewModel, for the activity variable.
   */
  @Bindable
  protected PreviewResultActivity mActivity;

  /**
   * The eleven views arrive in alphabetical order of field name. Five of them are TextView
   * parameters, so passing two in the wrong order would still cast without error.
   */
  protected PreviewResultActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputLayout checkCodeSnLayout, TextInputLayout collectorSnLayout,
      TextInputLayout inverterSnLayout, ImageView previewResultCollectorImageTips,
      TextView previewResultConfirm, ConstraintLayout previewResultImageTips,
      TextView previewResultInverterImageTips, TextView previewResultScan,
      TextView previewResultSuccessTips, TextView previewResultTips,
      CommonNavigateBar previewResultTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkCodeSnLayout = checkCodeSnLayout;
    this.collectorSnLayout = collectorSnLayout;
    this.inverterSnLayout = inverterSnLayout;
    this.previewResultCollectorImageTips = previewResultCollectorImageTips;
    this.previewResultConfirm = previewResultConfirm;
    this.previewResultImageTips = previewResultImageTips;
    this.previewResultInverterImageTips = previewResultInverterImageTips;
    this.previewResultScan = previewResultScan;
    this.previewResultSuccessTips = previewResultSuccessTips;
    this.previewResultTips = previewResultTips;
    this.previewResultTitle = previewResultTitle;
  }

  /**
   * The concrete subclass decides how the value is stored and whether views refresh. getViewModel
   * only reads mViewModel and may return null.
   */
  public abstract void setViewModel(@Nullable PreviewResultViewModel viewModel);

  @Nullable
  public PreviewResultViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same contract as setViewModel, applied to mActivity.
   */
  public abstract void setActivity(@Nullable PreviewResultActivity activity);

  @Nullable
  public PreviewResultActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static PreviewResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PreviewResultActivityBinding>inflateInternal(inflater, R.layout.preview_result_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PreviewResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the inflated tree without a parent.
    return ViewDataBinding.<PreviewResultActivityBinding>inflateInternal(inflater, R.layout.preview_result_activity, null, false, component);
  }

  public static PreviewResultActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviewResultActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind returns for this layout id to this type.
    return (PreviewResultActivityBinding)bind(component, view, R.layout.preview_result_activity);
  }
}
