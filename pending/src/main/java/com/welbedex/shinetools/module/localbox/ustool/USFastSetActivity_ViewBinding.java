/*
 * Binds the fast-set screen's views to fields of USFastSetActivity and routes their clicks to it.
 * The two-argument constructor looks up each view by id in the source view, stores it in the
 * activity's field, and for clickable views attaches a listener that calls the activity's single
 * onViewClicked. Views that get a listener are also kept in this binding's own fields so that
 * unbind can detach them later. unbind is valid once per binding: it clears the activity's view
 * fields, then removes every listener it added.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class USFastSetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null as its
   * "already cleared" marker.
   */
  private USFastSetActivity target;

  /**
   * Each of these holds a view that was given a click listener, so unbind can remove it;
   * ivLeftView and tvEmsView exist only here because the activity has no field for those views.
   */
  private View tvRightView;
  private View tvCodeView;
  private View tvTimeView;
  private View tvConfigWifiView;
  private View btnOKView;
  private View tvDyNamometer1View;
  private View ivLeftView;
  private View tvEmsView;

  /**
   * Searches the window's decor view, so the activity's layout must already be set, or each
   * required lookup fails and throws.
   */
  public USFastSetActivity_ViewBinding(USFastSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public USFastSetActivity_ViewBinding(final USFastSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source or the view is not of the
    // given class; the quoted text only names the field in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // Looked up first as a plain View because the same object both receives the listener and is
    // cast into the field; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tvRight, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops clicks that follow too quickly after the previous one, so
    // rapid double taps trigger one call. Every clickable view goes to the same onViewClicked,
    // which must tell them apart by the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = Utils.castView(view, R.id.tvCode, "field 'mTvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvVol = Utils.findRequiredViewAsType(source, R.id.tvVol, "field 'mTvVol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = Utils.castView(view, R.id.tvTime, "field 'mTvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwTurn = Utils.findRequiredViewAsType(source, R.id.swTurn, "field 'mSwTurn'", Switch.class);
    target.mTvCodeNote = Utils.findRequiredViewAsType(source, R.id.tvCodeNote, "field 'mTvCodeNote'", TextView.class);
    target.mTvTimeNote = Utils.findRequiredViewAsType(source, R.id.tvTimeNote, "field 'mTvTimeNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConfigWifi, "field 'mTvConfigWifi' and method 'onViewClicked'");
    target.mTvConfigWifi = Utils.castView(view, R.id.tvConfigWifi, "field 'mTvConfigWifi'", TextView.class);
    tvConfigWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOK, "field 'mBtnOK' and method 'onViewClicked'");
    target.mBtnOK = Utils.castView(view, R.id.btnOK, "field 'mBtnOK'", Button.class);
    btnOKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDyNamometer1, "field 'tvDyNamometer1' and method 'onViewClicked'");
    target.tvDyNamometer1 = Utils.castView(view, R.id.tvDyNamometer1, "field 'tvDyNamometer1'", TextView.class);
    tvDyNamometer1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEmsInput = Utils.findRequiredViewAsType(source, R.id.tvEmsInput, "field 'tvEmsInput'", TextView.class);
    target.tvDyNam = Utils.findRequiredViewAsType(source, R.id.tvDynamometer, "field 'tvDyNam'", TextView.class);
    // vCode and viewV are bound as plain View with no type check.
    target.vCode = Utils.findRequiredView(source, R.id.vCode, "field 'vCode'");
    target.viewV = Utils.findRequiredView(source, R.id.viewV, "field 'viewV'");
    target.ivCodeNext = Utils.findRequiredViewAsType(source, R.id.ivCodeNext, "field 'ivCodeNext'", ImageView.class);
    // ivLeft and tvEms get only a click listener; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEms, "method 'onViewClicked'");
    tvEmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    USFastSetActivity target = this.target;
    // A second call throws instead of repeating the cleanup, because target was already set to
    // null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch these fields; they are null until a new binding is
    // created.
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvCode = null;
    target.mTvVol = null;
    target.mTvTime = null;
    target.mSwTurn = null;
    target.mTvCodeNote = null;
    target.mTvTimeNote = null;
    target.mTvConfigWifi = null;
    target.mBtnOK = null;
    target.tvDyNamometer1 = null;
    target.tvEmsInput = null;
    target.tvDyNam = null;
    target.vCode = null;
    target.viewV = null;
    target.ivCodeNext = null;

    // Each anonymous listener holds the activity, so removing it stops the views from keeping a
    // reference to it after unbinding.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvConfigWifiView.setOnClickListener(null);
    tvConfigWifiView = null;
    btnOKView.setOnClickListener(null);
    btnOKView = null;
    tvDyNamometer1View.setOnClickListener(null);
    tvDyNamometer1View = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvEmsView.setOnClickListener(null);
    tvEmsView = null;
  }
}
