/*
 * Abstract binding for common_single_select_wheel_dialog that exposes the cancel TextView and the
 * view model; its Impl supplies setViewModel and the view updates.
 */
package com.welbedex.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welbedex.common.core.dialog.single_wheel_select.SingleWheelSelectViewModel;

/**
 * Typed holder for R.layout.common_single_select_wheel_dialog: a wheel of the view model's values,
 * a confirm and a cancel button.
 */
public abstract class CommonSingleSelectWheelDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView optionContentChargeCancel;

  /**
   * Bindable, so notifyPropertyChanged(BR.viewModel) from the setter reaches listeners on this
   * binding.
   */
  @Bindable
  protected SingleWheelSelectViewModel mViewModel;

  /**
   * _localFieldCount is how many observed fields the Impl tracks; the Impl passes 2.
   */
  protected CommonSingleSelectWheelDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView optionContentChargeCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionContentChargeCancel = optionContentChargeCancel;
  }

  public abstract void setViewModel(@Nullable SingleWheelSelectViewModel viewModel);

  @Nullable
  public SingleWheelSelectViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null before any call.
    return mViewModel;
  }
}
