/*
 * A form for creating a new user account on a chosen server, with fields for server, country,
 * name, password, password confirmation, time zone, email, phone and installer. Tapping a row
 * opens a picker activity, a select dialog or a text input dialog, and that dialog writes straight
 * into the row's TextView. Every edit except the installer runs inputDone(), which reports
 * readiness to the host through OnAddUserInputAllListener. hasDoneAllItem repeats the same checks,
 * names the first failing field in a toast, and otherwise posts the new user, passing the parsed
 * AddUserBean and serverId to the caller's OnAddNewUserResponse.
 */
package com.welbedex.shinetools.addstation.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.addstation.CountryActivity;
import com.welbedex.shinetools.addstation.MyUtils;
import com.welbedex.shinetools.addstation.OssSelectAgentActivity;
import com.welbedex.shinetools.addstation.PostUtil;
import com.welbedex.shinetools.addstation.TimeZoneBean;
import com.welbedex.shinetools.addstation.Urlsutil;
import com.welbedex.shinetools.addstation.bean.AddUserBean;
import com.welbedex.shinetools.addstation.bean.OssServerListBean;
import com.welbedex.shinetools.addstation.common.widget.InputDialog;
import com.welbedex.shinetools.addstation.common.widget.SelectDialog;
import com.welbedex.shinetools.addstation.common.widget.StationLineLayout;
import com.welbedex.shinetools.base.BaseView;
import com.welbedex.shinetools.constant.Cons;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.RequestCallback;
import com.welbedex.shinetools.utils.ShineToolsApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fields hold the form state that the click handlers, the result callbacks, inputDone() and
 * hasDoneAllItem all read. addListener must be called before the fragment resumes, because
 * onResume and the text watcher call the listener directly.
 */
public class AddUserFragment extends Fragment implements View.OnClickListener {
    private StationLineLayout layoutAddress, layoutCountry, layoutName, layoutPassword, layoutPassword2, layoutTimezone, layoutEmail, layoutPhone, layoutInstaller;
    private TextView textAddUserFragmentInstall;
    /**
     * Registered in initParam during onViewCreated. Their callbacks use the layout fields, but
     * those callbacks only run after initView has bound the fields.
     */
    private ActivityResultLauncher countryLauncher, agentLauncher;
    private OnAddUserInputAllListener onAddUserInputAllListener;
    /**
     * Stays null until the first successful time zone fetch. Later taps on the time zone row reuse
     * this cached list and skip the request.
     */
    private List<String> timezoneList;
    /**
     * -1 means no server has been picked yet. selectServer sets it, and the country row,
     * inputDone() and hasDoneAllItem all refuse to go on while it is -1.
     */
    public int serverId = -1;
    private String serverUrl = "";
    /**
     * Both start false, so neither phone nor email is required until a country is picked. After a
     * pick, exactly one of them is true.
     */
    private boolean isPhone, isEmail;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_user, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The launchers are registered first and the views bound second. Neither callback fires
        // until a launched activity returns, so by then the layouts they write to are already set.
        initParam();
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This re-sends the current readiness each time the fragment returns to the foreground,
        // for example after CountryActivity or OssSelectAgentActivity closes. It is the only place
        // besides the watcher that can report false.
        if (inputDone()) {
            onAddUserInputAllListener.onAddUserInputAll(true);
        } else {
            onAddUserInputAllListener.onAddUserInputAll(false);
        }
    }

    private void initParam() {
        countryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // The result is ignored when no data is returned or the "country" extra is empty, so
            // the previous country and the required-contact flags stay as they were.
            if (result.getData() != null && !result.getData().getStringExtra("country").isEmpty()) {
                layoutCountry.getTextInfo().setText(result.getData().getStringExtra("country"));
                // A country equal to the R.string.中国 text makes phone required and email optional.
                // Any other country makes email required. The row hints are swapped to match, and
                // those hint texts are what inputDone() and hasDoneAllItem treat as unfilled or
                // optional.
                if (result.getData().getStringExtra("country").equals(getString(R.string.中国))) {
                    //必填
                    isPhone = true;
                    isEmail = false;
                    layoutPhone.getTextInfo().setText(R.string.please_enter);
                    layoutEmail.getTextInfo().setText(R.string.not_mandatory);
                } else {
                    //必填
                    isEmail = true;
                    isPhone = false;

                    layoutPhone.getTextInfo().setText(R.string.not_mandatory);
                    layoutEmail.getTextInfo().setText(R.string.please_enter);
                }
            }
        });
        agentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // This only shows the chosen installer name. The installer row has no text watcher, so
            // this change does not trigger a readiness report.
            if (result.getData() != null && !result.getData().getStringExtra("agent").isEmpty()) {
                layoutInstaller.getTextInfo().setText(result.getData().getStringExtra("agent"));
            }
        });
    }

    private void initView(View view) {
        textAddUserFragmentInstall = view.findViewById(R.id.textAddUserFragmentInstall);
        // The progress label is fixed at the installing text plus "14%" and is not updated
        // anywhere in this class.
        textAddUserFragmentInstall.setText(getString(R.string.installing) + "14%");

        layoutAddress = view.findViewById(R.id.layoutAddUserFragmentAddress);
        layoutAddress.setOnClickListener(this);
        // Every row except the installer shares one watcher, so any edit to these rows re-runs
        // inputDone().
        layoutAddress.getTextInfo().addTextChangedListener(textWatcher);
        layoutCountry = view.findViewById(R.id.layoutAddUserFragmentCountry);
        layoutCountry.setOnClickListener(this);
        layoutCountry.getTextInfo().addTextChangedListener(textWatcher);
        layoutName = view.findViewById(R.id.layoutAddUserFragmentName);
        layoutName.setOnClickListener(this);
        layoutName.getTextInfo().addTextChangedListener(textWatcher);
        layoutPassword = view.findViewById(R.id.layoutAddUserFragmentPassword);
        layoutPassword.setOnClickListener(this);
        layoutPassword.getTextInfo().addTextChangedListener(textWatcher);
        layoutPassword2 = view.findViewById(R.id.layoutAddUserFragmentPassword2);
        layoutPassword2.setOnClickListener(this);
        layoutPassword2.getTextInfo().addTextChangedListener(textWatcher);
        layoutTimezone = view.findViewById(R.id.layoutAddUserFragmentTimezone);
        layoutTimezone.setOnClickListener(this);
        layoutTimezone.getTextInfo().addTextChangedListener(textWatcher);
        layoutEmail = view.findViewById(R.id.layoutAddUserFragmentEmail);
        layoutEmail.setOnClickListener(this);
        layoutEmail.getTextInfo().addTextChangedListener(textWatcher);
        layoutPhone = view.findViewById(R.id.layoutAddUserFragmentPhone);
        layoutPhone.setOnClickListener(this);
        layoutPhone.getTextInfo().addTextChangedListener(textWatcher);
        layoutInstaller = view.findViewById(R.id.layoutAddUserFragmentInstaller);
        layoutInstaller.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The dispatch works on view IDs. Each input dialog receives the row's TextView and writes
        // the entered text straight into it, which triggers the text watcher.
        switch (view.getId()) {
            case R.id.layoutAddUserFragmentAddress:
                //选择服务器地址
                selectServer();
                break;
            case R.id.layoutAddUserFragmentCountry:
                //选择国家
                if (serverId == -1) {
                    MyToastUtils.toast(getString(R.string.m选择服务器地址));
                    return;
                }
                Intent intentCountry = new Intent(getActivity(), CountryActivity.class);
                countryLauncher.launch(intentCountry);
                break;
            case R.id.layoutAddUserFragmentName:
                new InputDialog(getString(R.string.register_xml_username), "", layoutName.getTextInfo(), 50, InputType.TYPE_CLASS_TEXT).show(getParentFragmentManager(), "");
                break;
            case R.id.layoutAddUserFragmentPassword:
                new InputDialog(getString(R.string.register_xml_password), "", layoutPassword.getTextInfo(), 50, InputType.TYPE_CLASS_TEXT).show(getParentFragmentManager(), "");
                break;
            case R.id.layoutAddUserFragmentPassword2:
                new InputDialog(getString(R.string.android_key3063), "", layoutPassword2.getTextInfo(), 50, InputType.TYPE_CLASS_TEXT).show(getParentFragmentManager(), "");
                break;
            case R.id.layoutAddUserFragmentTimezone:
                //选择时区
                if (timezoneList == null) {
                    getTimeZoneList();
                } else {
                    new SelectDialog(getString(R.string.geographydata_timezone), layoutTimezone.getTextInfo(), timezoneList).show(getParentFragmentManager(), "");
                }
                break;
            case R.id.layoutAddUserFragmentEmail:
                new InputDialog(getString(R.string.m电子邮箱_ios), "", layoutEmail.getTextInfo(), 50, InputType.TYPE_CLASS_TEXT).show(getParentFragmentManager(), "");
                break;
            case R.id.layoutAddUserFragmentPhone:
                new InputDialog(getString(R.string.联系电话), "", layoutPhone.getTextInfo(), 20, InputType.TYPE_CLASS_TEXT).show(getParentFragmentManager(), "");
                break;
            case R.id.layoutAddUserFragmentInstaller:
                //选择安装商
                Intent intentAgent = new Intent(getActivity(), OssSelectAgentActivity.class);
                agentLauncher.launch(intentAgent);
                break;
        }
    }

    /**
     * This shows the loading dialog and posts to the time zone URL with no parameters. On result 1
     * it caches the list and opens a select dialog that writes into the time zone row.
     */
    public void getTimeZoneList() {
        Mydialog.Show(getContext());
        PostUtil.post(Urlsutil.getTimeZoneList(), new PostUtil.postListener() {
            @Override
            public void Params(Map<String, String> map) {

            }

            @Override
            public void success(String obj) {
                try {
                    Gson gson = new Gson();
                    TimeZoneBean timeZoneBean = gson.fromJson(obj, TimeZoneBean.class);
                    // Any result other than 1 shows the server's msg in a toast and leaves
                    // timezoneList null, so the next tap retries the fetch. Parse errors are only
                    // printed.
                    if (timeZoneBean.getResult() == 1) {
                        timezoneList = timeZoneBean.getObj().getTimeZone();
                        if (timezoneList != null) {
                            SelectDialog selectDialog = new SelectDialog(getString(R.string.geographydata_timezone), layoutTimezone.getTextInfo(), timezoneList);
                            selectDialog.setDialogItemClickListener(new SelectDialog.OnItemSelectListener() {
                                @Override
                                public void onItemSelect(int position, String info) {

                                }

                                @Override
                                public void onItemSelected(int position, String info) {

                                }
                            });
                            selectDialog.show(getParentFragmentManager(), "");
                        }
                    } else {
                        MyToastUtils.toast(timeZoneBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void LoginError(String error) {

            }
        });
    }

    //选择服务器地址
    public void selectServer() {
        // When no OSS login data is held in Cons, nothing happens and serverId stays -1.
        if (Cons.mOssLoginBean != null) {
            List<OssServerListBean> serverList = Cons.mOssLoginBean.getServerList();
            List<String> urlList = new ArrayList<>();
            for (OssServerListBean serverItem : serverList) {
                StringBuilder stringBuilder = new StringBuilder();
                // Language code 0 selects each server's Chinese name; any other code selects the
                // English name.
                if (getLanguage() == 0) {
                    stringBuilder.append(serverItem.getCnName());
                } else {
                    stringBuilder.append(serverItem.getEnName());
                }
                // Each label is the name followed by the URL in parentheses, such as "Name(url)".
                // urlList is built in the same order as serverList, so dialog positions line up
                // with server entries.
                urlList.add(stringBuilder.append("(").append(serverItem.getUrl()).append(")").toString());
            }
            SelectDialog selectDialog = new SelectDialog(getString(R.string.服务器地址), layoutAddress.getTextInfo(), urlList);
            selectDialog.setDialogItemClickListener(new SelectDialog.OnItemSelectListener() {
                @Override
                public void onItemSelect(int position, String info) {

                }

                @Override
                public void onItemSelected(int position, String info) {
                    // The selected position indexes serverList, not the label text. Only the
                    // numeric id is kept, while the dialog itself puts the label into the address
                    // row.
                    serverId = serverList.get(position).getId();
                }
            });
            selectDialog.show(getParentFragmentManager(), "");
        }
    }

    /**
     * 获取APP语言
     */
    public int getLanguage() {
        return MyUtils.getLanguageNew1(getContext());
    }

    /**
     * The watcher is shared by eight rows and only checks readiness. It does not clear any other
     * state.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtil.i("xzx1--onTextChanged" + inputDone());
            // This only ever reports true. A field that becomes invalid again does not send false
            // here; false is only sent from onResume.
            if (inputDone()) {
                onAddUserInputAllListener.onAddUserInputAll(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Mirrors the checks in hasDoneAllItem but shows no toasts. A field counts as unfilled when it
     * is empty or still shows its hint text. The time zone and installer values are read but not
     * checked.
     */
    private boolean inputDone() {
        String countryName = layoutCountry.getTextInfo().getText().toString();
        String userName = layoutName.getTextInfo().getText().toString();
        String password = layoutPassword.getTextInfo().getText().toString();
        String confirmPw = layoutPassword2.getTextInfo().getText().toString();
        String timezone = layoutTimezone.getTextInfo().getText().toString();
        String email = layoutEmail.getTextInfo().getText().toString();
        String phone = layoutPhone.getTextInfo().getText().toString();
        String agent = layoutInstaller.getTextInfo().getText().toString();
        boolean isDone = true;
        // The initial true is replaced here, so the result starts from whether a server was
        // picked.
        isDone = (serverId != -1);
        // The android_key499 text is treated as the country row's unfilled hint. The
        // non-short-circuit | evaluates both sides, which is harmless because neither side has
        // effects.
        isDone &= !(TextUtils.isEmpty(countryName) | getString(R.string.android_key499).equals(countryName));
        isDone &= !(TextUtils.isEmpty(userName) | getString(R.string.please_enter).equals(userName));
        isDone &= !(TextUtils.isEmpty(password) | getString(R.string.please_enter).equals(password));
        // Each rule allows 6 to 20 characters drawn from two of three groups (digits, letters, or
        // the listed symbols), and the lookaheads reject strings made of only one group. For
        // example, "abc123" passes the first rule, while "abcdef" and "123456" fail all three.
        String passwordRule = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
        String passwordRule2 = "^(?![0-9]+$)(?![~!@#$%^&*._+]+$)[0-9~!@#$%^&*._+]{6,20}$";
        String passwordRule3 = "^(?![a-zA-Z]+$)(?![~!@#$%^&*._+]+$)[a-zA-Z~!@#$%^&*._+]{6,20}$";
        boolean isMatch = password.matches(passwordRule) || password.matches(passwordRule2) || password.matches(passwordRule3);
        // A password containing '-' or '/' skips the rules and only needs a length of 6 to 20. For
        // example, "a/b/c/d" (7 characters) passes and "ab-1" (4 characters) fails.
        if (password.contains("-") || password.contains("/")) {
            //包含 /或者-  规则只需要6-20位即可
            isMatch = password.length() > 5 && password.length() < 21;
        }
        // A failed password rule forces false, whatever the earlier checks returned.
        isDone = !isMatch ? false : isDone;
        // The confirmation must be filled in and must equal the password exactly, including case.
        isDone &= !(TextUtils.isEmpty(confirmPw) | getString(R.string.please_enter).equals(confirmPw) | !password.equals(confirmPw));
        //如果是中国，手机号是必填的,否则邮箱必填
        isDone &= !(isPhone && (TextUtils.isEmpty(phone) | getString(R.string.please_enter).equals(phone)));
        isDone &= !(isEmail && (TextUtils.isEmpty(email) | getString(R.string.please_enter).equals(email)));
        return isDone;
    }

    //创建新用户
    public void hasDoneAllItem(OnAddNewUserResponse onAddNewUserResponse) {
        // The same fields are read as in inputDone(). Optional fields still showing the
        // not_mandatory hint are blanked before validation so that the hint text is never sent.
        String countryName = layoutCountry.getTextInfo().getText().toString();
        String userName = layoutName.getTextInfo().getText().toString();
        String password = layoutPassword.getTextInfo().getText().toString();
        String confirmPw = layoutPassword2.getTextInfo().getText().toString();
        String timezone = layoutTimezone.getTextInfo().getText().toString();
        String email = layoutEmail.getTextInfo().getText().toString();
        String phone = layoutPhone.getTextInfo().getText().toString();
        String agent = layoutInstaller.getTextInfo().getText().toString();
        if (phone.equals(getString(R.string.not_mandatory))) {
            phone = "";
        }
        if (email.equals(getString(R.string.not_mandatory))) {
            email = "";
        }
        if (agent.equals(getString(R.string.not_mandatory))) {
            agent = "";
        }
        // The checks run in the same order as in inputDone(), and each one stops at the first
        // failure with a field-specific toast. The request is only sent when all of them pass.
        if (serverId == -1) {
            MyToastUtils.toast(getString(R.string.m选择服务器地址));
            return;
        }
        if ((TextUtils.isEmpty(countryName) | getString(R.string.android_key499).equals(countryName))) {
            MyToastUtils.toast(R.string.countryandcity_must_country);
            return;
        }
        if ((TextUtils.isEmpty(userName) | getString(R.string.please_enter).equals(userName))) {
            MyToastUtils.toast(getString(R.string.register_username_no_blank));
            return;
        }
        if ((TextUtils.isEmpty(password) | getString(R.string.please_enter).equals(password))) {
            MyToastUtils.toast(getString(R.string.m20));
            return;
        }
        String passwordRule = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
        String passwordRule2 = "^(?![0-9]+$)(?![~!@#$%^&*._+]+$)[0-9~!@#$%^&*._+]{6,20}$";
        String passwordRule3 = "^(?![a-zA-Z]+$)(?![~!@#$%^&*._+]+$)[a-zA-Z~!@#$%^&*._+]{6,20}$";
        boolean isMatch = password.matches(passwordRule) || password.matches(passwordRule2) || password.matches(passwordRule3);
        if (password.contains("-") || password.contains("/")) {
            //包含 /或者-  规则只需要6-20位即可
            isMatch = password.length() > 5 && password.length() < 21;
        }
        if (!isMatch) {
            MyToastUtils.toast(R.string.password_rule);
            return;
        }
        if ((TextUtils.isEmpty(confirmPw) | getString(R.string.please_enter).equals(confirmPw) | !password.equals(confirmPw))) {
            MyToastUtils.toast(getString(R.string.register_password_no_same));
            return;
        }
        //如果是中国，手机号是必填的,否则邮箱必填
        if (isPhone && (TextUtils.isEmpty(phone) | getString(R.string.please_enter).equals(phone))) {
            MyToastUtils.toast(R.string.register_phone_no_blank);
            return;
        }
        if (isEmail && (TextUtils.isEmpty(email) | getString(R.string.please_enter).equals(email))) {
            MyToastUtils.toast(R.string.register_email_no_blank);
            return;
        }
        // The loading dialog shown here is dismissed in both successView and errorView.
        Mydialog.Show(getActivity());
        ShineToolsApi.postOssAddNewUser(getContext(), serverId, userName, password, confirmPw, timezone, email, phone, agent, countryName, new RequestCallback(new BaseView() {
            @Override
            public void startView() {

            }

            @Override
            public void loadingView() {

            }

            @Override
            public void successView(String obj) {
                Mydialog.Dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    // The reply must carry integer "result" and string "msg" keys. If either is
                    // missing, the JSON exception sends control to the catch block and its failure
                    // toast.
                    int result = jsonObject.getInt("result");
                    String msg = jsonObject.getString("msg");
                    if (result == 1) {
                        JSONObject jsonObjectObj = jsonObject.getJSONObject("obj");
                        AddUserBean addUserBean = new Gson().fromJson(String.valueOf(jsonObjectObj), AddUserBean.class);
                        if (addUserBean != null) {
                            // On success the "obj" part is parsed into AddUserBean and passed back
                            // together with the serverId used for the request. If Gson yields
                            // null, the caller is not notified.
                            onAddNewUserResponse.onResponse(addUserBean, serverId);
                        }
                    } else {
                        // A rejected request with an empty msg shows nothing, and the caller is
                        // not notified.
                        if (!TextUtils.isEmpty(msg)) {
                            MyToastUtils.toast(msg);
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, including a non-JSON body, falls back to the generic 添加失败
                    // toast.
                    e.printStackTrace();
                    MyToastUtils.toast(getString(R.string.添加失败));
                }
            }

            @Override
            public void errorView(String obj) {
                Mydialog.Dismiss();
                // Transport errors show the same toast as parse failures, and the caller is not
                // notified.
                MyToastUtils.toast(getString(R.string.添加失败));
            }
        }));
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void addListener(OnAddUserInputAllListener onAddUserInputAllListener) {
        this.onAddUserInputAllListener = onAddUserInputAllListener;
    }

    /**
     * Receives true when inputDone() passes. It receives false only from onResume, when the form
     * is incomplete.
     */
    public interface OnAddUserInputAllListener {
        void onAddUserInputAll(boolean isDone);
    }


    /**
     * Called only when the server returns result 1 and the obj part parses to a non-null
     * AddUserBean.
     */
    public interface OnAddNewUserResponse {
        void onResponse(AddUserBean addUserBean, int serverId);
    }
}
