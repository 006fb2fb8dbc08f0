/*
 * Declares the typed binding for the diagnosis result screen. It exposes the bottom container,
 * navigation bar, list container, RecyclerView and refresh layout as final fields. It holds a
 * DiagnosisResultViewModel and a DiagnosisResultActivity as bindable variables, and its static
 * inflate and bind helpers resolve to activity_diagnosis_result.
 */
package com.welbedex.shinetools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.common.core.common.CommonNavigateBar;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.wit.diagnosis.result.DiagnosisResultActivity;
import com.welbedex.shinetools.module.localbox.wit.diagnosis.result.DiagnosisResultViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityDiagnosisResultBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final CommonNavigateBar diagnosisCommonNavigateBar;

  @NonNull
  public final ConstraintLayout diagnosisContainer;

  @NonNull
  public final RecyclerView diagnosisList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Callbacks in the implementing class read this field at the moment a tap or back press fires.
   */
  @Bindable
  protected DiagnosisResultViewModel mViewModel;

  @Bindable
  protected DiagnosisResultActivity mActivity;

  protected ActivityDiagnosisResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomContainer,
      CommonNavigateBar diagnosisCommonNavigateBar, ConstraintLayout diagnosisContainer,
      RecyclerView diagnosisList, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.diagnosisCommonNavigateBar = diagnosisCommonNavigateBar;
    this.diagnosisContainer = diagnosisContainer;
    this.diagnosisList = diagnosisList;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Implementations decide whether a new view model triggers a rebind. The getter just returns the
   * stored field.
   */
  public abstract void setViewModel(@Nullable DiagnosisResultViewModel viewModel);

  @Nullable
  public DiagnosisResultViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Whether setting the activity schedules a rebind is up to the subclass. The getter returns the
   * stored reference unchanged.
   */
  public abstract void setActivity(@Nullable DiagnosisResultActivity activity);

  @Nullable
  public DiagnosisResultActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityDiagnosisResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiagnosisResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation is delegated to ViewDataBinding with this layout id. A null root means the view
    // gets no parent layout params.
    return ViewDataBinding.<ActivityDiagnosisResultBinding>inflateInternal(inflater, R.layout.activity_diagnosis_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDiagnosisResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiagnosisResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDiagnosisResultBinding>inflateInternal(inflater, R.layout.activity_diagnosis_result, null, false, component);
  }

  public static ActivityDiagnosisResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiagnosisResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting the base bind result assumes the view's layout is activity_diagnosis_result.
    return (ActivityDiagnosisResultBinding)bind(component, view, R.layout.activity_diagnosis_result);
  }
}
