/*
 * Holds typed references to the navigation bar layout's views: the back area, the back and right
 * images, the left, main and right title texts, and titleContainer. There is no bindable variable,
 * so callers set text, images and click handling directly on these fields. The instance comes from
 * one of the static inflate or bind methods, each of which resolves to
 * R.layout.common_navigate_bar through ViewDataBinding.
 */
package com.welbedex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbedex.common.R;

public abstract class CommonNavigateBarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout back;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final TextView title;

  /**
   * titleContainer is the layout's root view, taken from slot 0 of the subclass's binding array.
   */
  @NonNull
  public final ConstraintLayout titleContainer;

  /**
   * All seven views arrive resolved. The shown subclass passes 0 for _localFieldCount because
   * nothing is observed.
   */
  protected CommonNavigateBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout back, ImageView imageBack, ImageView imageRight, TextView leftTitle,
      TextView rightTitle, TextView title, ConstraintLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.imageBack = imageBack;
    this.imageRight = imageRight;
    this.leftTitle = leftTitle;
    this.rightTitle = rightTitle;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static CommonNavigateBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.common_navigate_bar, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CommonNavigateBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonNavigateBarBinding>inflateInternal(inflater, R.layout.common_navigate_bar, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached.
   */
  @NonNull
  public static CommonNavigateBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.common_navigate_bar, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CommonNavigateBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonNavigateBarBinding>inflateInternal(inflater, R.layout.common_navigate_bar, null, false, component);
  }

  /**
   * The view must be the root of a common_navigate_bar layout, because the lookup below is keyed
   * by that layout id.
   */
  @NonNull
  public static CommonNavigateBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static CommonNavigateBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because that layout id maps to this binding type.
    return (CommonNavigateBarBinding)bind(component, view, R.layout.common_navigate_bar);
  }
}
