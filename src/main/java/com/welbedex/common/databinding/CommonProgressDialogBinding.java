/*
 * Holds typed references to the progress dialog layout's progress bar (progresss) and its title
 * text, with no bindable variable. Every static inflate and bind overload ends in ViewDataBinding
 * with R.layout.common_progress_dialog. Because there is no variable to bind, callers update the
 * two views directly after creating the binding.
 */
package com.welbedex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbedex.common.R;

public abstract class CommonProgressDialogBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progresss;

  @NonNull
  public final TextView title;

  /**
   * Both views arrive already resolved from the layout. The fields are final and set only here.
   */
  protected CommonProgressDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progresss, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progresss = progresss;
    this.title = title;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static CommonProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.common_progress_dialog, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CommonProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonProgressDialogBinding>inflateInternal(inflater, R.layout.common_progress_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view comes back detached.
   */
  @NonNull
  public static CommonProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.common_progress_dialog, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CommonProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonProgressDialogBinding>inflateInternal(inflater, R.layout.common_progress_dialog, null, false, component);
  }

  /**
   * The view must be the root of a common_progress_dialog layout, because the lookup below is
   * keyed by that layout id.
   */
  @NonNull
  public static CommonProgressDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static CommonProgressDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because that layout id maps to this binding type.
    return (CommonProgressDialogBinding)bind(component, view, R.layout.common_progress_dialog);
  }
}
