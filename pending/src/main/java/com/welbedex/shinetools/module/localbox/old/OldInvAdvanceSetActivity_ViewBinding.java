/*
 * Finds the views of the activity's layout by id and stores each in a field of the target
 * activity. Clicks on start, clear and stop all go to the target's single onViewClicked handler.
 * The binding keeps the target and the three clickable views so that unbind can null the fields
 * and detach the listeners. Call unbind at most once; a second call throws.
 */
package com.welbedex.shinetools.module.localbox.old;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class OldInvAdvanceSetActivity_ViewBinding implements Unbinder {
  private OldInvAdvanceSetActivity target;

  /**
   * These views are kept here because unbind nulls the target's fields before it removes the
   * listeners.
   */
  private View btnStartView;
  private View tvClearView;
  private View btnStopView;

  public OldInvAdvanceSetActivity_ViewBinding(OldInvAdvanceSetActivity target) {
    // The window's decor view is used as the root, so the whole activity window is searched; the
    // content view must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OldInvAdvanceSetActivity_ViewBinding(final OldInvAdvanceSetActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown if no view has this id.
    view = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = view;
    target.mEtCommand = Utils.findRequiredViewAsType(source, R.id.etCommand, "field 'mEtCommand'", EditText.class);
    target.mEtRegisterAddress = Utils.findRequiredViewAsType(source, R.id.etRegisterAddress, "field 'mEtRegisterAddress'", EditText.class);
    target.mEtLengthData = Utils.findRequiredViewAsType(source, R.id.etLengthData, "field 'mEtLengthData'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'mBtnStart' and method 'onViewClicked'");
    target.mBtnStart = Utils.castView(view, R.id.btnStart, "field 'mBtnStart'", Button.class);
    btnStartView = view;
    // The debouncing listener drops a repeat click that comes before the previous one is done, so
    // one tap does not start the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged; it is the handler's only way to tell start,
        // clear and stop apart.
        target.onViewClicked(p0);
      }
    });
    target.mRvSend = Utils.findRequiredViewAsType(source, R.id.rvSend, "field 'mRvSend'", RecyclerView.class);
    target.mRvReceiver = Utils.findRequiredViewAsType(source, R.id.rvReceiver, "field 'mRvReceiver'", RecyclerView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mScrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'mScrollView1'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvClear, "field 'mTvClear' and method 'onViewClicked'");
    target.mTvClear = Utils.castView(view, R.id.tvClear, "field 'mTvClear'", TextView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStop, "field 'mBtnStop' and method 'onViewClicked'");
    target.mBtnStop = Utils.castView(view, R.id.btnStop, "field 'mBtnStop'", Button.class);
    btnStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second unbind sees null
    // and throws rather than clearing again.
    OldInvAdvanceSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.mEtCommand = null;
    target.mEtRegisterAddress = null;
    target.mEtLengthData = null;
    target.mBtnStart = null;
    target.mRvSend = null;
    target.mRvReceiver = null;
    target.mTextView = null;
    target.mScrollView1 = null;
    target.mTvClear = null;
    target.mBtnStop = null;
    target.tvRight = null;

    // The saved references are used here because mBtnStart, mTvClear and mBtnStop on the target
    // are already null at this point.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    btnStopView.setOnClickListener(null);
    btnStopView = null;
  }
}
