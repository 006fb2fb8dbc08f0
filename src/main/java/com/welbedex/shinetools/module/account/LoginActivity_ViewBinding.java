/*
 * Binds the views of a LoginActivity layout to the activity's fields and sends clicks on four of
 * them to the activity's onViewClicked, then undoes all of this in unbind. The constructor looks
 * up each view by id under the source view, casting it to the field's type. It also keeps the four
 * clickable views in this object's own fields so unbind can detach their listeners later.
 * Construct first, then call unbind at most once, because a second call throws.
 */
package com.welbedex.shinetools.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.widget.EditTextWithDel;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind, and unbind sets it back to null; a null
   * value is how unbind tells that the bindings were already cleared.
   */
  private LoginActivity target;

  /**
   * The four views below carry click listeners, and they are stored here because unbind still has
   * to reach them after the activity's own fields are nulled.
   */
  private View ivPasswordViewBound;
  private View tvForgotPwdBound;
  private View btnLoginBound;
  private View ivEndPasswordViewBound;

  /**
   * Searches the window's decor view, which contains the whole activity layout, so every id below
   * can be found from it.
   */
  public LoginActivity_ViewBinding(LoginActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Assigns the activity's fields one by one, and Utils throws if a required id is missing or has
   * the wrong class, leaving the fields assigned before it already set.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.rgRole = Utils.findRequiredViewAsType(source, R.id.rg_role, "field 'rgRole'", RadioGroup.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditTextWithDel.class);
    target.llUserUsername = Utils.findRequiredViewAsType(source, R.id.ll_user_username, "field 'llUserUsername'", LinearLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // Holds each clickable view in turn: it is found as a plain View, cast for the activity's
    // field, kept for unbind, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_password_view, "field 'ivPasswordView' and method 'onViewClicked'");
    target.ivPasswordView = Utils.castView(view, R.id.iv_password_view, "field 'ivPasswordView'", ImageView.class);
    ivPasswordViewBound = view;
    // Each of the four listeners passes the clicked view to the same onViewClicked, so one handler
    // on the activity serves all of them; the debouncing base class filters rapid repeat taps
    // first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "field 'tvForgotPwd' and method 'onViewClicked'");
    target.tvForgotPwd = Utils.castView(view, R.id.tv_forgot_pwd, "field 'tvForgotPwd'", TextView.class);
    tvForgotPwdBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.radioEnd = Utils.findRequiredViewAsType(source, R.id.radio_end, "field 'radioEnd'", RadioButton.class);
    target.radioMaintain = Utils.findRequiredViewAsType(source, R.id.radio_maintain, "field 'radioMaintain'", RadioButton.class);
    target.cbAuto = Utils.findRequiredViewAsType(source, R.id.cb_auto, "field 'cbAuto'", CheckBox.class);
    target.etEndPassword = Utils.findRequiredViewAsType(source, R.id.et_end_password, "field 'etEndPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_end_password_view, "field 'ivEndPasswordView' and method 'onViewClicked'");
    target.ivEndPasswordView = Utils.castView(view, R.id.iv_end_password_view, "field 'ivEndPasswordView'", ImageView.class);
    ivEndPasswordViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llEndPwd = Utils.findRequiredViewAsType(source, R.id.ll_end_pwd, "field 'llEndPwd'", LinearLayout.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.rlAgreement = Utils.findRequiredViewAsType(source, R.id.rl_agreement, "field 'rlAgreement'", RelativeLayout.class);
    target.currentEnvironment = Utils.findRequiredViewAsType(source, R.id.current_environment, "field 'currentEnvironment'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be nulled before the rest of the work, so any later call
    // finds null and throws.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the activity holding no views after unbind.
    target.tvTitle = null;
    target.rgRole = null;
    target.etUsername = null;
    target.llUserUsername = null;
    target.etPassword = null;
    target.ivPasswordView = null;
    target.llPwd = null;
    target.tvForgotPwd = null;
    target.btnLogin = null;
    target.radioEnd = null;
    target.radioMaintain = null;
    target.cbAuto = null;
    target.etEndPassword = null;
    target.ivEndPasswordView = null;
    target.llEndPwd = null;
    target.tvAgreement = null;
    target.cbAgreement = null;
    target.rlAgreement = null;
    target.currentEnvironment = null;

    // Each listener is an inner class that refers to the activity, so clearing the listeners stops
    // the views from keeping it reachable.
    ivPasswordViewBound.setOnClickListener(null);
    ivPasswordViewBound = null;
    tvForgotPwdBound.setOnClickListener(null);
    tvForgotPwdBound = null;
    btnLoginBound.setOnClickListener(null);
    btnLoginBound = null;
    ivEndPasswordViewBound.setOnClickListener(null);
    ivEndPasswordViewBound = null;
  }
}
