/*
 * Reads and writes eight frequency-limit settings (low and high limit and time, for AC1 and AC2)
 * kept in consecutive device registers, over the shared LocalManager socket client. The read
 * button sends one Modbus function-3 request, and refreshUI turns each returned register into a
 * displayed value by multiplying it by its row's scale. Tapping a row opens an input dialog. The
 * entry is range-checked and compared with the paired AC row, then stored only as display text.
 * The OK footer converts every filled row to a register value, and setValue writes these one at a
 * time with function 6; each reply in responseListener advances count and sends the next write.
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

public class USFreThroughActivity extends DemoBase implements UsThroughAdapter.OnChildCheckLiseners, BaseQuickAdapter.OnItemClickListener {
    /**
     * The client is shared, so every reply reaches every listener; these two ids let
     * responseListener tell its read reply from a per-row write echo and ignore all other traffic.
     */
    private static final String US_FRE_THROUGH_READ_SEND_ID = "us_fre_through_read_send_id";
    private static final String US_FRE_THROUGH_SET_SEND_ID = "us_fre_through_set_send_id";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    private String mTitle;
    private List<USVThroughBean> mList;
    private UsThroughAdapter mAdapter;
    private String[] titles;
    private String[] units;
    private int[] regists;
    private float[] mulits;
    private Button btnOK;
    /**
     * Set true only by the read button and false by the OK button; it decides whether a read reply
     * is applied to the rows and whether a reconnect re-sends the read.
     */
    private boolean parseRead = false;//是否点击了读取
    private int mType = -1;
    private int[] vols;
    /**
     * 当前正在设置第几条
     */
    private int count = 0;

    /**
     * Both branches close the loading dialog first. A read reply refreshes every row at once,
     * while a write reply records that row's outcome and starts the next write.
     */
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String sendId, byte[] response) {
            if (US_FRE_THROUGH_READ_SEND_ID.equals(sendId) || US_FRE_THROUGH_SET_SEND_ID.equals(sendId)) {
                DialogUtils.getInstance().closeLoadingDialog();
                if (US_FRE_THROUGH_READ_SEND_ID.equals(sendId)) {
                    boolean b = ModbusUtil.checkModbus(response);
                    if (b) {
                        response = RegisterParseUtil.removePro17(response);
                        // A read reply that arrives after OK was pressed is checked but not
                        // applied, so it cannot overwrite values the user is about to write.
                        if (parseRead) {
                            refreshUI(response);
                            toast(R.string.all_success);
                        }
                    } else {
                        toast(R.string.all_failed);
                    }
                } else if (US_FRE_THROUGH_SET_SEND_ID.equals(sendId)) {
                    //这里判断接收到的逐条数据是否正确，因为设置时会返回接收到的值
                    boolean b = MaxUtil.checkReceiverFull(response);
                    // count still indexes the row that was just written here, because it only
                    // advances after this check; the failure toast uses this row's title.
                    USVThroughBean vBean = mAdapter.getData().get(count);
                    if (b) {
                        // The overall success toast appears only when no later row holds a value
                        // to write.
                        if (isLastToSet()) {
                            if (isSuccess) {
                                toast(getString(R.string.all_success), 0);
                            }
                        }
                    } else {
                        // The flag stays false until the next OK press resets it, so one failed
                        // row suppresses the final success toast even if later rows succeed.
                        isSuccess = false;
                        toast(vBean.getTitle() + "：" + getString(R.string.all_failed), Toast.LENGTH_SHORT);
                    }
                    // Advancing and calling setValue again chains the writes: each reply sends the
                    // next non-empty row, so only one write is ever outstanding.
                    count += 1;
                    setValue();
                }
            }
        }

        @Override
        public void onFail(ErrorCode errorCode, String sendId) {
            // On failure count is not advanced and setValue is not called, so a write sequence
            // stops at the failing row.
            if (US_FRE_THROUGH_READ_SEND_ID.equals(sendId) || US_FRE_THROUGH_SET_SEND_ID.equals(sendId)) {
                DialogUtils.getInstance().closeLoadingDialog();
                if (errorCode == ErrorCode.CHANNEL_CLOSED) {//连接中断
                    // The retry reconnects; if the last action was a read, onConnectSuccess
                    // re-sends it.
                    MyControl.showTcpDisConnect(USFreThroughActivity.this, getString(R.string.disconnet_retry), () ->
                            connectSocket());
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT) {
                    toast(R.string.all_failed);
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT_MORE_THAN_2_TIMES) {
                    toast(R.string.all_failed);
                }
            }
        }
    };
    private BaseCircleDialog dialogFragment;
    private int[][] funs;
    private boolean isSuccess = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usfre_through);
        ButterKnife.bind(this);
        initIntent();
        initRecycler();
        // Connects only when the shared client is not already connected, but always registers the
        // listener so replies reach this screen; onDestroy removes it.
        if (LocalManager.getClient().getConnectStatus() != ConnectStatus.CONNECTED) {
            connectSocket();
        }
        LocalManager.getClient().addResponseListener(responseListener);
    }

    private void connectSocket() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(USFreThroughActivity.this);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                // Re-sends a read that was requested before the connection came up or after it
                // dropped.
                if (parseRead) {
                    //连接成功后，发送读取信号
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
     * 发送读取数据
     */
    private void getData() {
        // The request uses function 3 with 0xa3 and 0xaa, the first and last registers in regists,
        // so one reply carries all eight rows in register order.
        int[] ints = new int[3];
        ints[0] = funs[0][0];
        ints[1] = funs[0][1];
        ints[2] = funs[0][2];
        byte[] bytes = ModbusUtil.sendMsg(ints[0], ints[1], ints[2]);
        DialogUtils.getInstance().showLoadingDialog(this);
        LocalManager.getClient().sendBytesMsg(US_FRE_THROUGH_READ_SEND_ID, bytes);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
            mType = intent.getIntExtra("type", -1);
        }
    }

    private void initRecycler() {
        mTvTitle.setText(mTitle);
        vols = new int[]{277, 230, 288, 127, 800, 208};
        mTvRight.setText(R.string.m370读取);

        funs = new int[][]{
                {3, 0xa3, 0xaa},
        };

        titles = new String[]{
                "AC1 " + getString(R.string.us_low_frequency_limit),
                "AC1 " + getString(R.string.us_low_frequency_limit_time),
                "AC2 " + getString(R.string.us_low_frequency_limit),
                "AC2 " + getString(R.string.us_low_frequency_limit_time),
                "AC1 " + getString(R.string.us_high_frequency_limit),
                "AC1 " + getString(R.string.us_high_frequency_limit_time),
                "AC2 " + getString(R.string.us_high_frequency_limit),
                "AC2 " + getString(R.string.us_high_frequency_limit_time),
        };
        units = new String[]{
                "Hz", "s", "Hz", "s", "Hz", "s", "Hz", "s"
        };
        // regists, mulits, titles and units are index-aligned, one entry per row. The scale turns
        // a register into the shown value: frequency rows use 0.01 (register 6000 shows 60.0 Hz)
        // and time rows use 0.02 (register 500 shows 10.0 s).
        regists = new int[]{0xa3, 0xa4, 0xa5, 0xa6, 0xa7, 0xa8, 0xa9, 0xaa};
        mulits = new float[]{0.01f, 0.02f, 0.01f, 0.02f, 0.01f, 0.02f, 0.01f, 0.02f};

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mAdapter = new UsThroughAdapter(mList, this);
        mRecyclerView.setAdapter(mAdapter);
        // The footer is inflated against the list's parent only for layout parameters and is not
        // attached there; addFooterView places it below the rows.
        View view = LayoutInflater.from(this).inflate(R.layout.footer_us, (ViewGroup) mRecyclerView.getParent(), false);
        btnOK = view.findViewById(R.id.btnOK);
        mAdapter.addFooterView(view);
        // btnOK is not among the @OnClick ids, so it is wired here to the same handler, which
        // reaches the R.id.btnOK case.
        btnOK.setOnClickListener(this::onViewClicked);
        List<USVThroughBean> vBeanList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            USVThroughBean vBean = new USVThroughBean();
            vBean.setMuilt(mulits[i]);
            vBean.setTitle(titles[i]);
            vBean.setRegistPos(regists[i]);
            vBean.setUnit(units[i]);
            vBean.setType(8);
            vBeanList.add(vBean);
        }
        mAdapter.replaceData(vBeanList);

        mAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            // First pass: convert every filled row, with no writes yet. Blank rows keep their
            // previous register value, but setValue skips them anyway.
            case R.id.btnOK:
                parseRead = false;
                boolean b = true;
                boolean allBlank = true;//是否全部为空
                isSuccess = true;
                count = 0;
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    USVThroughBean vBean = mAdapter.getData().get(i);
                    String showValue;
                    try {
                        showValue = vBean.getShowValue();
                        if (!TextUtils.isEmpty(showValue)) {
                            allBlank = false;
                            float v = Float.parseFloat(showValue);
                            // Dividing by the row scale undoes the display scaling, for example 60
                            // Hz / 0.01 gives 6000 and 10 s / 0.02 gives 500; rounding absorbs
                            // float error such as 5999.9999.
                            int regV = (int) Math.round(Arith.div(v, vBean.getMuilt()));
                            vBean.setRegistValue(regV);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast(vBean.getTitle() + "：" + getString(R.string.m363设置失败));
                        b = false;
                        break;
                    }
                }
                // Checked before b: a screen with no entries only shows the blank notice.
                if (allBlank) {
                    toast(R.string.all_blank);
                    return;
                }
                if (b) {
                    setValue();
                }
                break;
            case R.id.tvRight:
                parseRead = true;
                getData();
                break;
        }
    }

    /**
     * True when no row after count has text. The write reply uses it to decide whether the
     * sequence is finishing, so the overall success toast appears once, after the last filled row.
     */
    private boolean isLastToSet() {
        for (int i = count + 1; i < mAdapter.getData().size(); i++) {
            if (!TextUtils.isEmpty(mAdapter.getData().get(i).getShowValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks the rows, skipping empty ones by bumping count so the next iteration matches it.
     * Example: rows 0 and 1 empty and row 2 filled, with count 0: i=0 moves count to 1, i=1 moves
     * it to 2, i=2 sends row 2's write and breaks.
     */
    private void setValue() {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            USVThroughBean vBean = mAdapter.getData().get(i);
            if (count == i) {//逐条设置
                if (!TextUtils.isEmpty(vBean.getShowValue())) {
                    //发送设置命令
                    int[] ints = new int[]{6, vBean.getRegistPos(), vBean.getRegistValue()};
                    // Function 6 with the row's register and the value computed on OK writes that
                    // single register.
                    byte[] bytes = ModbusUtil.sendMsg(ints[0], ints[1], ints[2]);
                    DialogUtils.getInstance().showLoadingDialog(this);
                    LocalManager.getClient().sendBytesMsg(US_FRE_THROUGH_SET_SEND_ID, bytes);

                    break;
                } else {
                    count += 1;
                }
            }
        }
        // Once count passes the last row (every remaining row was empty), it is reset so the next
        // OK starts from row 0.
        if (count >= mAdapter.getData().size()) {
            count = 0;
        }
    }


    /**
     * Builds fresh copies of each row rather than mutating the shown ones, then swaps them in with
     * replaceData. Any exception leaves the current rows unchanged.
     */
    private void refreshUI(byte[] response) {
        try {
            List<USVThroughBean> beanList = mAdapter.getData();
            List<USVThroughBean> list = new ArrayList<>();
            for (int i = 0; i < beanList.size(); i++) {
                USVThroughBean bean = new USVThroughBean();
                USVThroughBean vb = mAdapter.getItem(i);
                bean.setRegistValue(vb.getRegistValue());
                bean.setShowValue(vb.getShowValue());
                bean.setUnit(vb.getUnit());
                bean.setTitle(vb.getTitle());
                bean.setMuilt(vb.getMuilt());
                bean.setRegistPos(vb.getRegistPos());
                bean.setVol(vb.getVol());
                bean.setType(8);
                // Value i of the reply belongs to row i, because the read covered the row
                // registers in the same order as regists.
                int value = MaxWifiParseUtil.obtainValueOne(response, i);
                bean.setRegistValue(value);
                // Example: a frequency register of 6000 becomes 6000 × 0.01 = 60.0, shown as
                // "60.0"; the read value replaces anything the user had typed.
                double div = Arith.mul(value, bean.getMuilt(), 2);
                bean.setShowValue(String.valueOf(div));
                list.add(bean);
            }
            mAdapter.replaceData(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void oncheck(boolean isCheck, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The hint shows the accepted range; the frequency hints also say which AC side must be
        // higher, matching the cross-checks below.
        USVThroughBean vBean = mAdapter.getData().get(position);
        String string = "";
        switch (position) {
            case 0:
                string = getString(R.string.android_key3048) + ":45Hz~66Hz(AC1>AC2)";
                break;
            case 1:
                string = getString(R.string.android_key3048) + ":0s~1200s";
                break;
            case 2:
                string = getString(R.string.android_key3048) + ":45Hz~66Hz(AC1>AC2)";
                break;
            case 3:
                string = getString(R.string.android_key3048) + ":0s~1200s";
                break;
            case 4:
                string = getString(R.string.android_key3048) + ":45Hz~66Hz(AC1<AC2)";
                break;
            case 5:
                string = getString(R.string.android_key3048) + ":0s~1200s";
                break;
            case 6:
                string = getString(R.string.android_key3048) + ":45Hz~66Hz(AC1<AC2)";
                break;
            case 7:
                string = getString(R.string.android_key3048) + ":0s~1200s";
                break;
        }
        // The entry is checked against the row's range and, for frequency rows, against the paired
        // row's current text; a rejected entry is dropped with a toast and leaves the row
        // unchanged.
        showInputValueDialog(vBean.getTitle(), string, "", value -> {
            if (TextUtils.isEmpty(value)) {
                toast(R.string.all_blank);
            } else {
                double aDouble = 0;
                try {
                    aDouble = Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    toast(getString(R.string.m363设置失败));
                    return;
                }
                switch (position) {
                    case 0:
                        if (CommenUtils.isOuter(45, 66, aDouble)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        String showValue = mAdapter.getData().get(2).getShowValue();
                        double value_ = 0;
                        if (!TextUtils.isEmpty(showValue)) {
                            value_ = Double.parseDouble(showValue);
                        }
                        // The pairing rule applies only when the other row holds a positive value.
                        // AC1 low must be strictly above AC2 low, so with AC2 at 50, an AC1 entry
                        // of 50 is rejected and 50.5 is accepted.
                        if (value_ > 0 && aDouble <= value_) {
                            toast(getString(R.string.comparemore_ac, 1, 2));
                            return;
                        }
                        break;
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                        if (CommenUtils.isOuter(0, 1200, aDouble)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        break;
                    // Mirror of row 0: AC2 low must be strictly below AC1 low when AC1 low is set.
                    case 2:
                        if (CommenUtils.isOuter(45, 66, aDouble)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        String showValue2 = mAdapter.getData().get(0).getShowValue();
                        double value2 = 0;
                        if (!TextUtils.isEmpty(showValue2)) {
                            value2 = Double.parseDouble(showValue2);
                        }
                        if (value2 > 0 && aDouble >= value2) {
                            toast(getString(R.string.compareless_ac, 2, 1));
                            return;
                        }
                        break;
                    // For the high limits the order is reversed: AC1 high must be strictly below
                    // AC2 high, and row 6 checks the same pair from the other side.
                    case 4:
                        if (CommenUtils.isOuter(45, 66, aDouble)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        String showValue4 = mAdapter.getData().get(6).getShowValue();
                        double value4 = 0;
                        if (!TextUtils.isEmpty(showValue4)) {
                            value4 = Double.parseDouble(showValue4);
                        }
                        if (value4 > 0 && aDouble >= value4) {
                            toast(getString(R.string.compareless_ac, 1, 2));
                            return;
                        }
                        break;
                    case 6:
                        if (CommenUtils.isOuter(45, 66, aDouble)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        String showValue6 = mAdapter.getData().get(4).getShowValue();
                        double value6 = 0;
                        if (!TextUtils.isEmpty(showValue6)) {
                            value6 = Double.parseDouble(showValue6);
                        }
                        if (value6 > 0 && aDouble <= value6) {
                            toast(getString(R.string.comparemore_ac, 2, 1));
                            return;
                        }
                        break;
                }
                try {
                    // Only the display text is stored; the register value is computed when OK is
                    // pressed.
                    vBean.setShowValue(value);
                    mAdapter.notifyDataSetChanged();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    toast(getString(R.string.m363设置失败));
                }
            }
        });
    }

    interface OndialogComfirListener {
        void comfir(String value);
    }

    /**
     * A new dialog is built only when none is open, so repeated taps cannot stack dialogs. The
     * unit argument is always empty from onItemClick.
     */
    private void showInputValueDialog(String title, String hit, String unit, OndialogComfirListener listener) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_custom, null, false);
        if (dialogFragment == null) {
            float widthP = 0.75f;
            float heightP = 0.8f;
            dialogFragment = CircleDialogUtils.showCommentBodyDialog(widthP, heightP, view, getSupportFragmentManager(), new OnCreateBodyViewListener() {
                @Override
                public void onCreateBodyView(View v) {
                    v.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS));
                    TextView tv_title = v.findViewById(R.id.tv_title);
                    TextView tv_sub_title = v.findViewById(R.id.tv_sub_title);
                    TextView tv_unit = v.findViewById(R.id.tv_unit);
                    TextView tv_button_cancel = v.findViewById(R.id.tv_button_cancel);
                    TextView tv_button_confirm = v.findViewById(R.id.tv_button_confirm);
                    TextView et_input = v.findViewById(R.id.et_input);
                    tv_button_cancel.setText(R.string.mCancel_ios);
                    tv_button_confirm.setText(R.string.android_key1935);
                    tv_sub_title.setText(hit);
                    tv_unit.setText(unit);
                    tv_title.setText(title);
                    tv_button_cancel.setOnClickListener(v1 -> {
                        // Clearing the reference is what allows the next row tap to open a dialog
                        // again.
                        dialogFragment.dialogDismiss();
                        dialogFragment = null;
                    });
                    tv_button_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String input = et_input.getText().toString();
                            // An empty entry keeps the dialog open; only a non-empty entry is
                            // passed to the listener, which still has to parse and range-check it.
                            if (TextUtils.isEmpty(input)) {
                                toast(R.string.android_key1945);
                            } else {
                                dialogFragment.dialogDismiss();
                                listener.comfir(input);
                                dialogFragment = null;
                            }
                        }
                    });
                }
            }, Gravity.CENTER, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared client outlives this screen, so its listener is removed here.
        LocalManager.getClient().removeResponseListener(responseListener);
    }
}
