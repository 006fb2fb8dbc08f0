/*
 * Signs a user in with a role chosen by radio buttons, each role having its own password field,
 * and remembers the account for the next start. initData restores the saved username, role and
 * password. When auto-login was on and a password was stored, it ticks the agreement and calls
 * login at once. login checks the inputs and sends them to the server. loggedIn then reads the
 * reply, fills the account beans in Cons, sets the application's user type, saves the account and
 * opens the start screen.
 */
package com.welbedex.shinetools.module.account;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

import com.google.gson.Gson;
import com.welbedex.common.core.environment.EnvironmentManager;
import com.welbedex.shinetools.ChooseTypeActivity;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.auth.AuthManage;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.base.BaseView;
import com.welbedex.shinetools.constant.Cons;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.AppSystemUtils;
import com.welbedex.shinetools.utils.RequestCallback;
import com.welbedex.shinetools.utils.SharedPreferencesUnit;
import com.welbedex.shinetools.utils.ShineToolsApi;
import com.welbedex.shinetools.widget.EditTextWithDel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login. The role picks the password row: an end user (user type 1, view only) or a maintainer.
 * Login needs a username, a password and the agreement ticked; the server checks them, and the
 * start screen follows. With "log in automatically" the next start logs in with the saved account.
 */
public class LoginActivity extends BaseActivity {

    AppCompatTextView tvTitle;
    RadioGroup rgRole;
    EditTextWithDel etUsername;
    LinearLayout llUserUsername;
    EditText etPassword;
    ImageView ivPasswordView;
    LinearLayout llPwd;
    TextView tvForgotPwd;
    Button btnLogin;
    RadioButton radioEnd;
    RadioButton radioMaintain;
    CheckBox cbAuto;
    EditText etEndPassword;
    ImageView ivEndPasswordView;
    LinearLayout llEndPwd;
    TextView tvAgreement;
    CheckBox cbAgreement;
    RelativeLayout rlAgreement;
    TextView currentEnvironment;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.login_title);
        // The listener is set before the maintainer radio is checked, so that first check already
        // runs showRole(false) and only the maintainer password row shows.
        rgRole.setOnCheckedChangeListener((group, checkedId) -> showRole(checkedId == R.id.radio_end));
        radioMaintain.setChecked(true);
        currentEnvironment.setText(EnvironmentManager.INSTANCE.currentEnvironment().name());
    }

    @Override
    protected void initData() {
        SharedPreferencesUnit share = SharedPreferencesUnit.getInstance(this);
        etUsername.setText(share.get("username"));
        cbAuto.setChecked(share.getBoolean("auto_login"));
        // Checking the end-user radio fires the role listener, which swaps the visible password
        // row. The saved password then goes into whichever field that role uses.
        if ("1".equals(share.get("user_type"))) radioEnd.setChecked(true);
        (radioEnd.isChecked() ? etEndPassword : etPassword).setText(share.get("password"));
        // An empty saved password means the account was saved without auto-login, so no automatic
        // attempt is made. The agreement box is ticked because login refuses to run without it.
        if (cbAuto.isChecked() && !share.get("password").isEmpty()) {
            cbAgreement.setChecked(true);
            login();
        }
    }

    private void showRole(boolean endUser) {
        llPwd.setVisibility(endUser ? View.GONE : View.VISIBLE);
        llEndPwd.setVisibility(endUser ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the password typed in the field. */
    private void togglePassword(EditText et, ImageView iv) {
        // The field counts as hidden while it uses the password transformation. Switching shows
        // the text and marks the eye icon selected, and the cursor is put back at the end of the
        // text.
        boolean hidden = et.getTransformationMethod() instanceof PasswordTransformationMethod;
        et.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        iv.setSelected(hidden);
        et.setSelection(et.getText().length());
    }

    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_password_view) {
            togglePassword(etPassword, ivPasswordView);
        } else if (id == R.id.iv_end_password_view) {
            togglePassword(etEndPassword, ivEndPasswordView);
        } else if (id == R.id.tv_forgot_pwd) {
            AppSystemUtils.modifyPwd(this);
        } else if (id == R.id.btn_login) {
            login();
        }
    }

    private void login() {
        String username = etUsername.getText().toString().trim();
        String password = (radioEnd.isChecked() ? etEndPassword : etPassword).getText().toString().trim();
        // The checks run in order (username, then password, then the agreement), and only the
        // first failing one is reported.
        if (username.isEmpty()) {
            toast(R.string.Login_username_hint);
        } else if (password.isEmpty()) {
            toast(R.string.Login_password_hint);
        } else if (!cbAgreement.isChecked()) {
            toast(R.string.login_agreement_tips);
        } else {
            boolean endUser = radioEnd.isChecked();
            // The button stays disabled until the server answers either way, so a second tap
            // cannot send a second request.
            btnLogin.setEnabled(false);
            // The user type sent is "2" for an end user and "1" for a maintainer, the opposite of
            // the user_type value saved after success.
            ShineToolsApi.login(this, username, password, endUser ? "2" : "1", new RequestCallback(new BaseView() {
                @Override
                public void startView() {
                }

                @Override
                public void loadingView() {
                }

                @Override
                public void errorView(String e) {
                    btnLogin.setEnabled(true);
                    toast(e);
                }

                @Override
                public void successView(String msg) {
                    btnLogin.setEnabled(true);
                    loggedIn(msg, username, password, endUser);
                }
            }));
        }
    }

    /** A result of 1 keeps the account and opens the start screen; otherwise the server's msg shows. */
    private void loggedIn(String msg, String username, String password, boolean endUser) {
        try {
            JSONObject json = new JSONObject(msg);
            // A reply whose result is not 1 only shows its msg. Nothing is saved and the screen
            // stays.
            if (json.optInt("result") != 1) {
                toast(json.optString("msg"));
                return;
            }
            JSONObject obj = json.optJSONObject("obj");
            // Without obj, the beans in Cons keep what they held. With obj but no user,
            // ossUserBean becomes null and the role below reads as 0.
            if (obj != null) {
                Gson gson = new Gson();
                Cons.mOssLoginBean = gson.fromJson(obj.toString(), Cons.OssLoginBean.class);
                JSONObject user = obj.optJSONObject("user");
                Cons.ossUserBean = user == null ? null : gson.fromJson(user.toString(), Cons.OssUserBean.class);
            }
            // The radio decides an end user (1); a maintainer is 3, which the tool pages offer the
            // advanced settings, when the server's answer gives the account role 1, 2 or 3 (the
            // roles ChooseTypeActivity sets apart as the maker's own: no plant adding; a guess), else 2.
            int role = Cons.ossUserBean == null ? 0 : Cons.ossUserBean.getRole();
            // For example, a maintainer whose role is 2 gets user type 3, and one whose role is 5
            // or who has no user data gets 2. An end user always gets 1.
            ShineToosApplication.getContext().setUser_type(endUser ? 1 : role >= 1 && role <= 3 ? 3 : 2);
            SharedPreferencesUnit share = SharedPreferencesUnit.getInstance(this);
            share.put("username", username);
            // The password is stored only with auto-login on. Otherwise an empty one is saved,
            // which stops initData from logging in on its own next time.
            share.put("password", cbAuto.isChecked() ? password : "");
            // The saved user_type holds the radio choice (1 or 2), not the 1, 2 or 3 set on the
            // application above.
            share.put("user_type", endUser ? "1" : "2");
            share.putBoolean("auto_login", cbAuto.isChecked());
            AuthManage.getInstance().getAccountAllowAuth(username);
            ActivityUtils.startActivity(this, new Intent(this, ChooseTypeActivity.class), true);
        } catch (JSONException e) {
            // A reply that is not JSON is shown as raw text.
            toast(msg);
        }
    }
}
