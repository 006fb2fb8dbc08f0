/*
 * Shows five volt-watt settings as list rows, reads all of them from the device with one Modbus
 * read, and writes edited rows back one register at a time over the shared LocalManager client.
 * Tapping a row opens an input dialog, and the range-checked text is stored as that row's show
 * value. The footer OK button turns every non-blank show value into a register value and starts a
 * chain of writes. Replies reach responseListener and are matched by send id: a read reply
 * refreshes the rows, and each write reply advances count and calls setValue for the next row. The
 * listener is added in onCreate and removed in onDestroy.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.annotation.SuppressLint;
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

public class USVWattActivity extends DemoBase implements UsThroughAdapter.OnChildCheckLiseners, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    private String[] titles;
    private List<USVThroughBean> mList;
    private UsThroughAdapter mAdapter;
    private String mTitle;
    private Button btnOK;
    private boolean isClickReadBtn = false;
    /**
     * These send ids tag each request so that replies on the shared client can be told apart; the
     * listener ignores replies that carry any other id.
     */
    private static final String US_VWATT_READ_SEND_ID = "us_vwatt_read_send_id";
    private static final String US_VWATT_SET_SEND_ID = "us_vwatt_set_send_id";
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String sendId, byte[] bytes) {
            if (US_VWATT_READ_SEND_ID.equals(sendId) || US_VWATT_SET_SEND_ID.equals(sendId)) {
                DialogUtils.getInstance().closeLoadingDialog();
                if (US_VWATT_READ_SEND_ID.equals(sendId)) {
                    // The reply is parsed only when ModbusUtil.checkModbus accepts it, and
                    // refreshUI reads each row's value from the bytes returned by
                    // RegisterParseUtil.removePro17.
                    if (ModbusUtil.checkModbus(bytes)) {
                        byte[] reaData = RegisterParseUtil.removePro17(bytes);
                        refreshUI(reaData);
                        toast(R.string.all_success);
                    } else {
                        toast(R.string.all_failed);
                    }
                } else if (US_VWATT_SET_SEND_ID.equals(sendId)) {
                    // Writes run one row at a time. Each write reply advances count and calls
                    // setValue for the next non-blank row. Once any row fails, isSuccess stays
                    // false, so the success toast shows only when the last row is acknowledged
                    // (a blank last row is handled in setValue) with no failures.
                    boolean isReceiverFull = MaxUtil.checkReceiverFull(bytes);
                    // Here count still points at the row that was just written, so the failure
                    // toast names that row; count is incremented only after this check.
                    USVThroughBean usvThroughBean = mAdapter.getData().get(count);
                    if (isReceiverFull) {
                        if (count == mAdapter.getData().size() - 1 && isSuccess) {
                            toast(getString(R.string.all_success), Toast.LENGTH_SHORT);
                        }
                    } else {
                        USVWattActivity.this.isSuccess = false;
                        toast(usvThroughBean.getTitle() + "：" + getString(R.string.all_failed), Toast.LENGTH_SHORT);
                    }
                    count ++;
                    setValue();
                }
            }

        }

        @Override
        public void onFail(ErrorCode errorCode, String sendId) {
            if (US_VWATT_READ_SEND_ID.equals(sendId) || US_VWATT_SET_SEND_ID.equals(sendId)) {
                DialogUtils.getInstance().closeLoadingDialog();
                // A closed channel offers a retry that reconnects, and onConnectSuccess repeats
                // the read if the read button was the last action; a third or later timeout only
                // closes the loading dialog and shows no message.
                if (errorCode == ErrorCode.CHANNEL_CLOSED) {
                    MyControl.showTcpDisConnect(USVWattActivity.this,getString(R.string.disconnet_retry), () -> {
                        connectSocket();
                    });
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT) {
                    toast(R.string.all_failed);
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT_MORE_THAN_2_TIMES) {

                }
            }
        }
    };
    /**
     * Index of the row whose write is in flight during a write chain; setValue resets it to 0
     * after the last row. isSuccess turns false at the first rejected write and is reset by the OK
     * button.
     */
    private int count = 0;
    private boolean isSuccess = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usvthrough);
        ButterKnife.bind(this);
        initIntent();
        initRecycler();
        final ConnectStatus connectStatus = LocalManager.getClient().getConnectStatus();
        // The connection is opened only when the client is not already connected, but the listener
        // is added in both cases so replies to later sends reach this screen.
        if (connectStatus != ConnectStatus.CONNECTED) {
            connectSocket();
        }
        LocalManager.getClient().addResponseListener(responseListener);
    }

    private void connectSocket() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(USVWattActivity.this);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                // isClickReadBtn is true only after the read button, so a reconnect resumes a read
                // but never restarts a write chain.
                if (isClickReadBtn)
                    getData();
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * Required by UsThroughAdapter.OnChildCheckLiseners; check changes on rows are ignored here.
     */
    @Override
    public void oncheck(boolean isCheck, int position) {

    }

    /**
     * Parallel tables filled in initRecycler: row i takes its register position, multiplier and
     * unit from index i of each array, and funs holds the arguments of the single read request.
     */
    private int funs[][];
    private float[] mulits;
    private int[] regists;
    private String[] units;

    private void getData() {
        // Modbus function 3 reads holding registers, and the other two entries of funs[0] go to
        // sendMsg as given; one request serves every row because refreshUI takes each row's value
        // from this single reply.
        byte[] sendBytes = ModbusUtil.sendMsg(funs[0][0], funs[0][1], funs[0][2]);
        DialogUtils.getInstance().showLoadingDialog(this);
        LocalManager.getClient().sendBytesMsg(US_VWATT_READ_SEND_ID, sendBytes);
    }

    /**
     * Sends the write for row count, but when that row is blank it advances count and keeps
     * scanning, so one call skips a run of blank rows and sends at most one write; the next call
     * comes from the write reply. Example with five rows where only rows 0 and 3 hold values: OK
     * sends row 0. Its reply sets count to 1, and this call skips rows 1 and 2 and sends row 3.
     * That reply sets count to 4, row 4 is blank, count reaches 5, and the success toast shows if
     * no write failed.
     */
    private void setValue() {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            USVThroughBean bean = mAdapter.getData().get(i);
            if (count == i) {
                if (!TextUtils.isEmpty(bean.getShowValue())) {
                    // Function 6 writes a single holding register, using the row's register
                    // position and the register value computed when OK was pressed.
                    int[] fun = new int[]{6, bean.getRegistPos(), bean.getRegistValue()};
                    byte[] setBytes = ModbusUtil.sendMsg(fun[0], fun[1], fun[2]);
                    DialogUtils.getInstance().showLoadingDialog(this);
                    LocalManager.getClient().sendBytesMsg(US_VWATT_SET_SEND_ID, setBytes);
                    break;
                } else {
                    count++;
                    if (count == mAdapter.getData().size() && isSuccess) {
                        toast(getString(R.string.all_success), Toast.LENGTH_SHORT);
                    }
                }
            }
        }
        // Resets count after the last row so that the next write chain, and the reply handler's
        // row lookup, start from a valid index.
        if (count >= mAdapter.getData().size()) {
            count = 0;
        }
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The title extra becomes the screen title; without an intent it stays null.
            mTitle = intent.getStringExtra("title");
        }
    }

    private void initRecycler() {
        mTvTitle.setText(mTitle);
        mTvRight.setText(R.string.m370读取);
        funs = new int[][]{{3, 125, 249}};
        titles = new String[]{
                getString(R.string.电压有功高压高点),
                getString(R.string.电压有功高压低点),
                getString(R.string.电压有功低压高点),
                getString(R.string.电压有功低压低点),
                getString(R.string.电压有功响应时间)};
        units = new String[]{"V", "V", "V", "V", "s"};
        // Each row's value is read from the read reply at this register position and written back
        // to the same register.
        regists = new int[]{148, 149, 156, 157, 161};
        // Multipliers scale register units to display units: with 0.1 a register value of 2405
        // shows as 240.5 V, and with 0.02 a value of 500 shows as 10 s.
        mulits = new float[]{0.1f, 0.1f, 0.1f, 0.1f, 0.02f};

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mAdapter = new UsThroughAdapter(mList, this);

        mRecyclerView.setAdapter(mAdapter);
        // The OK button sits in a footer view rather than in the bound layout, so its click is
        // routed by hand to onViewClicked, where the btnOK case starts the writes.
        View root = LayoutInflater.from(this).inflate(R.layout.footer_us, (ViewGroup) mRecyclerView.getParent(), false);
        btnOK = root.findViewById(R.id.btnOK);
        mAdapter.addFooterView(root);

        btnOK.setOnClickListener(this::onViewClicked);

        final List<USVThroughBean> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            USVThroughBean bean = new USVThroughBean();
            bean.setMuilt(mulits[i]);
            bean.setTitle(titles[i]);
            bean.setRegistPos(regists[i]);
            bean.setUnit(units[i]);
            bean.setType(8);
            list.add(bean);
        }
        mAdapter.replaceData(list);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalManager.getClient().removeResponseListener(responseListener);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final USVThroughBean bean = mAdapter.getData().get(position);
        String hint = "", value = "";
        // Row positions follow the order of titles, so the hint ranges here and the range checks
        // below must change together with the arrays in initRecycler.
        switch (position) {
            case 0:
            case 1:
                hint = getString(R.string.android_key3048) + ":10~599.9V";
                break;
            case 2:
            case 3:
                hint = getString(R.string.android_key3048) + ":0~1000V";
                break;
            case 4:
                hint = getString(R.string.android_key3048) + ":0~100s";
                break;
        }
        // value is still empty here and is passed as the dialog's unit text, so the unit label
        // stays blank and the range appears in the hint instead.
        showInputValueDialog(bean.getTitle(), hint, value, new OndialogComfirListener() {
            @Override
            public void comfir(String value) {
                if (TextUtils.isEmpty(value)) {
                    toast(R.string.all_blank);
                    return;
                }
                double dv = 0;
                try {
                    dv = Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    toast(R.string.m363设置失败);
                    return;
                }
                switch (position) {
                    case 0:
                    case 1:
                        if (CommenUtils.isOuter(10, 599.9, dv)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        break;
                    case 2:
                    case 3:
                        if (CommenUtils.isOuter(0, 1000, dv)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        break;
                    case 4:
                        if (CommenUtils.isOuter(0, 100, dv)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        break;
                }
                // Only the entered text is stored. Its register value is computed when OK is
                // pressed, so an edit is not sent to the device until then.
                try {
                    bean.setShowValue(value);
                    mAdapter.notifyDataSetChanged();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    toast(getString(R.string.m363设置失败));
                }
            }
        });
    }

    /**
     * Holds the open input dialog. While it is non-null, showInputValueDialog shows nothing; both
     * cancel and confirm set it to null so the next tap can open a new dialog.
     */
    private BaseCircleDialog dialogFragment;

    interface OndialogComfirListener {
        void comfir(String value);
    }

    private void showInputValueDialog(String title, String subtitle, String unit, final OndialogComfirListener listener) {
        View bodyView = LayoutInflater.from(this).inflate(R.layout.dialog_input_custom, null, false);
        if (dialogFragment == null)
            dialogFragment = CircleDialogUtils.showCommentBodyDialog(0.75f, 0.8f, bodyView, getSupportFragmentManager(), new OnCreateBodyViewListener() {
                @Override
                public void onCreateBodyView(View bodyView) {
                    bodyView.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS));
                    final TextView tvTitle = bodyView.findViewById(R.id.tv_title);
                    final TextView tvSubTitle = bodyView.findViewById(R.id.tv_sub_title);
                    final TextView tvUnit = bodyView.findViewById(R.id.tv_unit);
                    final TextView tvButtonCancel = bodyView.findViewById(R.id.tv_button_cancel);
                    final TextView tvButtonConfirm = bodyView.findViewById(R.id.tv_button_confirm);
                    final TextView etInput = bodyView.findViewById(R.id.et_input);

                    tvButtonCancel.setText(R.string.mCancel_ios);
                    tvButtonConfirm.setText(R.string.android_key1935);
                    tvSubTitle.setText(subtitle);
                    tvUnit.setText(unit);
                    tvTitle.setText(title);
                    tvButtonCancel.setOnClickListener(view -> {
                        dialogFragment.dialogDismiss();
                        dialogFragment = null;
                    });

                    tvButtonConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty input keeps the dialog open and shows a prompt; only non-empty
                            // text is passed on, after the dialog has been dismissed.
                            String value = etInput.getText().toString();
                            if (TextUtils.isEmpty(value)) {
                                toast(R.string.android_key1945);
                                return;
                            }
                            dialogFragment.dialogDismiss();
                            listener.comfir(value);
                            dialogFragment = null;
                        }
                    });
                }
            }, Gravity.CENTER, false);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                // Remembered so that a reconnect after a dropped channel repeats the read.
                isClickReadBtn = true;
                getData();
                break;
            case R.id.btnOK:
                isClickReadBtn = false;
                // Starts a new write chain from the first row with no failures recorded.
                count = 0;
                isSuccess = true;
                boolean isAllBlank = true;
                boolean unNormal = false;
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    final USVThroughBean bean = mAdapter.getData().get(i);
                    try {
                        String s = bean.getShowValue();
                        if (!TextUtils.isEmpty(s)) {
                            isAllBlank = false;
                            float index = Float.parseFloat(s);
                            // The entered text divided by the row's multiplier and rounded becomes
                            // the register value: 240.5 V with 0.1 gives 2405, and 12.5 s with
                            // 0.02 gives 625. Rows filled by a read also hold show values, so
                            // after a read every row is written back.
                            int v_int = (int) Math.round(Arith.div(index, bean.getMuilt()));
                            bean.setRegistValue(v_int);
                        }

                    } catch (Exception e) {
                        // A row that fails to parse stops the loop and no write is sent, though
                        // rows before it may already hold new register values.
                        e.printStackTrace();
                        toast(bean.getTitle() + "：" + getString(R.string.m363设置失败));
                        unNormal = true;
                        break;
                    }
                }
                // There is nothing to write when every row is blank.
                if (isAllBlank) {
                    toast(R.string.all_blank);
                    return;
                }
                if (!unNormal)
                    setValue();
                break;
        }
    }

    /**
     * Builds a new copy of each row that keeps its title, unit, multiplier and register position,
     * then replaces the register value with the value parsed from the reply at that position and
     * the show value with that value scaled through Arith.mul. The adapter list is replaced only
     * after every row has parsed, so an exception leaves the old rows on screen.
     */
    private void refreshUI(byte[] reaData) {
        try {
            List<USVThroughBean> list = mAdapter.getData();
            List<USVThroughBean> result = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                USVThroughBean usValue = new USVThroughBean();
                final USVThroughBean item = mAdapter.getItem(i);
                usValue.setRegistValue(item.getRegistValue());
                usValue.setShowValue(item.getShowValue());
                usValue.setUnit(item.getUnit());
                usValue.setTitle(item.getTitle());
                usValue.setMuilt(item.getMuilt());
                usValue.setRegistPos(item.getRegistPos());
                usValue.setVol(item.getVol());
                usValue.setType(8);
                int value = MaxWifiParseUtil.obtainValueOne(reaData, usValue.getRegistPos());
                usValue.setRegistValue(value);
                usValue.setShowValue(String.valueOf(Arith.mul(value, usValue.getMuilt(), 2)));
                result.add(usValue);
            }
            mAdapter.replaceData(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
