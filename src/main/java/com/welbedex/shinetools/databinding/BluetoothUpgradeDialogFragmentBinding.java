/*
 * Typed access to the upgrade dialog's views — confirm, file count, progress bar, progress text,
 * tips and title — plus two bindable variables: the dialog fragment and its view model. The static
 * inflate and bind methods produce a concrete binding for the bluetooth_upgrade_dialog_fragment
 * layout. The overloads that take no component pass DataBindingUtil's default component on to the
 * deprecated overloads. The abstract setters let the subclass turn each assignment into dirty
 * flags and a rebind. A caller sets both variables, and the subclass then keeps the progress views
 * in step with the view model's values.
 */
package com.welbedex.shinetools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeDialogFragment;
import com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeDialogViewModel;

public abstract class BluetoothUpgradeDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView fileNumProgress;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  /**
   * In the subclass, the confirm click reads this field when it fires and dismisses the fragment
   * it holds.
   */
  @Bindable
  protected BluetoothUpgradeDialogFragment mFragment;

  /**
   * The subclass reads this on each binding pass for progress, the current file index and the file
   * paths, and observes the first two.
   */
  @Bindable
  protected BluetoothUpgradeDialogViewModel mViewModel;

  protected BluetoothUpgradeDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView confirm, TextView fileNumProgress, ProgressBar progress,
      TextView progressText, TextView tips, TextView title) {
    // This passes the local field count through; the subclass passes 2, one for each observed
    // value of the view model.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.fileNumProgress = fileNumProgress;
    this.progress = progress;
    this.progressText = progressText;
    this.tips = tips;
    this.title = title;
  }

  public abstract void setFragment(@Nullable BluetoothUpgradeDialogFragment fragment);

  @Nullable
  public BluetoothUpgradeDialogFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable BluetoothUpgradeDialogViewModel viewModel);

  @Nullable
  public BluetoothUpgradeDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BluetoothUpgradeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BluetoothUpgradeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree joins root; when it is false, root only supplies layout
    // params.
    return ViewDataBinding.<BluetoothUpgradeDialogFragmentBinding>inflateInternal(inflater, R.layout.bluetooth_upgrade_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BluetoothUpgradeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BluetoothUpgradeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated detached, with no parent layout params.
    return ViewDataBinding.<BluetoothUpgradeDialogFragmentBinding>inflateInternal(inflater, R.layout.bluetooth_upgrade_dialog_fragment, null, false, component);
  }

  @NonNull
  public static BluetoothUpgradeDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BluetoothUpgradeDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for the root of a bluetooth_upgrade_dialog_fragment layout.
    return (BluetoothUpgradeDialogFragmentBinding)bind(component, view, R.layout.bluetooth_upgrade_dialog_fragment);
  }
}
