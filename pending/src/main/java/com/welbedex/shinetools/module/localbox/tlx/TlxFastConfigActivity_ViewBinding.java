/*
 * Binds TlxFastConfigActivity's layout to the activity by finding 41 views by resource id, casting
 * each to its expected widget class and storing it in an activity field. For 22 of those views it
 * also installs a debouncing click listener that forwards to the activity's single
 * onViewClicked(View). The clickable views are also kept in this object's own fields, so unbind
 * can detach their listeners after the activity's fields have been nulled. The constructor runs
 * once after the layout exists and unbind once afterwards; a second unbind throws.
 */
package com.welbedex.shinetools.module.localbox.tlx;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class TlxFastConfigActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null doubles as the marker that
   * bindings were already cleared.
   */
  private TlxFastConfigActivity target;

  /**
   * This and the following View fields hold every view that got a click listener, because unbind
   * clears the activity's own fields before it removes listeners and so cannot reach the views
   * through them.
   */
  private View tvRightView;

  private View tvTitle1View;

  private View btnSelect1TypeView;

  private View btnSelect1MechView;

  private View btnSelectModelView;

  private View btnSelect1View;

  private View tvTitle2View;

  private View btnSelect2View;

  private View tvTitle3View;

  private View tvTitle4View;

  private View tvTitle5View;

  private View btnSelect3View;

  private View btnSelect32View;

  private View btnSelect33View;

  private View btnSelect4View;

  private View btnSafetyRegView;

  private View btnInverterTimeView;

  private View tvLcdTitleView;

  private View btnLcdSettingView;

  private View ivLeftView;

  private View tvNationalSafetyRegView;

  private View tvInveterTimeView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run;
   * otherwise the first required lookup throws IllegalStateException.
   */
  public TlxFastConfigActivity_ViewBinding(TlxFastConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it to call onViewClicked,
   * which also means each listener keeps the activity reachable from its view until unbind removes
   * it.
   */
  public TlxFastConfigActivity_ViewBinding(final TlxFastConfigActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: the raw View is found first, then cast into
    // the typed activity field, then kept in a field here and given its listener.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // The description names both the field and the handler method, so the exception for a missing
    // id says which binding failed; the lookup throws rather than returning null.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvRight' and method 'onViewClicked'");
    // The class check is separate from the lookup, so a layout where tvRight is not a TextView
    // fails here with the field name instead of with a later ClassCastException elsewhere.
    target.mTvRight = Utils.castView(view, R.id.tvRight, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    // Butterknife's debouncing listener shares one enabled flag across all its instances and
    // re-enables it via a post to the main thread, so a second tap on any bound view before that
    // post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All 22 listeners call this same method with the clicked View, so onViewClicked has to
        // tell the sources apart itself, for example by the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitle1, "field 'mTvTitle1' and method 'onViewClicked'");
    target.mTvTitle1 = Utils.castView(view, R.id.tvTitle1, "field 'mTvTitle1'", TextView.class);
    tvTitle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelect1Type, "field 'mBtnSelect1Type' and method 'onViewClicked'");
    target.mBtnSelect1Type = Utils.castView(view, R.id.btnSelect1Type, "field 'mBtnSelect1Type'", TextView.class);
    btnSelect1TypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelect1Mech, "field 'mBtnSelect1Mech' and method 'onViewClicked'");
    target.mBtnSelect1Mech = Utils.castView(view, R.id.btnSelect1Mech, "field 'mBtnSelect1Mech'", TextView.class);
    btnSelect1MechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectModel, "field 'mBtnSelectModel' and method 'onViewClicked'");
    target.mBtnSelectModel = Utils.castView(view, R.id.btnSelectModel, "field 'mBtnSelectModel'", TextView.class);
    btnSelectModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Check boxes are bound without a listener, so taps on them never reach onViewClicked through
    // this class.
    target.mCheckBox1 = Utils.findRequiredViewAsType(source, R.id.checkBox1, "field 'mCheckBox1'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnSelect1, "field 'mBtnSelect1' and method 'onViewClicked'");
    target.mBtnSelect1 = Utils.castView(view, R.id.btnSelect1, "field 'mBtnSelect1'", Button.class);
    btnSelect1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitle2, "field 'mTvTitle2' and method 'onViewClicked'");
    target.mTvTitle2 = Utils.castView(view, R.id.tvTitle2, "field 'mTvTitle2'", TextView.class);
    tvTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCheckBox2 = Utils.findRequiredViewAsType(source, R.id.checkBox2, "field 'mCheckBox2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnSelect2, "field 'mBtnSelect2' and method 'onViewClicked'");
    target.mBtnSelect2 = Utils.castView(view, R.id.btnSelect2, "field 'mBtnSelect2'", Button.class);
    btnSelect2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitle3, "field 'mTvTitle3' and method 'onViewClicked'");
    target.mTvTitle3 = Utils.castView(view, R.id.tvTitle3, "field 'mTvTitle3'", TextView.class);
    tvTitle3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCheckBox3 = Utils.findRequiredViewAsType(source, R.id.checkBox3, "field 'mCheckBox3'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvTitle4, "field 'mTvTitle4' and method 'onViewClicked'");
    target.mTvTitle4 = Utils.castView(view, R.id.tvTitle4, "field 'mTvTitle4'", TextView.class);
    tvTitle4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCheckBox4 = Utils.findRequiredViewAsType(source, R.id.checkBox4, "field 'mCheckBox4'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvTitle5, "field 'mTvTitle5' and method 'onViewClicked'");
    target.mTvTitle5 = Utils.castView(view, R.id.tvTitle5, "field 'mTvTitle5'", TextView.class);
    tvTitle5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCheckBox5 = Utils.findRequiredViewAsType(source, R.id.checkBox5, "field 'mCheckBox5'", CheckBox.class);
    // The label fields of the third and fourth groups are bound plainly; within those groups only
    // btnSelect3, btnSelect32, btnSelect33 and btnSelect4 get listeners.
    target.mbtn3TextField1 = Utils.findRequiredViewAsType(source, R.id.btn3TextField1, "field 'mbtn3TextField1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSelect3, "field 'mbtnSelect3' and method 'onViewClicked'");
    target.mbtnSelect3 = Utils.castView(view, R.id.btnSelect3, "field 'mbtnSelect3'", Button.class);
    btnSelect3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mbtn3TextField2 = Utils.findRequiredViewAsType(source, R.id.btn3TextField2, "field 'mbtn3TextField2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSelect32, "field 'mbtnSelect32' and method 'onViewClicked'");
    target.mbtnSelect32 = Utils.castView(view, R.id.btnSelect32, "field 'mbtnSelect32'", Button.class);
    btnSelect32View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mbtn3TextField13 = Utils.findRequiredViewAsType(source, R.id.btn3TextField13, "field 'mbtn3TextField13'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSelect33, "field 'mbtnSelect33' and method 'onViewClicked'");
    target.mbtnSelect33 = Utils.castView(view, R.id.btnSelect33, "field 'mbtnSelect33'", Button.class);
    btnSelect33View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mbtn4TextField1 = Utils.findRequiredViewAsType(source, R.id.btn4TextField1, "field 'mbtn4TextField1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSelect4, "field 'mBtnSelect4' and method 'onViewClicked'");
    target.mBtnSelect4 = Utils.castView(view, R.id.btnSelect4, "field 'mBtnSelect4'", Button.class);
    btnSelect4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mbtn4TextField2 = Utils.findRequiredViewAsType(source, R.id.btn4TextField2, "field 'mbtn4TextField2'", TextView.class);
    // mbtnSelect42 and mbtnSelect43 are typed as EditText despite their names and get no click
    // listener, unlike the other btnSelect fields.
    target.mbtnSelect42 = Utils.findRequiredViewAsType(source, R.id.btnSelect42, "field 'mbtnSelect42'", EditText.class);
    target.mbtn4TextField13 = Utils.findRequiredViewAsType(source, R.id.btn4TextField13, "field 'mbtn4TextField13'", TextView.class);
    target.mbtnSelect43 = Utils.findRequiredViewAsType(source, R.id.btnSelect43, "field 'mbtnSelect43'", EditText.class);
    // The quoted description strings only feed error messages, so their spelling has no effect on
    // which field is assigned; the assignment target is what counts.
    target.cbNationalSageReg = Utils.findRequiredViewAsType(source, R.id.cb_national_safeReg, "field 'cbNationalSageReg'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_safetyreg, "field 'btnSafeTyReg' and method 'onViewClicked'");
    target.btnSafeTyReg = Utils.castView(view, R.id.btn_safetyreg, "field 'btnSafeTyReg'", Button.class);
    btnSafetyRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbInvetTime = Utils.findRequiredViewAsType(source, R.id.cb_invert_time, "field 'cbInvetTime'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_inverter_time, "field 'btnInverterTime' and method 'onViewClicked'");
    target.btnInverterTime = Utils.castView(view, R.id.btn_inverter_time, "field 'btnInverterTime'", Button.class);
    btnInverterTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lcd_title, "field 'tvLcdTitle' and method 'onViewClicked'");
    target.tvLcdTitle = Utils.castView(view, R.id.tv_lcd_title, "field 'tvLcdTitle'", TextView.class);
    tvLcdTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbLcd = Utils.findRequiredViewAsType(source, R.id.cb_lcd, "field 'cbLcd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_lcd_setting, "field 'btnLcdSetting' and method 'onViewClicked'");
    target.btnLcdSetting = Utils.castView(view, R.id.btn_lcd_setting, "field 'btnLcdSetting'", Button.class);
    btnLcdSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivLeft is the only ImageView bound here and shares the same onViewClicked handler as the
    // text and button views.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two containers are bound only as references and receive no listener.
    target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.relativeLayout1, "field 'relativeLayout1'", RelativeLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_national_safetyReg, "field 'tvNationalSafetyReg' and method 'onViewClicked'");
    target.tvNationalSafetyReg = Utils.castView(view, R.id.tv_national_safetyReg, "field 'tvNationalSafetyReg'", TextView.class);
    tvNationalSafetyRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inveter_time, "field 'tvInveterTime' and method 'onViewClicked'");
    target.tvInveterTime = Utils.castView(view, R.id.tv_inveter_time, "field 'tvInveterTime'", TextView.class);
    tvInveterTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears in two phases: first all 41 activity fields, so the activity no longer holds any views,
   * then listener removal on the 22 kept views, so those views no longer hold the activity through
   * the captured target.
   */
  @Override
  public void unbind() {
    TlxFastConfigActivity target = this.target;
    // Since target is nulled right after this check, calling unbind twice always throws on the
    // second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in the same order the constructor assigned them; the order carries no
    // meaning, only completeness does, so a field added to the constructor needs a matching line
    // here.
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvTitle1 = null;
    target.mBtnSelect1Type = null;
    target.mBtnSelect1Mech = null;
    target.mBtnSelectModel = null;
    target.mCheckBox1 = null;
    target.mBtnSelect1 = null;
    target.mTvTitle2 = null;
    target.mCheckBox2 = null;
    target.mBtnSelect2 = null;
    target.mTvTitle3 = null;
    target.mCheckBox3 = null;
    target.mTvTitle4 = null;
    target.mCheckBox4 = null;
    target.mTvTitle5 = null;
    target.mCheckBox5 = null;
    target.mbtn3TextField1 = null;
    target.mbtnSelect3 = null;
    target.mbtn3TextField2 = null;
    target.mbtnSelect32 = null;
    target.mbtn3TextField13 = null;
    target.mbtnSelect33 = null;
    target.mbtn4TextField1 = null;
    target.mBtnSelect4 = null;
    target.mbtn4TextField2 = null;
    target.mbtnSelect42 = null;
    target.mbtn4TextField13 = null;
    target.mbtnSelect43 = null;
    target.cbNationalSageReg = null;
    target.btnSafeTyReg = null;
    target.cbInvetTime = null;
    target.btnInverterTime = null;
    target.tvLcdTitle = null;
    target.cbLcd = null;
    target.btnLcdSetting = null;
    target.ivLeft = null;
    target.relativeLayout1 = null;
    target.headerView = null;
    target.tvNationalSafetyReg = null;
    target.tvInveterTime = null;

    // Listeners are removed through the kept references because the activity fields were nulled
    // above. Each kept reference is non-null here, since a constructor that failed part way threw
    // before this object could be used.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvTitle1View.setOnClickListener(null);
    tvTitle1View = null;
    btnSelect1TypeView.setOnClickListener(null);
    btnSelect1TypeView = null;
    btnSelect1MechView.setOnClickListener(null);
    btnSelect1MechView = null;
    btnSelectModelView.setOnClickListener(null);
    btnSelectModelView = null;
    btnSelect1View.setOnClickListener(null);
    btnSelect1View = null;
    tvTitle2View.setOnClickListener(null);
    tvTitle2View = null;
    btnSelect2View.setOnClickListener(null);
    btnSelect2View = null;
    tvTitle3View.setOnClickListener(null);
    tvTitle3View = null;
    tvTitle4View.setOnClickListener(null);
    tvTitle4View = null;
    tvTitle5View.setOnClickListener(null);
    tvTitle5View = null;
    btnSelect3View.setOnClickListener(null);
    btnSelect3View = null;
    btnSelect32View.setOnClickListener(null);
    btnSelect32View = null;
    btnSelect33View.setOnClickListener(null);
    btnSelect33View = null;
    btnSelect4View.setOnClickListener(null);
    btnSelect4View = null;
    btnSafetyRegView.setOnClickListener(null);
    btnSafetyRegView = null;
    btnInverterTimeView.setOnClickListener(null);
    btnInverterTimeView = null;
    tvLcdTitleView.setOnClickListener(null);
    tvLcdTitleView = null;
    btnLcdSettingView.setOnClickListener(null);
    btnLcdSettingView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvNationalSafetyRegView.setOnClickListener(null);
    tvNationalSafetyRegView = null;
    tvInveterTimeView.setOnClickListener(null);
    // After this final step the binding object references neither views nor the activity, and only
    // the null target remains as the cleared marker.
    tvInveterTimeView = null;
  }
}
