/*
 * Holds typed references to the four views of the auto-dismiss dialog layout and keeps the dialog
 * fragment as its single bindable variable. Callers get an instance through one of the static
 * inflate or bind methods, and every one of them resolves to
 * R.layout.common_auto_dismiss_dialog_fragment through ViewDataBinding. Callers then pass the
 * fragment to setFragment so the concrete subclass can read the fragment's state and push it into
 * the views. The view fields are assigned once in the constructor and never reassigned.
 */
package com.welbedex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbedex.common.R;
import com.welbedex.common.core.dialog.CommonAutoDismissDialogFragment;

public abstract class CommonAutoDismissDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirm;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView title;

  /**
   * Written only through setFragment in the subclass. Null is allowed and makes the bindings fall
   * back to null text, image resource 0 and progress mode off.
   */
  @Bindable
  protected CommonAutoDismissDialogFragment mFragment;

  /**
   * The views arrive already resolved from the layout. _localFieldCount is the number of
   * observable fields the subclass tracks, and the shown subclass passes 0.
   */
  protected CommonAutoDismissDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView confirm, ProgressBar progress, TextView status,
      ImageView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.progress = progress;
    this.status = status;
    this.title = title;
  }

  /**
   * Implementations store the fragment, mark it dirty and request a rebind rather than updating
   * the views right away.
   */
  public abstract void setFragment(@Nullable CommonAutoDismissDialogFragment fragment);

  @Nullable
  public CommonAutoDismissDialogFragment getFragment() {
    return mFragment;
  }

  /**
   * Uses the default binding component. root and attachToRoot follow LayoutInflater rules, so with
   * attachToRoot false the root only supplies layout parameters.
   */
  @NonNull
  public static CommonAutoDismissDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.common_auto_dismiss_dialog_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CommonAutoDismissDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonAutoDismissDialogFragmentBinding>inflateInternal(inflater, R.layout.common_auto_dismiss_dialog_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached and gets no layout parameters
   * from a container.
   */
  @NonNull
  public static CommonAutoDismissDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.common_auto_dismiss_dialog_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CommonAutoDismissDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonAutoDismissDialogFragmentBinding>inflateInternal(inflater, R.layout.common_auto_dismiss_dialog_fragment, null, false, component);
  }

  /**
   * The view must already be the root of a common_auto_dismiss_dialog_fragment layout, because the
   * lookup below is keyed by that layout id.
   */
  @NonNull
  public static CommonAutoDismissDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static CommonAutoDismissDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id passed here maps to this binding type.
    return (CommonAutoDismissDialogFragmentBinding)bind(component, view, R.layout.common_auto_dismiss_dialog_fragment);
  }
}
