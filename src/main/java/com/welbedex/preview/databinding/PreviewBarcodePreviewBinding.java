/*
 * Gives typed access to the five views of the preview_barcode_preview layout: a camera preview, a
 * viewfinder, a graphic overlay, an image and their ConstraintLayout box. Each inflate or bind
 * overload without a component argument forwards to its twin, adding
 * DataBindingUtil.getDefaultComponent(). The twins hand the layout id to
 * ViewDataBinding.inflateInternal or bind. The class is abstract with a protected constructor, so
 * a concrete subclass supplies the views it has already found, and they stay fixed in final
 * fields.
 */
package com.welbedex.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbedex.preview.R;
import com.welbedex.preview.preview.widget.CustomCameraSourcePreview;
import com.kathline.barcode.GraphicOverlay;
import com.kathline.barcode.ViewfinderView;

public abstract class PreviewBarcodePreviewBinding extends ViewDataBinding {
  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final ConstraintLayout previewBox;

  @NonNull
  public final CustomCameraSourcePreview previewView;

  @NonNull
  public final ImageView testImg;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * The views arrive already found and cast. _localFieldCount goes up to ViewDataBinding, which
   * uses it to size its tracking of observed fields.
   */
  protected PreviewBarcodePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GraphicOverlay graphicOverlay, ConstraintLayout previewBox,
      CustomCameraSourcePreview previewView, ImageView testImg, ViewfinderView viewfinderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.graphicOverlay = graphicOverlay;
    this.previewBox = previewBox;
    this.previewView = previewView;
    this.testImg = testImg;
    this.viewfinderView = viewfinderView;
  }

  @NonNull
  public static PreviewBarcodePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewBarcodePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged, so with attachToRoot false the inflated views
    // are not added to root.
    return ViewDataBinding.<PreviewBarcodePreviewBinding>inflateInternal(inflater, R.layout.preview_barcode_preview, root, attachToRoot, component);
  }

  @NonNull
  public static PreviewBarcodePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviewBarcodePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the inflated views come back with no parent.
    return ViewDataBinding.<PreviewBarcodePreviewBinding>inflateInternal(inflater, R.layout.preview_barcode_preview, null, false, component);
  }

  public static PreviewBarcodePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviewBarcodePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the view up against R.layout.preview_barcode_preview and casts whatever binding
    // results to this type.
    return (PreviewBarcodePreviewBinding)bind(component, view, R.layout.preview_barcode_preview);
  }
}
