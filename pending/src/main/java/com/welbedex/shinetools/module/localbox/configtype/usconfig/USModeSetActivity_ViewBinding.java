/*
 * Connects a USModeSetActivity's layout to the activity's view fields and click handlers, and
 * later undoes that connection. The constructor looks up each view by resource id under a root
 * view, stores it in the matching activity field, and attaches debounced click listeners to three
 * of them. unbind then clears every field and listener. Binding must happen after the activity's
 * layout is in place, because every lookup is required and ButterKnife throws if an id is missing
 * or the view has the wrong type. unbind may succeed only once per binding.
 */
package com.welbedex.shinetools.module.localbox.configtype.usconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class USModeSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, and that null is what marks the binding
   * as already cleared.
   */
  private USModeSetActivity target;

  /**
   * The clickable views are kept here as well as on the activity, so unbind can still detach their
   * listeners after it has nulled the activity's fields.
   */
  private View ivLeftView;

  private View tvRightView;

  private View btnSettingView;

  /**
   * Uses the window's decor view as the search root, so the whole content of the activity is
   * searched.
   */
  public USModeSetActivity_ViewBinding(USModeSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public USModeSetActivity_ViewBinding(final USModeSetActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    // The description names both the field and the handler method, so a failed lookup reports both
    // of them.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", AppCompatTextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each findRequiredViewAsType call also checks the view's class and throws if it does not
    // match the declared type.
    target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.relativeLayout1, "field 'relativeLayout1'", RelativeLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", LinearLayout.class);
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", EditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", EditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'et4'", EditText.class);
    target.et5 = Utils.findRequiredViewAsType(source, R.id.et5, "field 'et5'", EditText.class);
    target.et6 = Utils.findRequiredViewAsType(source, R.id.et6, "field 'et6'", EditText.class);
    target.et7 = Utils.findRequiredViewAsType(source, R.id.et7, "field 'et7'", EditText.class);
    target.et8 = Utils.findRequiredViewAsType(source, R.id.et8, "field 'et8'", EditText.class);
    // There are two sets of input fields, et1 to et8 and et1New4 to et7New4, each with its own
    // container layout. All of them are bound regardless of which container is shown.
    target.llModeTypeOld2 = Utils.findRequiredViewAsType(source, R.id.llModeTypeOld2, "field 'llModeTypeOld2'", LinearLayout.class);
    target.et1New4 = Utils.findRequiredViewAsType(source, R.id.et1New4, "field 'et1New4'", EditText.class);
    target.et2New4 = Utils.findRequiredViewAsType(source, R.id.et2New4, "field 'et2New4'", EditText.class);
    target.et3New4 = Utils.findRequiredViewAsType(source, R.id.et3New4, "field 'et3New4'", EditText.class);
    target.et4New4 = Utils.findRequiredViewAsType(source, R.id.et4New4, "field 'et4New4'", EditText.class);
    target.et5New4 = Utils.findRequiredViewAsType(source, R.id.et5New4, "field 'et5New4'", EditText.class);
    target.et6New4 = Utils.findRequiredViewAsType(source, R.id.et6New4, "field 'et6New4'", EditText.class);
    target.et7New4 = Utils.findRequiredViewAsType(source, R.id.et7New4, "field 'et7New4'", EditText.class);
    target.llModeTypeNew4 = Utils.findRequiredViewAsType(source, R.id.llModeTypeNew4, "field 'llModeTypeNew4'", LinearLayout.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'tvContent1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = Utils.castView(view, R.id.btnSetting, "field 'btnSetting'", Button.class);
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    USModeSetActivity target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.tvTitle = null;
    target.ivLeft = null;
    target.tvRight = null;
    target.relativeLayout1 = null;
    target.headerView = null;
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.et5 = null;
    target.et6 = null;
    target.et7 = null;
    target.et8 = null;
    target.llModeTypeOld2 = null;
    target.et1New4 = null;
    target.et2New4 = null;
    target.et3New4 = null;
    target.et4New4 = null;
    target.et5New4 = null;
    target.et6New4 = null;
    target.et7New4 = null;
    target.llModeTypeNew4 = null;
    target.tvContent1 = null;
    target.btnSetting = null;

    // Listeners are removed through the saved views because the activity's fields were nulled
    // above. Otherwise the views would keep a reference to the activity through their listeners.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
  }
}
