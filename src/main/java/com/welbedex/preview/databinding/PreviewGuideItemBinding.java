/*
 * Gives typed access to the image and title views of the preview_guide_item layout, plus static
 * factories that produce such a binding. The overloads without a component argument add
 * DataBindingUtil's default component and forward to those that take one. Those pass
 * R.layout.preview_guide_item to ViewDataBinding. The protected constructor takes views that are
 * already found, so instances come through a concrete subclass.
 */
package com.welbedex.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbedex.preview.R;

public abstract class PreviewGuideItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final TextView guideTitle;

  /**
   * guideImage comes before guideTitle here, and the subclass must pass its cast slots in this
   * order.
   */
  protected PreviewGuideItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView guideImage, TextView guideTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideImage = guideImage;
    this.guideTitle = guideTitle;
  }

  @NonNull
  public static PreviewGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PreviewGuideItemBinding>inflateInternal(inflater, R.layout.preview_guide_item, root, attachToRoot, component);
  }

  @NonNull
  public static PreviewGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the result has no parent.
    return ViewDataBinding.<PreviewGuideItemBinding>inflateInternal(inflater, R.layout.preview_guide_item, null, false, component);
  }

  public static PreviewGuideItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviewGuideItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PreviewGuideItemBinding)bind(component, view, R.layout.preview_guide_item);
  }
}
