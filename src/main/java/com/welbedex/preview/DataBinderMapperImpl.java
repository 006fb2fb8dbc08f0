/*
 * Maps layout resource ids and view tags to binding classes for four preview layouts.
 * getDataBinder first turns a resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP,
 * then checks the root view's tag string before building the matching binding. getLayoutId goes
 * the other way, from tag to resource id, using InnerLayoutIdLookup. convertBrIdToString reads
 * names from InnerBrLookup, and collectDependencies returns the mappers of three other packages.
 */
package com.welbedex.preview;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbedex.preview.databinding.PreviewActivityBindingImpl;
import com.welbedex.preview.databinding.PreviewBarcodePreviewBindingImpl;
import com.welbedex.preview.databinding.PreviewGuideItemBindingImpl;
import com.welbedex.preview.databinding.PreviewResultActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the id is not one of these four layouts.
   */
  private static final int LAYOUT_PREVIEWACTIVITY = 1;

  private static final int LAYOUT_PREVIEWBARCODEPREVIEW = 2;

  private static final int LAYOUT_PREVIEWGUIDEITEM = 3;

  private static final int LAYOUT_PREVIEWRESULTACTIVITY = 4;

  /**
   * Filled once at class load, with resource ids from R.layout as keys and the local constants
   * above as values.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
  static {
    INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preview_activity, LAYOUT_PREVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preview_barcode_preview, LAYOUT_PREVIEWBARCODEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preview_guide_item, LAYOUT_PREVIEWGUIDEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preview_result_activity, LAYOUT_PREVIEWRESULTACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown id gives 0, which skips the tag check and the switch and falls through to return
    // null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error, not a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PREVIEWACTIVITY: {
          // The tag must equal the layout's "_0" tag exactly, so a known layout with any other tag
          // throws IllegalArgumentException instead of returning null.
          if ("layout/preview_activity_0".equals(tag)) {
            return new PreviewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for preview_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PREVIEWBARCODEPREVIEW: {
          if ("layout/preview_barcode_preview_0".equals(tag)) {
            return new PreviewBarcodePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for preview_barcode_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_PREVIEWGUIDEITEM: {
          if ("layout/preview_guide_item_0".equals(tag)) {
            return new PreviewGuideItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for preview_guide_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PREVIEWRESULTACTIVITY: {
          if ("layout/preview_result_activity_0".equals(tag)) {
            return new PreviewResultActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for preview_result_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. With a known layout id, a missing tag throws. Otherwise
      // the method returns null in every case.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the stored resource id, and a tag absent from InnerLayoutIdLookup yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id not put into InnerBrLookup, such as 4 or 5.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added. The list keeps the order in which they
    // are written here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.welbedex.common.DataBinderMapperImpl());
    result.add(new com.welbedex.network.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table read by convertBrIdToString. It is filled once at class load with four
   * entries, ids 0 to 3.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "fragment");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Tag-to-resource-id table for getLayoutId. Each key is the same string that getDataBinder
   * compares a view tag against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/preview_activity_0", R.layout.preview_activity);
      sKeys.put("layout/preview_barcode_preview_0", R.layout.preview_barcode_preview);
      sKeys.put("layout/preview_guide_item_0", R.layout.preview_guide_item);
      sKeys.put("layout/preview_result_activity_0", R.layout.preview_result_activity);
    }
  }
}
