/*
 * Typed access to the views and the single bindable variable of the activity_wilan_x2_tutorial
 * layout: a navigation bar, a tips text view and the tutorial activity. The static inflate and
 * bind methods are the entry points, and each one produces a concrete binding through the
 * ViewDataBinding base class. The overloads that take no component pass DataBindingUtil's default
 * component on to the deprecated overloads, which supply the layout id. setActivity is abstract,
 * so the concrete subclass decides how a new activity marks the binding dirty and schedules a
 * rebind.
 */
package com.welbedex.shinetools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbedex.common.core.common.CommonNavigateBar;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bluetooth.wilanx2.WilanX2TutorialActivity;

public abstract class ActivityWilanX2TutorialBinding extends ViewDataBinding {
  @NonNull
  public final CommonNavigateBar wilanX2CommonNavigateBar;

  @NonNull
  public final TextView wilanX2TutorialTips;

  /**
   * In the subclass, only setActivity writes this field, and it also sets a dirty flag; assigning
   * the field directly would skip notifyPropertyChanged and the rebind.
   */
  @Bindable
  protected WilanX2TutorialActivity mActivity;

  protected ActivityWilanX2TutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonNavigateBar wilanX2CommonNavigateBar, TextView wilanX2TutorialTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wilanX2CommonNavigateBar = wilanX2CommonNavigateBar;
    this.wilanX2TutorialTips = wilanX2TutorialTips;
  }

  public abstract void setActivity(@Nullable WilanX2TutorialActivity activity);

  @Nullable
  public WilanX2TutorialActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityWilanX2TutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWilanX2TutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when it is false, root only
    // supplies layout params and may be null.
    return ViewDataBinding.<ActivityWilanX2TutorialBinding>inflateInternal(inflater, R.layout.activity_wilan_x2_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWilanX2TutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWilanX2TutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root view comes back detached and has no parent
    // layout params.
    return ViewDataBinding.<ActivityWilanX2TutorialBinding>inflateInternal(inflater, R.layout.activity_wilan_x2_tutorial, null, false, component);
  }

  @NonNull
  public static ActivityWilanX2TutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWilanX2TutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an inflated activity_wilan_x2_tutorial
    // layout, because the layout id selects which binding class is built.
    return (ActivityWilanX2TutorialBinding)bind(component, view, R.layout.activity_wilan_x2_tutorial);
  }
}
