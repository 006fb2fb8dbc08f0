/*
 * Translates between this module's layout resource ids, the tags on inflated layout roots and
 * binding classes, for the data binding runtime. getDataBinder maps an R.layout id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local code from 1 to 5. It then requires the root's tag to equal
 * that layout's one tag before it builds the BindingImpl. getLayoutId goes the other way, from tag
 * to R.layout id, through InnerLayoutIdLookup; convertBrIdToString names variable ids, and
 * collectDependencies adds the base adapters' mapper.
 */
package com.welbedex.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbedex.common.databinding.CommonAutoDismissDialogFragmentBindingImpl;
import com.welbedex.common.databinding.CommonConfirmCancelDialogFragmentBindingImpl;
import com.welbedex.common.databinding.CommonNavigateBarBindingImpl;
import com.welbedex.common.databinding.CommonProgressDialogBindingImpl;
import com.welbedex.common.databinding.CommonSingleSelectWheelDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to binding classes, by the "layout/<name>_0" tag of their root.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean a layout this module does not own.
   */
  private static final int LAYOUT_COMMONAUTODISMISSDIALOGFRAGMENT = 1;

  private static final int LAYOUT_COMMONCONFIRMCANCELDIALOGFRAGMENT = 2;

  private static final int LAYOUT_COMMONNAVIGATEBAR = 3;

  private static final int LAYOUT_COMMONPROGRESSDIALOG = 4;

  private static final int LAYOUT_COMMONSINGLESELECTWHEELDIALOG = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_auto_dismiss_dialog_fragment, LAYOUT_COMMONAUTODISMISSDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_confirm_cancel_dialog_fragment, LAYOUT_COMMONCONFIRMCANCELDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_navigate_bar, LAYOUT_COMMONNAVIGATEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_progress_dialog, LAYOUT_COMMONPROGRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_single_select_wheel_dialog, LAYOUT_COMMONSINGLESELECTWHEELDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module's R gives 0 here, and the method returns null at the end without
    // touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag is an error, not a miss.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_COMMONAUTODISMISSDIALOGFRAGMENT:
          // Only this exact string matches; any other tag, including a non-String object, leaves
          // the switch and reaches the throw below.
          if ("layout/common_auto_dismiss_dialog_fragment_0".equals(tag)) {
            return new CommonAutoDismissDialogFragmentBindingImpl(component, view);
          }
          break;
        case LAYOUT_COMMONCONFIRMCANCELDIALOGFRAGMENT:
          if ("layout/common_confirm_cancel_dialog_fragment_0".equals(tag)) {
            return new CommonConfirmCancelDialogFragmentBindingImpl(component, view);
          }
          break;
        case LAYOUT_COMMONNAVIGATEBAR:
          if ("layout/common_navigate_bar_0".equals(tag)) {
            return new CommonNavigateBarBindingImpl(component, view);
          }
          break;
        case LAYOUT_COMMONPROGRESSDIALOG:
          if ("layout/common_progress_dialog_0".equals(tag)) {
            return new CommonProgressDialogBindingImpl(component, view);
          }
          break;
        case LAYOUT_COMMONSINGLESELECTWHEELDIALOG:
          if ("layout/common_single_select_wheel_dialog_0".equals(tag)) {
            return new CommonSingleSelectWheelDialogBindingImpl(component, view);
          }
          break;
      }
      throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
    return null;
  }

  /**
   * Lookups over several root views are not mapped here and always answer null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag finds no entry and, like a null tag, yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only three of BR's six ids are listed, so for example BR.data (2) gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder: its table is built when the class is first used, not when the mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.fragment, "fragment");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Keys are the same tags getDataBinder accepts; a layout added to one table needs its entry in
   * the other and in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/common_auto_dismiss_dialog_fragment_0", R.layout.common_auto_dismiss_dialog_fragment);
      sKeys.put("layout/common_confirm_cancel_dialog_fragment_0", R.layout.common_confirm_cancel_dialog_fragment);
      sKeys.put("layout/common_navigate_bar_0", R.layout.common_navigate_bar);
      sKeys.put("layout/common_progress_dialog_0", R.layout.common_progress_dialog);
      sKeys.put("layout/common_single_select_wheel_dialog_0", R.layout.common_single_select_wheel_dialog);
    }
  }
}
