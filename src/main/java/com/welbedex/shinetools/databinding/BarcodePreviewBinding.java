/*
 * Typed access to the six views of the barcode_preview layout: a preview container, the camera
 * source preview, a viewfinder, a graphic overlay, a lighting-switch image and a test image. Each
 * view is stored in a final non-null field when the binding is constructed. The layout declares no
 * bindable variables, so callers use this class only to reach views. The static inflate and bind
 * overloads that take no component forward DataBindingUtil's default component to the deprecated
 * overloads, which pass the layout id to the base class.
 */
package com.welbedex.shinetools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bluetooth.wilanx2.preview.widget.CustomCameraSourcePreview;
import com.kathline.barcode.GraphicOverlay;
import com.kathline.barcode.ViewfinderView;

public abstract class BarcodePreviewBinding extends ViewDataBinding {
  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final ConstraintLayout previewBox;

  @NonNull
  public final CustomCameraSourcePreview previewView;

  @NonNull
  public final ImageView switchLighting;

  @NonNull
  public final ImageView testImg;

  @NonNull
  public final ViewfinderView viewfinderView;

  protected BarcodePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GraphicOverlay graphicOverlay, ConstraintLayout previewBox,
      CustomCameraSourcePreview previewView, ImageView switchLighting, ImageView testImg,
      ViewfinderView viewfinderView) {
    // The local field count goes straight to ViewDataBinding; the concrete subclass passes 0,
    // because nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.graphicOverlay = graphicOverlay;
    this.previewBox = previewBox;
    this.previewView = previewView;
    this.switchLighting = switchLighting;
    this.testImg = testImg;
    this.viewfinderView = viewfinderView;
  }

  @NonNull
  public static BarcodePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BarcodePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the tree is added to root; if it is false, root only lends layout
    // params.
    return ViewDataBinding.<BarcodePreviewBinding>inflateInternal(inflater, R.layout.barcode_preview, root, attachToRoot, component);
  }

  @NonNull
  public static BarcodePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BarcodePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout params that the root view declares for a parent are not
    // applied.
    return ViewDataBinding.<BarcodePreviewBinding>inflateInternal(inflater, R.layout.barcode_preview, null, false, component);
  }

  @NonNull
  public static BarcodePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BarcodePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a barcode_preview layout for the cast to hold.
    return (BarcodePreviewBinding)bind(component, view, R.layout.barcode_preview);
  }
}
