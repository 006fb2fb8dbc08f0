/*
 * Binds the views of OnlyUSAdvanceSetActivity's layout into the activity's fields and sends taps
 * on the start button and the clear text to its onViewClicked handler. The constructor looks up
 * each view by resource id under a root view and casts it where the field needs a specific type.
 * It also keeps the two clickable views in fields of its own so their listeners can be removed
 * later. unbind reverses all of this and may run only once per binding, because it clears the
 * target reference first.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class OnlyUSAdvanceSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null also marks the
   * binding as already released.
   */
  private OnlyUSAdvanceSetActivity target;

  /**
   * Held apart from target.btnStart so unbind can still reach the view to detach its listener
   * after the activity's field is cleared.
   */
  private View btnStartView;

  private View tvClearView;

  public OnlyUSAdvanceSetActivity_ViewBinding(OnlyUSAdvanceSetActivity target) {
    // Searches from the window's decor view, so setContentView must already have run or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public OnlyUSAdvanceSetActivity_ViewBinding(final OnlyUSAdvanceSetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is absent under
    // source, so a layout that loses an id fails here instead of later with a null.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.etCommand = Utils.findRequiredViewAsType(source, R.id.etCommand, "field 'etCommand'", EditText.class);
    target.etRegisterAddress = Utils.findRequiredViewAsType(source, R.id.etRegisterAddress, "field 'etRegisterAddress'", EditText.class);
    target.textView24 = Utils.findRequiredViewAsType(source, R.id.textView24, "field 'textView24'", TextView.class);
    target.etLengthData = Utils.findRequiredViewAsType(source, R.id.etLengthData, "field 'etLengthData'", EditText.class);
    // Fetched once as a plain View so the same reference can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
    btnStartView = view;
    // Both clickable views share one handler, so onViewClicked has to tell them apart by the view
    // it is given, such as its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tvClear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvSend = Utils.findRequiredViewAsType(source, R.id.rvSend, "field 'rvSend'", RecyclerView.class);
    target.rvReceiver = Utils.findRequiredViewAsType(source, R.id.rvReceiver, "field 'rvReceiver'", RecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", ScrollView.class);
  }

  @Override
  public void unbind() {
    OnlyUSAdvanceSetActivity target = this.target;
    // A second unbind fails at once instead of nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.etCommand = null;
    target.etRegisterAddress = null;
    target.textView24 = null;
    target.etLengthData = null;
    target.btnStart = null;
    target.tvClear = null;
    target.rvSend = null;
    target.rvReceiver = null;
    target.textView = null;
    target.scrollView1 = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
