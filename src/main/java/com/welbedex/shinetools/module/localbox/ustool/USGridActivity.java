/*
 * Reads six grid-protection settings from a device over the shared local socket client and writes
 * edited values back: two voltage limits, two frequency limits and two delay times. A read sends
 * one Modbus request built from funs[0]. The response listener validates and strips the reply, and
 * refreshUI takes each row's register from it and scales it for display. Rows are edited through a
 * range-checked input dialog. The footer OK button converts every filled row to a raw register
 * value. setValue and the listener then write the rows one at a time, using the count field as the
 * cursor and sending the next write only after the previous reply.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.UsThroughAdapter;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.bean.USVThroughBean;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.MyControl;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.res.drawable.CircleDrawable;
import com.mylhyl.circledialog.res.values.CircleColor;
import com.mylhyl.circledialog.res.values.CircleDimen;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Item clicks open the edit dialog for that row; the adapter's child-check callback is implemented
 * but does nothing.
 */
public class USGridActivity extends DemoBase implements UsThroughAdapter.OnChildCheckLiseners, BaseQuickAdapter.OnItemClickListener {


    /**
     * These three views are filled by USGridActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    private String mTitle;
    private List<USVThroughBean> mList;
    private UsThroughAdapter mAdapter;
    /**
     * Row i is built from titles[i], units[i], regists[i] and mulits[i], so these four arrays must
     * keep the same length and order.
     */
    private String[] titles;
    private String[] units;
    private int[] regists;
    /**
     * Display value = raw register value × multiplier; for example, 2405 × 0.1 shows 240.5 V.
     */
    private float[] mulits;

    /**
     * These action ids tag each sendBytesMsg call, so the shared response listener can tell read
     * replies from write replies and ignore other screens' traffic.
     */
    private static final String US_GRID_READ_SEND_ID = "us_grid_read_send_id";
    private static final String US_GRID_SET_SEND_ID = "us_grid_set_send_id";
    private int[][] funs;
    private Button btnOK;
    /**
     * Set by the read button so that a later successful reconnect repeats the read; the OK button
     * clears it so that a reconnect during writing does not trigger a read.
     */
    private boolean isClickReadBtn = false;

    /**
     * ButterKnife.bind must precede initRecycler, which writes to the bound title views, and
     * initIntent must run first so that mTitle is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usgrid);
        ButterKnife.bind(this);
        initIntent();
        initRecycler();
        // A connect attempt is made only when the client is not already connected; the listener is
        // added either way and removed in onDestroy.
        if (LocalManager.getClient().getConnectStatus() != ConnectStatus.CONNECTED) {
            connectSocket();
        }
        LocalManager.getClient().addResponseListener(responseListener);
    }

    /**
     * The loading dialog covers the connect attempt. On success, the read is resumed only if the
     * user had asked for one.
     */
    private void connectSocket() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(USGridActivity.this);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                if(isClickReadBtn){
                    getData();
                }
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * The loading dialog shown here is closed by the response listener in both onSuccess and
     * onFail.
     */
    private void getData() {
        //读取参数
        int[] dataPoint = funs[0];
        byte[] sendData = ModbusUtil.sendMsg(dataPoint[0], dataPoint[1], dataPoint[2]);
        DialogUtils.getInstance().showLoadingDialog(USGridActivity.this);
        LocalManager.getClient().sendBytesMsg(US_GRID_READ_SEND_ID, sendData);
    }


    /**
     * mTitle stays null when there is no intent or no "title" extra.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
        }
    }

    private void initRecycler() {
        mTvTitle.setText(mTitle);
        mTvRight.setText(R.string.m370读取);
        // One request descriptor whose three values are passed straight to ModbusUtil.sendMsg;
        // function code 3 is the Modbus read-holding-registers request.
        funs = new int[][]{
                {3, 0, 124},
        };
        titles = new String[]{
                getString(R.string.并网电压高值),
                getString(R.string.并网电压低值),
                getString(R.string.并网频率高值),
                getString(R.string.并网频率低值),
                getString(R.string.开机连接时间),
                getString(R.string.并网重连时间),
        };

        units = new String[]{
                "V",
                "V",
                "Hz",
                "Hz",
                "s",
                "s",
        };

        // Register addresses, used both to pick values out of the read reply and as the target of
        // each single-register write.
        regists = new int[]{
                65,
                64,
                67,
                66,
                18,
                19,
        };

        mulits = new float[]{
                0.1f,
                0.1f,
                0.01f,
                0.01f,
                1f,
                1f
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mAdapter = new UsThroughAdapter(mList, this);
        mRecyclerView.setAdapter(mAdapter);
        // The parent is passed only for layout parameters; attachToRoot is false because the
        // adapter attaches the footer itself.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_us, (ViewGroup) mRecyclerView.getParent(), false);
        btnOK = footerView.findViewById(R.id.btnOK);
        mAdapter.addFooterView(footerView);
        // The footer's OK button is not among the ButterKnife bindings, so it is wired here to the
        // same click handler.
        btnOK.setOnClickListener(this::onViewClicked);
        List<USVThroughBean> usvThroughBeans = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            USVThroughBean usvThroughBean = new USVThroughBean();
            usvThroughBean.setMuilt(mulits[i]);
            usvThroughBean.setTitle(titles[i]);
            usvThroughBean.setRegistPos(regists[i]);
            usvThroughBean.setUnit(units[i]);
            usvThroughBean.setType(8);
            usvThroughBeans.add(usvThroughBean);
        }
        mAdapter.replaceData(usvThroughBeans);
        mAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            // Manual read; isClickReadBtn lets a reconnect retry it.
            case R.id.tvRight:
                isClickReadBtn = true;
                getData();
                break;
            // Starts a new write batch. The row cursor and the batch success flag are reset before
            // any row is converted.
            case R.id.btnOK:
                isClickReadBtn = false;
                count = 0;
                isSuccess = true;
                boolean b = true;
                boolean isInputBlank = true;
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    USVThroughBean bean = mAdapter.getData().get(i);
                    try {
                        String showValue = bean.getShowValue();
                        if (!TextUtils.isEmpty(showValue)) {
                            isInputBlank = false;
                            // Turns the typed value into a raw register value, e.g. "60.01" Hz /
                            // 0.01 ≈ 6001 and "240.5" V / 0.1 = 2405. Rounding absorbs float error
                            // such as 6000.9999.
                            double d = Arith.div(Float.parseFloat(showValue), bean.getMuilt());
                            int intValue = (int) Math.round(d);
                            bean.setRegistValue(intValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast(bean.getTitle() + "：" + getString(R.string.m363设置失败));
                        b = false;
                        break;
                    }
                }
                // Nothing is sent when every row is blank.
                if (isInputBlank) {
                    toast(R.string.all_blank);
                    return;
                }
                if (b)
                    setValue();
                break;
        }
    }

    /**
     * Sends the write for the row at index count, or skips blank rows by advancing count inside
     * the same loop. For example, with rows 0 and 1 blank, count goes to 1 and then to 2, and row
     * 2 is sent in one call. Each send breaks out, and the next row is handled only when the
     * listener's reply arrives and calls back here.
     */
    private void setValue() {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            USVThroughBean bean = mAdapter.getData().get(i);
            if (count == i) {
                if (!TextUtils.isEmpty(bean.getShowValue())) {
                    // Function code 6 is the Modbus write-single-register request, aimed at this
                    // row's register with the raw value computed on OK.
                    int[] dataPoint = {6, bean.getRegistPos(), bean.getRegistValue()};
                    byte[] sendData = ModbusUtil.sendMsg(dataPoint[0], dataPoint[1], dataPoint[2]);
                    DialogUtils.getInstance().showLoadingDialog(USGridActivity.this);
                    LocalManager.getClient().sendBytesMsg(US_GRID_SET_SEND_ID, sendData);
                    break;
                } else {
                    count++;
                    // Trailing blank rows produce no reply, so the batch's success toast has to be
                    // raised here instead of in the listener.
                    if (count == mAdapter.getData().size() && isSuccess) {
                        toast(getString(R.string.all_success), Toast.LENGTH_SHORT);
                    }
                }
            }
        }
        // Once every row has been handled, the cursor wraps back to 0.
        if (count >= mAdapter.getData().size()) {
            count = 0;
        }
    }

    /**
     * Rebuilds every row as a new bean, so replaceData triggers a full rebind. Each row's register
     * is pulled from the stripped reply at its registPos and shown as raw × multiplier; e.g. 6001
     * × 0.01 shows 60.01. Values just read replace any unsent edits.
     */
    private void refreshUI(byte[] data) {
        try {
            List<USVThroughBean> usvThroughBeans = mAdapter.getData();
            List<USVThroughBean> newBeans = new ArrayList<>();
            for (int i = 0; i < usvThroughBeans.size(); i++) {
                USVThroughBean usvThroughBean = new USVThroughBean();
                USVThroughBean bean = mAdapter.getItem(i);
                usvThroughBean.setRegistValue(bean.getRegistValue());
                usvThroughBean.setShowValue(bean.getShowValue());
                usvThroughBean.setUnit(bean.getUnit());
                usvThroughBean.setTitle(bean.getTitle());
                usvThroughBean.setMuilt(bean.getMuilt());
                usvThroughBean.setRegistPos(bean.getRegistPos());
                usvThroughBean.setVol(bean.getVol());
                usvThroughBean.setType(8);
                int value = MaxWifiParseUtil.obtainValueOne(data, usvThroughBean.getRegistPos());
                usvThroughBean.setRegistValue(value);
                usvThroughBean.setShowValue(String.valueOf(Arith.mul(value, usvThroughBean.getMuilt(), 2)));
                newBeans.add(usvThroughBean);
            }
            mAdapter.replaceData(newBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-null while the input dialog is open; showInputValueDialog creates nothing while it is
     * set, so only one dialog can open at a time.
     */
    private BaseCircleDialog dialogFragment;
    /**
     * Index of the row whose write is outstanding; it is shared by setValue and the listener.
     */
    private int count = 0;

    /**
     * Handles only this screen's read and write actions and closes the loading dialog for both.
     */
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String action, byte[] data) {
            if (US_GRID_READ_SEND_ID.equals(action) || US_GRID_SET_SEND_ID.equals(action)) {
                DialogUtils.getInstance().closeLoadingDialog();
                if (US_GRID_READ_SEND_ID.equals(action)) {
                    // The reply is checked before it is stripped and parsed; an invalid reply
                    // leaves the rows untouched.
                    if (ModbusUtil.checkModbus(data)) {
                        data = RegisterParseUtil.removePro17(data);
                        refreshUI(data);
                        toast(R.string.all_success);
                    } else
                        toast(R.string.all_failed);
                } else if (US_GRID_SET_SEND_ID.equals(action)) {
                    // This local flag shadows the batch-wide isSuccess field, which is why the
                    // field is qualified below.
                    boolean isSuccess = MaxUtil.checkReceiverFull(data);
                    // count still points at the row that was just written, because it advances
                    // only after this reply is processed.
                    USVThroughBean bean = mAdapter.getData().get(count);
                    if (isSuccess) {
                        // When the last row is sent, the success toast appears only when its reply
                        // succeeds and no earlier reply in this batch failed (a blank last row is
                        // handled in setValue). The local isSuccess covers this one
                        // reply; the field covers the whole batch.
                        if (count == (mAdapter.getData().size() - 1) && USGridActivity.this.isSuccess) {
                            toast(getString(R.string.all_success), Toast.LENGTH_SHORT);
                        }
                    } else {
                        USGridActivity.this.isSuccess = false;
                        toast(bean.getTitle() + "：" + getString(R.string.all_failed), Toast.LENGTH_SHORT);
                    }
                    // Moves to the next row and sends it, chaining the batch one reply at a time.
                    count++;
                    setValue();
                }
            }
        }

        @Override
        public void onFail(ErrorCode errorCode, String action) {
            if (US_GRID_READ_SEND_ID.equals(action) || US_GRID_SET_SEND_ID.equals(action)) {
                DialogUtils.getInstance().closeLoadingDialog();
                if (errorCode == ErrorCode.CHANNEL_CLOSED) {
                    MyControl.showTcpDisConnect(USGridActivity.this, getString(R.string.disconnet_retry), () -> connectSocket());
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT) {
                    toast(R.string.all_failed);
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT_MORE_THAN_2_TIMES) {

                }
            }
        }
    };
    /**
     * Batch-wide flag; any failed write reply clears it, which suppresses the final success toast.
     */
    private boolean isSuccess = true;


    /**
     * Required by the adapter's listener interface; row check changes need no handling here.
     */
    @Override
    public void oncheck(boolean isCheck, int pos) {

    }


    /**
     * The row position picks the allowed range, both for the subtitle hint and for the check
     * applied after confirm, so the two switches must stay in step with the row order set up in
     * initRecycler.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        USVThroughBean bean = mAdapter.getData().get(position);
        String desc = "";
        switch (position) {
            case 0:
            case 1:
                desc = getString(R.string.android_key3048) + ":10~599.9V";
                break;
            case 2:
            case 3:
                desc = getString(R.string.android_key3048) + ":45~66Hz";
                break;
            case 4:
            case 5:
                desc = getString(R.string.android_key3048) + ":0~900s";
                break;
        }
        showInputValueDialog(bean.getTitle(), desc, "", new OndialogComfirListener() {
            @Override
            public void comfir(String text) {
                double value;
                try {
                    // Non-numeric input is reported as out of range and leaves the row unchanged.
                    value = Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
                boolean isPass = true;
                switch (position) {
                    case 0:
                    case 1:
                        // The limits passed to isOuter repeat the ranges shown in the dialog
                        // subtitle.
                        if (CommenUtils.isOuter(10, 599.9, value)) {
                            isPass = false;
                        }
                        break;
                    case 2:
                    case 3:
                        if (CommenUtils.isOuter(45, 66, value)) {
                            isPass = false;
                        }
                        break;
                    case 4:
                    case 5:
                        if (CommenUtils.isOuter(0, 900, value)) {
                            isPass = false;
                        }
                        break;

                }
                if (!isPass) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
                if (TextUtils.isEmpty(text)) {
                    toast(R.string.all_blank);
                    return;
                }
                try {
                    // The text is stored as typed; it is converted to a raw register value only
                    // when OK is pressed.
                    bean.setShowValue(text);
                    mAdapter.notifyDataSetChanged();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    toast(getString(R.string.m363设置失败));
                }
            }
        });
    }

    /**
     * The body view is inflated on every call but is used only when no dialog is already open.
     */
    private void showInputValueDialog(String titleStr, String subTitle, String unitStr, OndialogComfirListener listener) {

        View bodyView = LayoutInflater.from(this).inflate(R.layout.dialog_input_custom, null, false);
        if (dialogFragment == null) {
            dialogFragment = CircleDialogUtils.showCommentBodyDialog(0.75f, 0.8f, bodyView, getSupportFragmentManager(), new OnCreateBodyViewListener() {
                @Override
                public void onCreateBodyView(View view) {
                    view.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND,
                            CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS,
                            CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS));

                    TextView tv_title = view.findViewById(R.id.tv_title);
                    TextView tv_sub_title = view.findViewById(R.id.tv_sub_title);
                    TextView tv_unit = view.findViewById(R.id.tv_unit);
                    TextView tv_button_cancel = view.findViewById(R.id.tv_button_cancel);
                    TextView tv_button_confirm = view.findViewById(R.id.tv_button_confirm);
                    TextView et_input = view.findViewById(R.id.et_input);

                    tv_button_cancel.setText(R.string.mCancel_ios);
                    tv_button_confirm.setText(R.string.android_key1935);

                    tv_sub_title.setText(subTitle);
                    tv_unit.setText(unitStr);
                    tv_title.setText(titleStr);

                    // Clearing the reference lets the next row click open a new dialog.
                    tv_button_cancel.setOnClickListener((v) -> {
                        dialogFragment.dialogDismiss();
                        dialogFragment = null;
                    });

                    tv_button_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String text = et_input.getText().toString();

                            // Empty input keeps the dialog open with a prompt.
                            if (TextUtils.isEmpty(text)) {
                                toast(R.string.android_key1945);
                                return;
                            }

                            // The dialog is dismissed before the callback runs, and the reference
                            // is cleared after it.
                            dialogFragment.dialogDismiss();

                            listener.comfir(text);

                            dialogFragment = null;
                        }
                    });
                }
            }, Gravity.CENTER, false);
        }
    }


    /**
     * Receives the confirmed, non-empty text from the input dialog.
     */
    interface OndialogComfirListener {
        void comfir(String text);
    }

    /**
     * Removing the listener keeps the shared client from calling back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalManager.getClient().removeResponseListener(responseListener);
    }
}
