/*
 * Declares the typed binding for the diagnosis list-item layout. It exposes the progress and
 * status views, holds the bound DiagnosisItemEnum, and offers static inflate and bind entry points
 * that resolve to the activity_diagnosis_item layout.
 */
package com.welbedex.shinetools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemEnum;

public abstract class ActivityDiagnosisItemBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView status;

  /**
   * The getter reads this field directly. Subclasses store into it from setDiagnosisEnum, the only
   * place that schedules a rebind.
   */
  @Bindable
  protected DiagnosisItemEnum mDiagnosisEnum;

  protected ActivityDiagnosisItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progress, ImageView status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.status = status;
  }

  /**
   * Implementations must store the value and request a rebind. Assigning mDiagnosisEnum directly
   * skips the view update.
   */
  public abstract void setDiagnosisEnum(@Nullable DiagnosisItemEnum diagnosisEnum);

  @Nullable
  public DiagnosisItemEnum getDiagnosisEnum() {
    return mDiagnosisEnum;
  }

  @NonNull
  public static ActivityDiagnosisItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component pass DataBindingUtil's default component. The deprecated
    // overloads take one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiagnosisItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, so list rows can be inflated
    // against the RecyclerView without being added to it.
    return ViewDataBinding.<ActivityDiagnosisItemBinding>inflateInternal(inflater, R.layout.activity_diagnosis_item, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDiagnosisItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiagnosisItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDiagnosisItemBinding>inflateInternal(inflater, R.layout.activity_diagnosis_item, null, false, component);
  }

  public static ActivityDiagnosisItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiagnosisItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from activity_diagnosis_item.
    return (ActivityDiagnosisItemBinding)bind(component, view, R.layout.activity_diagnosis_item);
  }
}
