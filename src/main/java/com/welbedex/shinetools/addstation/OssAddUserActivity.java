/*
 * Collects the details for a new user account and submits them to a chosen server. The user first
 * picks a server from the session's login data, which sets mServerId and serverUrl. Only then can
 * a country be picked, and that result starts a server query. The query decides whether phone,
 * email and agent code are mandatory, updating the asterisk labels and the isPhone, isEmail and
 * isInstallCode flags that addUser checks. Time zone and agent code come from a picker or another
 * screen. addUser validates the fields in a fixed order, stops at the first failure with a toast,
 * then posts everything and shows the server's reply.
 */
package com.welbedex.shinetools.addstation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.welbedex.shinetools.utils.Position;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.addstation.bean.OssServerListBean;
import com.welbedex.shinetools.addstation.bean.RegisterEnableBean;
import com.welbedex.shinetools.addstation.utils.MixUtil;
import com.welbedex.shinetools.base.BaseView;
import com.welbedex.shinetools.constant.Cons;
import com.welbedex.shinetools.utils.RequestCallback;
import com.welbedex.shinetools.utils.ShineToolsApi;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OssAddUserActivity extends BaseActivity {
    @BindView(R.id.headerView)
    View headerView;
    @BindView(R.id.tvNote1)
    TextView tvNote1;
    @BindView(R.id.tvNote2)
    TextView tvNote2;
    @BindView(R.id.llServer)
    LinearLayout mLlServer;
    @BindView(R.id.tvUrl)
    TextView mTvUrl;
    @BindView(R.id.tvCountry)
    TextView tvCountry;
    @BindView(R.id.etUserName)
    EditText mEtUserName;
    @BindView(R.id.etPwd)
    EditText mEtPwd;
    @BindView(R.id.etRePwd)
    EditText mEtRePwd;
    @BindView(R.id.etCompany)
    EditText mEtCompany;
    @BindView(R.id.tvPhoneNote)
    TextView tvPhoneNote;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.tvEmailNote)
    TextView tvEmailNote;
    @BindView(R.id.etEmail)
    EditText mEtEmail;
    @BindView(R.id.tvTimeZ)
    TextView mTvTimeZ;
    @BindView(R.id.llTimeZ)
    LinearLayout mLlTimeZ;
    @BindView(R.id.tvAgentNote)
    TextView tvAgentNote;
    @BindView(R.id.tvAZCode)
    TextView mTvAZCode;
    @BindView(R.id.llAZCode)
    LinearLayout mLlAZCode;
    /**
     * -1 means no server has been chosen yet. Both addUser and the country row refuse to continue
     * while it is still -1.
     */
    private int mServerId = -1;
    /**
     * Base address of the picked server, sent along with the country when asking which fields are
     * required.
     */
    private String serverUrl = "";
    private boolean isPhone;
    private boolean isEmail;
    /**
     * Time-zone entries. Null until the first successful fetch, after which they are reused
     * without another request.
     */
    private List<String> list;
    private boolean isInstallCode;
    /**
     * Sent to the server unchanged if the time-zone picker is never used.
     */
    private String mTimezone="8";
    /**
     * agents and newAgentList are filled in the same loop, so index i in one matches index i in
     * the other.
     */
    List<String> agents;
    List<Map<String, String>> newAgentList;
    private String mAzCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oss_add_user);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        initHeaderView();
        initView();
    }

    private void initView() {
        // Default requirement before any country is chosen: language 0 makes phone mandatory and
        // any other value makes email mandatory. getEnableParameter later replaces both flags.
        if (getLanguage() == 0) {
            tvPhoneNote.setText("*");
            tvEmailNote.setText("");
            isPhone = true;
        } else {
            tvPhoneNote.setText("");
            tvEmailNote.setText("*");
            isEmail = true;
        }
    }

    private void initHeaderView() {
        setHeaderImage(headerView, R.drawable.ov_back, Position.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tapping the title text submits the form through addUser.
        setHeaderTvTitle(headerView, getString(R.string.all_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addUser();

            }
        });
        setHeaderTitle(headerView, getString(R.string.添加用户));
    }

    /**
     * Checks run in this order and stop at the first failure, so one tap shows at most one toast.
     * The order is server, country, user name, both passwords filled, passwords equal, password
     * rule, time zone, then whichever of phone, email and agent code the current flags make
     * mandatory.
     */
    private void addUser() {
        if (mServerId == -1) {
            toast(R.string.m80获取服务器地址不成功);
            return;
        }
        String country = tvCountry.getText().toString();
        if (TextUtils.isEmpty(country)) {
            toast(R.string.countryandcity_must_country);
            return;
        }
        if (TextUtils.isEmpty(String.valueOf(mEtUserName.getText()))) {
            toast(R.string.Login_username_hint);
            return;
        }
        if (TextUtils.isEmpty(String.valueOf(mEtPwd.getText())) || TextUtils.isEmpty(String.valueOf(mEtRePwd.getText()))) {
            toast(R.string.Login_password_hint);
            return;
        }
        if (!String.valueOf(mEtPwd.getText()).equals(String.valueOf(mEtRePwd.getText()))) {
            toast(R.string.register_password_no_same);
            return;
        }
        String password = mEtPwd.getText().toString();
        // Each pattern accepts 6 to 20 characters drawn from two of three classes (digits,
        // letters, the listed symbols) and rejects strings made of only one class. The password
        // must match at least one pattern. So "abc123" and "12345+" pass, "123456" fails, and
        // "ab12+c" fails because no single pattern allows all three classes.
        if (!password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$")
                && !password.matches("^(?![0-9]+$)(?![~!@#$%^&*._+]+$)[0-9~!@#$%^&*._+]{6,20}$")
                && !password.matches("^(?![a-zA-Z]+$)(?![~!@#$%^&*._+]+$)[a-zA-Z~!@#$%^&*._+]{6,20}$")
        ) {
            toast(R.string.password_rule);
            return;
        }
        if (TextUtils.isEmpty(String.valueOf(mTvTimeZ))) {
            toast(R.string.all_blank);
            return;
        }

        // Phone, email and code are trimmed, so input made only of whitespace counts as empty in
        // the checks below.
        String phone = mEtPhone.getText().toString().trim();
        String email = mEtEmail.getText().toString().trim();
        String azCode = mTvAZCode.getText().toString().trim();

        if (isPhone && TextUtils.isEmpty(phone)) {
            toast(R.string.register_phone_no_blank);
            return;
        }

        if (isEmail && TextUtils.isEmpty(email)) {
            toast(R.string.register_email_no_blank);
            return;
        }

        if (isInstallCode && TextUtils.isEmpty(azCode)) {
            toast(R.string.m代理商编码错误_ios);
            return;
        }

        // Both the password and its repeat are sent. The country is the displayed text, which
        // onActivityResult may have replaced with "China".
        Mydialog.Show(this);
        ShineToolsApi.postOssUserManageCreatUser(this, mServerId, String.valueOf(mEtUserName.getText()), String.valueOf(mEtPwd.getText())
                , String.valueOf(mEtRePwd.getText()), mTimezone, email, String.valueOf(mEtCompany.getText()), phone, azCode,country
                , new RequestCallback(new BaseView() {
                    @Override
                    public void successView(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int result = jsonObject.getInt("result");
                            // Passes the server's result code and message to the dialog helper. A
                            // reply without "result" or "msg" throws, and the exception is only
                            // logged.
                            MyUtils.circlerDialog(OssAddUserActivity.this,jsonObject.getString("msg"),result,true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void loadingView() {

                    }

                    @Override
                    public void errorView(String error) {

                    }

                    @Override
                    public void startView() {

                    }
                }));
    }

    @OnClick({R.id.llServer, R.id.llCountry, R.id.llTimeZ, R.id.llAZCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llServer:
                // The server list comes from the login data held in Cons. Without login data the
                // tap does nothing.
                if (Cons.mOssLoginBean == null) {
                    return;
                }
                List<OssServerListBean> serverList = Cons.mOssLoginBean.getServerList();
                List<String> items = new ArrayList<>();

                for (OssServerListBean ossServerListBean : serverList) {
                    StringBuilder sb = new StringBuilder();
                    if (getLanguage() == 0) {
                        sb.append(ossServerListBean.getCnName());
                    } else {
                        sb.append(ossServerListBean.getEnName());
                    }
                    // Each label has the form "name(url)", with the name chosen by the same
                    // language rule as initView.
                    sb.append("(").append(ossServerListBean.getUrl()).append(")");
                    items.add(sb.toString());
                }
                new CircleDialog.Builder()
                        .setWidth(0.7f)
                        .setGravity(Gravity.CENTER)
                        //标题
                        .setTitle(getString(R.string.m选择服务器地址))
                        .setMaxHeight(0.5f)
                        //Item数据和Item点击监听
                        .setItems(items, new OnLvItemClickListener() {
                            @Override
                            public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position indexes both serverList and items, since items was
                                // built from serverList in the same order.
                                mServerId = serverList.get(position).getId();
                                mTvUrl.setText(items.get(position));
                                serverUrl = serverList.get(position).getUrl();
                                return true;
                            }
                        })
                        .setNegative(getString(R.string.all_no), null)
                        .show(getSupportFragmentManager());
                break;
            case R.id.llCountry:
                // Country selection is blocked until a server is chosen, because the follow-up
                // requirements query needs serverUrl.
                if (mServerId == -1) {
                    toast(getString(R.string.m选择服务器地址));
                    return;
                }
                // Request code 102 matches the country branch in onActivityResult.
                startActivityForResult(new Intent(this, CountryActivity.class), 102);
                break;
            case R.id.llTimeZ:
                // The first tap fetches the list and opens the picker when it arrives; later taps
                // open the picker directly. A failed fetch leaves list null, so the next tap tries
                // again.
                if (list == null) {
                    getTimeZoneList();
                } else {
                    showPickView();
                }
                break;
            case R.id.llAZCode:
                // Request code 106 matches the agent branch in onActivityResult.
                startActivityForResult(new Intent(this, OssSelectAgentActivity.class), 106);
                break;
        }
    }

    public void getTimeZoneList() {
        Mydialog.Show(this);

        PostUtil.post(Urlsutil.getTimeZoneList(), new PostUtil.postListener() {
            @Override
            public void Params(Map<String, String> params) {

            }

            @Override
            public void LoginError(String responseInfo) {

            }

            @Override
            public void success(String responseInfo) {
                try {

                    Gson gson = new Gson();
                    TimeZoneBean systemList = gson.fromJson(responseInfo, TimeZoneBean.class);

                    // Only result 1 stores the list. Any other result shows the server's message,
                    // and parse errors are logged and leave list unchanged.
                    if (systemList.getResult() == 1) {
                        list = systemList.getObj().getTimeZone();
                        if (list != null) {
                            showPickView();
                        }
                    } else {
                        toast(systemList.getMsg());
                    }

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

        });
    }

    /**
     * Builds a single-column picker over list, so only options1 is used. list must be non-null,
     * which both callers ensure before calling.
     */
    public void showPickView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                ///返回的分别是三个级别的选中位置

                mTimezone = list.get(options1);
                // The raw entry stored in mTimezone is what addUser sends; the label only adds a
                // prefix, so an entry "8" shows as "GMT8".
                mTvTimeZ.setText(String.format("GMT%s", mTimezone));
            }
        })
                .setTitleText(getString(R.string.geographydata_timezone))
                .setCancelText(getString(R.string.all_no))
                .setSubmitText(getString(R.string.all_ok))
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(0xFF333333)
                .setSubmitColor(0xFF009CFF)
                .setCancelColor(0xFF666666)
                .setBgColor(0xFFFFFFFF)
                .setTitleSize(22)
                .setDividerColor(0xFF666666)
                .setTextColorCenter(0xFF666666)
                .build();

        pvOptions.setPicker(list);
        pvOptions.show();
    }

    /**
     * Builds the agent lists from the reply, storing company and code for each entry, then opens
     * the choice dialog. A result other than 1 leaves the lists as they were and shows nothing.
     */
    private void initAgentList() {
        PostUtil.post(OssUrls.postOssJKAgentList(), new PostUtil.postListener() {
            @Override
            public void Params(Map<String, String> params) {

            }

            @Override
            public void LoginError(String responseInfo) {

            }

            @Override
            public void success(String responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    int result = jsonObject.getInt("result");
                    if (result == 1) {
                        JSONArray obj = jsonObject.getJSONArray("obj");
                        newAgentList = new ArrayList<>();
                        agents = new ArrayList<>();
                        for (int i = 0, size = obj.length(); i < size; i++) {
                            JSONObject json = obj.getJSONObject(i);
                            Map<String, String> map = new HashMap<>();
                            map.put("company", json.getString("company"));
                            map.put("code", json.getString("code"));
                            newAgentList.add(map);
                            // Display label has the form "company(code)", in the same order as
                            // newAgentList.
                            agents.add(String.format("%s(%s)", json.getString("company"), json.getString("code")));
                        }

                        dialogAgent();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void dialogAgent() {
        new CircleDialog.Builder()
                .setWidth(0.7f)
                .setGravity(Gravity.CENTER)
                .setTitle(getString(R.string.m225请选择))
                .setItems(agents, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // addUser reads and sends this visible text, not mAzCode.
                        mTvAZCode.setText(agents.get(position));
                        mAzCode = newAgentList.get(position).get("code");
                        return true;
                    }
                })
                .show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The country branch acts only on result code 1. Any other code, including a cancel,
        // changes nothing.
        if (requestCode == 102 && resultCode == 1) {
            String country = data.getStringExtra("country");
            // The localized name for China is replaced with "China", so the same value is shown
            // and stored whatever the app language.
            if (getString(R.string.Country_china).equals(country)) {
                country = "China";
            }
            // An empty country neither updates the label nor queries requirements, so the earlier
            // flags stay in force.
            if (!TextUtils.isEmpty(country)) {
                Cons.regMap.setRegCountry(country);

                tvCountry.setText(country);
                getEnableParameter();
            }
        }
        if (requestCode == 106 && resultCode == 1) {
            // Agent text returned by OssSelectAgentActivity replaces the label directly.
            String agent = data.getStringExtra("agent");
            if (!TextUtils.isEmpty(agent)) {
                mTvAZCode.setText(agent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Asks the chosen server which fields the selected country requires. Each flag becomes true
     * only when the server returns the string "1".
     */
    public void getEnableParameter() {
        ShineToolsApi.getEnableParameter(this, tvCountry.getText().toString(), serverUrl,new RequestCallback(new BaseView() {
            @Override
            public void successView(String response) {
                try {
                    Gson gson = new Gson();
                    RegisterEnableBean registerEnableBean = gson.fromJson(response, RegisterEnableBean.class);
                    if (registerEnableBean.getResult() == 1) {
                        isPhone = "1".equals(registerEnableBean.getObj().getPhoneEnable());
                        isEmail = "1".equals(registerEnableBean.getObj().getEmailEnable());
                        isInstallCode = "1".equals(registerEnableBean.getObj().getAgentCodeEnable());

                        // The asterisks mirror the flags, so the form shows what addUser will
                        // demand.
                        if (isPhone) {
                            tvPhoneNote.setText("*");
                        } else {
                            tvPhoneNote.setText("");
                        }

                        if (isEmail) {
                            tvEmailNote.setText("*");
                        } else {
                            tvEmailNote.setText("");
                        }

                        if (isInstallCode) {
                            tvAgentNote.setText("*");
                            MyUtils.showAllView(tvNote1,tvNote2);

                            // In the localized hint, "XX" becomes a link to the returned address.
                            // "**" becomes the contact value, shown as plain colored text when it
                            // contains "@" and as a tel: link otherwise.
                            String format = getString(R.string.查找安装商方式).replace("XX", "<font color='#009cff'><a href='" + registerEnableBean.getObj().getOssUrl() + "'>" + registerEnableBean.getObj().getOssUrl()+ "</a>,</font>")
                            .replace("**", registerEnableBean.getObj().getPhone().contains("@") ? "<font color='#009cff'>" + registerEnableBean.getObj().getPhone() + "</font>" : "<font color='#009cff'><a href='tel:" +  registerEnableBean.getObj().getPhone() + "'>" +  registerEnableBean.getObj().getPhone() + "</a></font>");
                            tvNote2.setText(MixUtil.toHtml(format));
                            // LinkMovementMethod lets the links in the HTML text respond to taps.
                            tvNote2.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            tvAgentNote.setText("");
                            // The agent notes are hidden when no agent code is required.
                            MyUtils.hideAllView(View.GONE,tvNote1,tvNote2);
                        }

                    } else {
                        // A result other than 1 keeps the previous flags and shows the server's
                        // message.
                        toast(registerEnableBean.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadingView() {

            }

            @Override
            public void errorView(String error) {

            }

            @Override
            public void startView() {

            }
        }));
    }

}
