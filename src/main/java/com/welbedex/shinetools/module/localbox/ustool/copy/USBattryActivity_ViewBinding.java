/*
 * Butter Knife binding for USBattryActivity. It finds the battery screen's views by id under a
 * root view, stores them in the activity's fields, and routes clicks on ivLeft and vErr to the
 * activity's onViewClicked. unbind clears those fields and both listeners, and throws if it runs a
 * second time.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.widget.WaveView;

public class USBattryActivity_ViewBinding implements Unbinder {
  private USBattryActivity target;

  /**
   * ivLeft and vErr have no activity field, so these references are the only way unbind can reach
   * them to remove their listeners.
   */
  private View ivLeftView;

  private View vErrView;

  /**
   * Uses the window's decor view as the root, so ids are searched through the whole activity
   * layout.
   */
  public USBattryActivity_ViewBinding(USBattryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public USBattryActivity_ViewBinding(final USBattryActivity target, View source) {
    this.target = target;

    // Shared by both click lookups; each view is saved to its own field before the variable is
    // reused.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mWaveview = Utils.findRequiredViewAsType(source, R.id.waveview, "field 'mWaveview'", WaveView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mTvErrCode = Utils.findRequiredViewAsType(source, R.id.tvErrCode, "field 'mTvErrCode'", TextView.class);
    target.mTvWarnCode = Utils.findRequiredViewAsType(source, R.id.tvWarnCode, "field 'mTvWarnCode'", TextView.class);
    target.mTvBus = Utils.findRequiredViewAsType(source, R.id.tvBus, "field 'mTvBus'", TextView.class);
    target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tvCurrent, "field 'mTvCurrent'", TextView.class);
    target.mTvSOC = Utils.findRequiredViewAsType(source, R.id.tvSOC, "field 'mTvSOC'", TextView.class);
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tvTemp, "field 'mTvTemp'", TextView.class);
    target.mTvCV = Utils.findRequiredViewAsType(source, R.id.tvCV, "field 'mTvCV'", TextView.class);
    // Looked up only for its click, so the error message names the method rather than a field.
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vErr, "method 'onViewClicked'");
    vErrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    USBattryActivity target = this.target;
    // A repeated unbind throws here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mWaveview = null;
    target.mTvStatus = null;
    target.mRadioGroup = null;
    target.mTvErrCode = null;
    target.mTvWarnCode = null;
    target.mTvBus = null;
    target.mTvCurrent = null;
    target.mTvSOC = null;
    target.mTvTemp = null;
    target.mTvCV = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    vErrView.setOnClickListener(null);
    vErrView = null;
  }
}
