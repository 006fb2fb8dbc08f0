/*
 * Looks up the fault-detail screen's views by id and assigns them to fields of
 * USFaultDetailActivity. It covers a header, a fault section (icon, texts, divider, card) and a
 * warning section built the same way. No click listeners are added, so unbind only has to null the
 * fields it filled. unbind may run once; a second call throws.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class USFaultDetailActivity_ViewBinding implements Unbinder {
  private USFaultDetailActivity target;

  /**
   * Uses the window's decor view, so the layout must already be set on the activity before this
   * binding is created.
   */
  public USFaultDetailActivity_ViewBinding(USFaultDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public USFaultDetailActivity_ViewBinding(USFaultDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the source, and the typed lookups also throw on
    // a class mismatch, so a layout without any one of these views fails at construction.
    // statusBarView, vFault and vWarning are bound as plain View with no cast.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.ivFault = Utils.findRequiredViewAsType(source, R.id.iv_fault, "field 'ivFault'", ImageView.class);
    target.tvFault = Utils.findRequiredViewAsType(source, R.id.tv_fault, "field 'tvFault'", AppCompatTextView.class);
    target.tvFaultCode = Utils.findRequiredViewAsType(source, R.id.tv_fault_code, "field 'tvFaultCode'", AppCompatTextView.class);
    target.vFault = Utils.findRequiredView(source, R.id.v_fault, "field 'vFault'");
    target.tvFaultDetail = Utils.findRequiredViewAsType(source, R.id.tv_fault_detail, "field 'tvFaultDetail'", AppCompatTextView.class);
    // cvError and cvWarning are the cards holding the fault and warning sections.
    target.cvError = Utils.findRequiredViewAsType(source, R.id.cvError, "field 'cvError'", CardView.class);
    target.ivWarn = Utils.findRequiredViewAsType(source, R.id.iv_warn, "field 'ivWarn'", ImageView.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", AppCompatTextView.class);
    target.tvWarningCode = Utils.findRequiredViewAsType(source, R.id.tv_warning_code, "field 'tvWarningCode'", AppCompatTextView.class);
    target.vWarning = Utils.findRequiredView(source, R.id.v_warning, "field 'vWarning'");
    target.tvWarningDetail = Utils.findRequiredViewAsType(source, R.id.tv_warning_detail, "field 'tvWarningDetail'", AppCompatTextView.class);
    target.cvWarning = Utils.findRequiredViewAsType(source, R.id.cvWarning, "field 'cvWarning'", CardView.class);
  }

  @Override
  public void unbind() {
    USFaultDetailActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a repeat call is
    // rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears only the activity's fields; since no listeners were attached there is nothing else to
    // detach, and the activity must not read these fields afterwards.
    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.ivFault = null;
    target.tvFault = null;
    target.tvFaultCode = null;
    target.vFault = null;
    target.tvFaultDetail = null;
    target.cvError = null;
    target.ivWarn = null;
    target.tvWarning = null;
    target.tvWarningCode = null;
    target.vWarning = null;
    target.tvWarningDetail = null;
    target.cvWarning = null;
  }
}
