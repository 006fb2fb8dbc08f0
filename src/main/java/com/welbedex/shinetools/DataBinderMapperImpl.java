/*
 * Turns a layout resource id plus its inflated root view into the matching binding object for
 * fifteen layouts. getDataBinder maps the resource id to a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag equals the expected "layout/<name>_0"
 * string, and constructs the matching binding class. getLayoutId does the reverse, from tag string
 * to resource id, through InnerLayoutIdLookup, and convertBrIdToString names bindable property ids
 * through InnerBrLookup. collectDependencies returns mappers from other packages that the data
 * binding library can consult as well as this one. Every table is static and is filled once, when
 * its class is loaded.
 */
package com.welbedex.shinetools;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbedex.shinetools.databinding.ActivityBluetoothUpgradeBindingImpl;
import com.welbedex.shinetools.databinding.ActivityDiagnosisBindingImpl;
import com.welbedex.shinetools.databinding.ActivityDiagnosisItemBindingImpl;
import com.welbedex.shinetools.databinding.ActivityDiagnosisResultBindingImpl;
import com.welbedex.shinetools.databinding.ActivityDiagnosisResultHeadItemBindingImpl;
import com.welbedex.shinetools.databinding.ActivityDiagnosisResultItemBindingImpl;
import com.welbedex.shinetools.databinding.ActivityDiagnosisResultSubItemBindingImpl;
import com.welbedex.shinetools.databinding.ActivityWilanX2ChildrenBindingImpl;
import com.welbedex.shinetools.databinding.ActivityWilanX2ChildrenItemBindingImpl;
import com.welbedex.shinetools.databinding.ActivityWilanX2Preview2BindingImpl;
import com.welbedex.shinetools.databinding.ActivityWilanX2PreviewBindingImpl;
import com.welbedex.shinetools.databinding.ActivityWilanX2PriviewGuideItemBindingImpl;
import com.welbedex.shinetools.databinding.ActivityWilanX2TutorialBindingImpl;
import com.welbedex.shinetools.databinding.BarcodePreviewBindingImpl;
import com.welbedex.shinetools.databinding.BluetoothUpgradeDialogFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 15 and never use 0, because SparseIntArray.get returns 0 for a
   * missing key; a code of 0 therefore means the layout does not belong to this mapper.
   */
  private static final int LAYOUT_ACTIVITYBLUETOOTHUPGRADE = 1;

  private static final int LAYOUT_ACTIVITYDIAGNOSIS = 2;

  private static final int LAYOUT_ACTIVITYDIAGNOSISITEM = 3;

  private static final int LAYOUT_ACTIVITYDIAGNOSISRESULT = 4;

  private static final int LAYOUT_ACTIVITYDIAGNOSISRESULTHEADITEM = 5;

  private static final int LAYOUT_ACTIVITYDIAGNOSISRESULTITEM = 6;

  private static final int LAYOUT_ACTIVITYDIAGNOSISRESULTSUBITEM = 7;

  private static final int LAYOUT_ACTIVITYWILANX2CHILDREN = 8;

  private static final int LAYOUT_ACTIVITYWILANX2CHILDRENITEM = 9;

  private static final int LAYOUT_ACTIVITYWILANX2PREVIEW = 10;

  private static final int LAYOUT_ACTIVITYWILANX2PREVIEW2 = 11;

  private static final int LAYOUT_ACTIVITYWILANX2PRIVIEWGUIDEITEM = 12;

  private static final int LAYOUT_ACTIVITYWILANX2TUTORIAL = 13;

  private static final int LAYOUT_BARCODEPREVIEW = 14;

  private static final int LAYOUT_BLUETOOTHUPGRADEDIALOGFRAGMENT = 15;

  /**
   * The initial capacity of 15 matches the fifteen entries put in the static block below, so the
   * array should not need to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Keys are resource ids and values are the local codes above; each getDataBinder call reads
    // this table first, so adding a layout means adding both a constant and an entry here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbedex.shinetools.R.layout.activity_bluetooth_upgrade, LAYOUT_ACTIVITYBLUETOOTHUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbedex.shinetools.R.layout.activity_diagnosis, LAYOUT_ACTIVITYDIAGNOSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbedex.shinetools.R.layout.activity_diagnosis_item, LAYOUT_ACTIVITYDIAGNOSISITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbedex.shinetools.R.layout.activity_diagnosis_result, LAYOUT_ACTIVITYDIAGNOSISRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbedex.shinetools.R.layout.activity_diagnosis_result_head_item, LAYOUT_ACTIVITYDIAGNOSISRESULTHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbedex.shinetools.R.layout.activity_diagnosis_result_item, LAYOUT_ACTIVITYDIAGNOSISRESULTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbedex.shinetools.R.layout.activity_diagnosis_result_sub_item, LAYOUT_ACTIVITYDIAGNOSISRESULTSUBITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbedex.shinetools.R.layout.activity_wilan_x2_children, LAYOUT_ACTIVITYWILANX2CHILDREN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbedex.shinetools.R.layout.activity_wilan_x2_children_item, LAYOUT_ACTIVITYWILANX2CHILDRENITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbedex.shinetools.R.layout.activity_wilan_x2_preview, LAYOUT_ACTIVITYWILANX2PREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbedex.shinetools.R.layout.activity_wilan_x2_preview2, LAYOUT_ACTIVITYWILANX2PREVIEW2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbedex.shinetools.R.layout.activity_wilan_x2_priview_guide_item, LAYOUT_ACTIVITYWILANX2PRIVIEWGUIDEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbedex.shinetools.R.layout.activity_wilan_x2_tutorial, LAYOUT_ACTIVITYWILANX2TUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbedex.shinetools.R.layout.barcode_preview, LAYOUT_BARCODEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welbedex.shinetools.R.layout.bluetooth_upgrade_dialog_fragment, LAYOUT_BLUETOOTHUPGRADEDIALOGFRAGMENT);
  }

  /**
   * Takes the root view of an inflated layout and returns its binding, or null when the id is not
   * one of the fifteen layouts. For a known id the root must carry a tag, and that tag must be the
   * one expected for the layout, or an exception is thrown instead of a null result.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module is absent here, so the lookup yields 0, the block below is
    // skipped, and the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so a view that has no tag but belongs to an
      // unknown layout still just gives null rather than an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts a single tag string. For example, R.layout.activity_diagnosis maps to
      // code 2; a root tagged "layout/activity_diagnosis_0" yields a new
      // ActivityDiagnosisBindingImpl, while any other non-null tag throws IllegalArgumentException
      // with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBLUETOOTHUPGRADE: {
          if ("layout/activity_bluetooth_upgrade_0".equals(tag)) {
            return new ActivityBluetoothUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bluetooth_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDIAGNOSIS: {
          if ("layout/activity_diagnosis_0".equals(tag)) {
            return new ActivityDiagnosisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_diagnosis is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDIAGNOSISITEM: {
          if ("layout/activity_diagnosis_item_0".equals(tag)) {
            return new ActivityDiagnosisItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_diagnosis_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDIAGNOSISRESULT: {
          if ("layout/activity_diagnosis_result_0".equals(tag)) {
            return new ActivityDiagnosisResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_diagnosis_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDIAGNOSISRESULTHEADITEM: {
          if ("layout/activity_diagnosis_result_head_item_0".equals(tag)) {
            return new ActivityDiagnosisResultHeadItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_diagnosis_result_head_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDIAGNOSISRESULTITEM: {
          if ("layout/activity_diagnosis_result_item_0".equals(tag)) {
            return new ActivityDiagnosisResultItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_diagnosis_result_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDIAGNOSISRESULTSUBITEM: {
          if ("layout/activity_diagnosis_result_sub_item_0".equals(tag)) {
            return new ActivityDiagnosisResultSubItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_diagnosis_result_sub_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWILANX2CHILDREN: {
          if ("layout/activity_wilan_x2_children_0".equals(tag)) {
            return new ActivityWilanX2ChildrenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wilan_x2_children is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWILANX2CHILDRENITEM: {
          if ("layout/activity_wilan_x2_children_item_0".equals(tag)) {
            return new ActivityWilanX2ChildrenItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wilan_x2_children_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWILANX2PREVIEW: {
          if ("layout/activity_wilan_x2_preview_0".equals(tag)) {
            return new ActivityWilanX2PreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wilan_x2_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWILANX2PREVIEW2: {
          if ("layout/activity_wilan_x2_preview2_0".equals(tag)) {
            return new ActivityWilanX2Preview2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wilan_x2_preview2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWILANX2PRIVIEWGUIDEITEM: {
          if ("layout/activity_wilan_x2_priview_guide_item_0".equals(tag)) {
            return new ActivityWilanX2PriviewGuideItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wilan_x2_priview_guide_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWILANX2TUTORIAL: {
          if ("layout/activity_wilan_x2_tutorial_0".equals(tag)) {
            return new ActivityWilanX2TutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wilan_x2_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_BARCODEPREVIEW: {
          if ("layout/barcode_preview_0".equals(tag)) {
            return new BarcodePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for barcode_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_BLUETOOTHUPGRADEDIALOGFRAGMENT: {
          if ("layout/bluetooth_upgrade_dialog_fragment_0".equals(tag)) {
            return new BluetoothUpgradeDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bluetooth_upgrade_dialog_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids this mapper does not know; null tells the caller that this mapper has
    // no binding for the id.
    return null;
  }

  /**
   * The variant taking several root views returns null for a null or empty array. For a known
   * layout id it only checks that the first view has a tag, throwing if it does not, and then
   * still returns null, because no layout here is bound from a view array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking length first keeps the views[0] access below from throwing
    // ArrayIndexOutOfBoundsException on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns 0 for a null tag or one that is not in the table, so 0 acts as the "no such layout"
   * value for callers, the same convention as the local codes above.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example "layout/barcode_preview_0" gives R.layout.barcode_preview. The map returns a
    // boxed Integer that is null for an unknown tag, and the conditional returns 0 in that case
    // rather than unboxing null, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup; SparseArray.get returns null for any id outside 0 to 5, and
   * that null is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, sized for the five mappers added below: one from the androidx
   * base adapters library followed by four from other com.welbedex packages, in that order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.welbedex.common.DataBinderMapperImpl());
    result.add(new com.welbedex.network.DataBinderMapperImpl());
    result.add(new com.welbedex.okgrowatt.DataBinderMapperImpl());
    result.add(new com.welbedex.preview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so its table is filled only when the class is first used, on the first
   * convertBrIdToString call, rather than when the outer mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Ids 0 to 5 each map to one property name; convertBrIdToString returns these strings
      // unchanged.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "data");
      sKeys.put(3, "diagnosisEnum");
      sKeys.put(4, "fragment");
      sKeys.put(5, "viewModel");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder, loaded on the first getLayoutId call. Each key
   * must equal, character for character, the tag string tested in the matching switch case, or
   * getLayoutId and getDataBinder will disagree about the same layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_bluetooth_upgrade_0", com.welbedex.shinetools.R.layout.activity_bluetooth_upgrade);
      sKeys.put("layout/activity_diagnosis_0", com.welbedex.shinetools.R.layout.activity_diagnosis);
      sKeys.put("layout/activity_diagnosis_item_0", com.welbedex.shinetools.R.layout.activity_diagnosis_item);
      sKeys.put("layout/activity_diagnosis_result_0", com.welbedex.shinetools.R.layout.activity_diagnosis_result);
      sKeys.put("layout/activity_diagnosis_result_head_item_0", com.welbedex.shinetools.R.layout.activity_diagnosis_result_head_item);
      sKeys.put("layout/activity_diagnosis_result_item_0", com.welbedex.shinetools.R.layout.activity_diagnosis_result_item);
      sKeys.put("layout/activity_diagnosis_result_sub_item_0", com.welbedex.shinetools.R.layout.activity_diagnosis_result_sub_item);
      sKeys.put("layout/activity_wilan_x2_children_0", com.welbedex.shinetools.R.layout.activity_wilan_x2_children);
      sKeys.put("layout/activity_wilan_x2_children_item_0", com.welbedex.shinetools.R.layout.activity_wilan_x2_children_item);
      sKeys.put("layout/activity_wilan_x2_preview_0", com.welbedex.shinetools.R.layout.activity_wilan_x2_preview);
      sKeys.put("layout/activity_wilan_x2_preview2_0", com.welbedex.shinetools.R.layout.activity_wilan_x2_preview2);
      sKeys.put("layout/activity_wilan_x2_priview_guide_item_0", com.welbedex.shinetools.R.layout.activity_wilan_x2_priview_guide_item);
      sKeys.put("layout/activity_wilan_x2_tutorial_0", com.welbedex.shinetools.R.layout.activity_wilan_x2_tutorial);
      sKeys.put("layout/barcode_preview_0", com.welbedex.shinetools.R.layout.barcode_preview);
      sKeys.put("layout/bluetooth_upgrade_dialog_fragment_0", com.welbedex.shinetools.R.layout.bluetooth_upgrade_dialog_fragment);
    }
  }
}
