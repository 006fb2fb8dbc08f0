/*
 * Holds typed references to the confirm/cancel dialog layout's views: the cancel and confirm
 * buttons, a container, the tips text and the title. The dialog fragment is the single bindable
 * variable. Every static inflate and bind overload resolves to
 * R.layout.common_confirm_cancel_dialog_fragment through ViewDataBinding. Callers then hand the
 * fragment to setFragment so the subclass can fill the texts and route the two click handlers to
 * it. The view fields are assigned once in the constructor.
 */
package com.welbedex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbedex.common.R;
import com.welbedex.common.core.dialog.CommonConfirmCancelDialogFragment;

public abstract class CommonConfirmCancelDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * The subclass finds container by id and binds nothing to it, so it is exposed only as a direct
   * reference.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  /**
   * The subclass reads this at click time, so replacing the fragment redirects later clicks
   * without attaching new listeners.
   */
  @Bindable
  protected CommonConfirmCancelDialogFragment mFragment;

  /**
   * Views arrive resolved from the layout. The shown subclass passes 0 for _localFieldCount
   * because it observes no fields.
   */
  protected CommonConfirmCancelDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancel, TextView confirm, ConstraintLayout container,
      TextView tips, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.container = container;
    this.tips = tips;
    this.title = title;
  }

  /**
   * Implementations store the fragment, set a dirty bit and request a rebind, so the texts update
   * on the next binding pass, not inside this call.
   */
  public abstract void setFragment(@Nullable CommonConfirmCancelDialogFragment fragment);

  @Nullable
  public CommonConfirmCancelDialogFragment getFragment() {
    return mFragment;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only contributes layout
   * parameters.
   */
  @NonNull
  public static CommonConfirmCancelDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.common_confirm_cancel_dialog_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CommonConfirmCancelDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonConfirmCancelDialogFragmentBinding>inflateInternal(inflater, R.layout.common_confirm_cancel_dialog_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view comes back detached.
   */
  @NonNull
  public static CommonConfirmCancelDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.common_confirm_cancel_dialog_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CommonConfirmCancelDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonConfirmCancelDialogFragmentBinding>inflateInternal(inflater, R.layout.common_confirm_cancel_dialog_fragment, null, false, component);
  }

  /**
   * The view must be the root of a common_confirm_cancel_dialog_fragment layout, because the
   * lookup below is keyed by that layout id.
   */
  @NonNull
  public static CommonConfirmCancelDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static CommonConfirmCancelDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because that layout id maps to this binding type.
    return (CommonConfirmCancelDialogFragmentBinding)bind(component, view, R.layout.common_confirm_cancel_dialog_fragment);
  }
}
