/*
 * Shows a searchable, letter-indexed list of agents and returns the one the user chooses. onCreate
 * binds the views, creates the empty name lists and the adapter, then calls getAgentList. That
 * method requests agents for the current user's code and fills list with every name and the
 * adapter with CitynameBean rows sorted by pinyin. Typing in editText1 rebuilds the rows from the
 * names in list that contain the text, ignoring case, and touching a letter scrolls to that
 * section. A row tap or the right header text, with non-empty input, finishes with result code 1
 * and the name in the "agent" extra.
 */
package com.welbedex.shinetools.addstation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.addstation.bean.DividerItemDecoration;
import com.welbedex.shinetools.base.BaseView;
import com.welbedex.shinetools.constant.Cons;
import com.welbedex.shinetools.utils.RequestCallback;
import com.welbedex.shinetools.utils.SharedPreferencesUnit;
import com.welbedex.shinetools.utils.ShineToolsApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OssSelectAgentActivity extends BaseActivity implements MyLetterView.OnTouchLetterListener, TextWatcher, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.headerView)
    LinearLayout headerView;
    @BindView(R.id.editText1)
    EditText editText1;
    @BindView(R.id.mlv_city_letters)
    MyLetterView mlvCityLetters;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.relativeLayout1)
    RelativeLayout relativeLayout1;
    /**
     * adapter shows CitynameBean rows; list holds every fetched name and is what the filter
     * searches; matches holds the names that passed the latest filter.
     */
    private SelectCountryV2Adapter adapter;

    private List<String> list;
    private List<String> matches;
    /**
     * Starts at 1 and becomes 0 once a re-login is started, so a repeated result 22 does not start
     * another.
     */
    private int tryAgain = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oss_select_agent);
        ButterKnife.bind(this);
        initHeaderView();
        // list must exist before getAgentList, whose callback appends to it. The adapter created
        // in initRecyclerView must exist before setListeners uses it.
        initString();
        initRecyclerView();
        getAgentList();
        setListeners();
    }


    private void setListeners() {
        mlvCityLetters.setOnTouchLetterListener(this);
        adapter.setOnItemClickListener(this);
        editText1.addTextChangedListener(this);
    }

    private void initString() {
        list = new ArrayList<>();
        matches = new ArrayList<>();
    }


    private void getAgentList() {
        // Mydialog.Dismiss runs first in successView, in its catch block and in errorView.
        Mydialog.Show(this, "");
        String code = "";
        try {
            // If no user bean is available, the exception is caught and code keeps its initial
            // value.
            code = Cons.ossUserBean.getCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShineToolsApi.getAgent(this, code, new RequestCallback(new BaseView() {
            @Override
            public void startView() {

            }

            @Override
            public void loadingView() {
            }

            @Override
            public void successView(String s) {
                try {
                    Mydialog.Dismiss();
                    JSONObject jsonObject = new JSONObject(s);
                    int result = jsonObject.optInt("result");
                    if (result == 1) {
                        JSONArray jsonArray = jsonObject.optJSONArray("obj");
                        // Sized for the server names alone; it is replaced below when the user's
                        // own code is prepended.
                        String[] names = new String[jsonArray.length()];

                        int position = 0;
                        try {
                            int role = Cons.ossUserBean.getRole();
                            // roles 7 and 15 also list the user's own code
                            if (role == 7 || role == 15) {
                                // Slot 0 holds the user's code and position shifts the server
                                // names one place right. For example, with 3 server names the
                                // array has 4 slots and the loop writes indices 1 to 3.
                                names = new String[jsonArray.length() + 1];
                                position = 1;
                                names[0] = Cons.ossUserBean.getCode();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            names[i + position] = jsonArray.optString(i);
                        }
                        //排序
                        Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
                        List<CitynameBean> citynameBeanList = new ArrayList<>();
                        for (int i = 0; i < names.length; i++) {
                            // Every name, including a prepended user code, goes into list, so the
                            // filter can match it as well.
                            list.add(names[i]);
                            String agent = names[i];
                            CitynameBean citynameBean = new CitynameBean();
                            citynameBean.setCityName(agent);
                            citynameBean.setPyName(PinYinUtil.getPinYin(agent));
                            // The section letter is the first character of the pinyin form.
                            citynameBean.setSortLetter(citynameBean.getPyName().charAt(0));
                            citynameBeanList.add(citynameBean);
                        }
                        // Rows are re-sorted by pinyin, so the adapter order can differ from the
                        // case-insensitive order kept in names and list.
                        Collections.sort(citynameBeanList, (o1, o2) -> o1.getPyName().compareTo(o2.getPyName()));
                        String agent = names[names.length - 1];
                        CitynameBean citynameBean = new CitynameBean();
                        citynameBean.setCityName(agent);
                        citynameBean.setPyName(PinYinUtil.getPinYin(agent));
                        citynameBean.setSortLetter(citynameBean.getPyName().charAt(0));
                        adapter.replaceData(citynameBeanList);
                    } else if (result == 22) {
                        //重新登录 只登录一次
                        if (tryAgain == 1) {
                            loginAgain();
                            tryAgain = 0;
                        }
                    }
                } catch (Exception e) {
                    Mydialog.Dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void errorView(String s) {
                Mydialog.Dismiss();
            }
        }));

    }

    private void loginAgain() {
        ShineToolsApi.login(this, SharedPreferencesUnit.getInstance(this).get(""), SharedPreferencesUnit.getInstance(this).get(""), "1", new RequestCallback(new BaseView() {
            @Override
            public void startView() {

            }

            @Override
            public void loadingView() {

            }

            @Override
            public void successView(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int result = jsonObject.optInt("result");
                    // Only a result of 1 fetches the list again; other results, parse failures and
                    // errors end the retry here.
                    if (result == 1) {
                        getAgentList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void errorView(String s) {

            }
        }));
    }

    private void initRecyclerView() {
        // Starts empty; rows arrive later from getAgentList or from the text filter.
        adapter = new SelectCountryV2Adapter(R.layout.city_letter_item, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // One dp converted to pixels, used as the thickness of the gray divider between rows.
        int bold1 = getResources().getDimensionPixelSize(R.dimen.dp_1);
        DividerItemDecoration divider =
                new DividerItemDecoration(this, RecyclerView.VERTICAL, false, R.color.gray, bold1);
        recyclerView.addItemDecoration(divider);
    }

    private void initHeaderView() {
        ivLeft.setImageResource(R.drawable.ov_back);
        tvTitle.setText(R.string.register_xml_agent);
        tvRight.setText(com.welbedex.shinetools.R.string.all_ok);
    }

    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                // Accepts any typed text, even one not in the list, as long as it is not empty;
                // with empty text the screen stays open.
                String s = editText1.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    Intent intent = new Intent();
                    intent.putExtra("agent", s);
                    setResult(1, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTouchLetter(String s) {
        char c = s.charAt(0);
        if (adapter != null) {
            int position = adapter.getPositionForSection(c);
            recyclerView.scrollToPosition(position + 1);
        }
    }

    @Override
    public void onRelaseLetter() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A case-insensitive substring test. An empty filter matches every name, so clearing the
        // box shows all of list again, in list order rather than pinyin order.
        String filter = s.toString().toLowerCase();
        // A fresh list each time, so matches never keeps names from an earlier filter.
        matches = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).toLowerCase().contains(filter)) {
                    matches.add(list.get(i));
                }
            }
            List<CitynameBean> citynameBeanList = new ArrayList<>();
            for (int i = 0; i < matches.size(); i++) {
                String agent = matches.get(i);
                CitynameBean citynameBean = new CitynameBean();
                citynameBean.setCityName(agent);
                citynameBean.setPyName(PinYinUtil.getPinYin(agent));
                citynameBean.setSortLetter(citynameBean.getPyName().charAt(0));
                citynameBeanList.add(citynameBean);
            }
            adapter.replaceData(citynameBeanList);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The name is read from the tapped row's textView1, not from the adapter data at position.
        TextView textView1 = view.findViewById(R.id.textView1);
        // setText also triggers afterTextChanged, which refilters the rows to the chosen name just
        // before finish.
        editText1.setText(textView1.getText().toString());
        editText1.setSelection(textView1.getText().toString().length());
        String s = editText1.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            Intent intent = new Intent();
            intent.putExtra("agent", s);
            setResult(1, intent);
            finish();
        }
    }
}
