/*
 * Reads and writes ten voltage ride-through settings on a device through the shared local socket
 * client, as Modbus register values scaled to volts and seconds. A read sends two function-3
 * requests in turn, for registers 171–174 and then 370–375. responseListener passes each reply to
 * next, which joins both blocks and fills the list rows. Rows are edited in an input dialog that
 * checks the range and the order between AC1, AC2 and AC3, and only the text is stored. The OK
 * button converts each filled row to a raw value and writes the rows one at a time with function
 * 6; each write reply advances the shared count and calls setValue again.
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
 *
 * 设置->电压穿越
 */
public class USVThroughActivity extends DemoBase implements UsThroughAdapter.OnChildCheckLiseners
        , BaseQuickAdapter.OnItemClickListener {

    /**
     * Send ids tag each request on the shared client, and responseListener ignores replies that
     * carry any other id.
     */
    private static final String US_VTHROUGH_READ_SEND_ID = "us_vthrough_read_send_id";
    private static final String US_VTHROUGH_SET_SEND_ID = "us_vthrough_set_send_id";

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView mTvRight;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Holds the ten rows; every refresh swaps in new bean lists through replaceData, so read rows
     * through the adapter rather than mList.
     */
    private UsThroughAdapter mAdapter;
    private List<USVThroughBean> mList;

    private String mTitle;
    /**
     * titles, units, regists and mulits are parallel arrays, and index i of each builds row i.
     */
    private String[] titles;
    private String[] units;
    private int[] regists;
    /**
     * Scale per row: the raw register count times this gives the shown value, e.g. 2400 × 0.1 =
     * 240.0 V and 50 × 0.02 = 1.0 s.
     */
    private float[] mulits;
    /**
     * Candidate voltage levels, indexed by the low three bits of the model value in next; only
     * indexes 0–5 exist.
     */
    private int[] vols;
    private byte[] sendBytes;
    /**
     * When true, a completed read also picks a voltage level and rescales the voltage rows;
     * refreshVol sets it back to false.
     */
    private boolean parseModel = false;//是否解析小机型电压规划
    /**
     * Set by the read button and cleared by OK. It decides whether a completed read fills the rows
     * and whether a reconnect starts a new read.
     */
    private boolean parseRead = false;
    /**
     * Makes the end of a read call the OK handler, so that a write can follow the model read.
     */
    private boolean isSet = false;
    /**
     * Holds the payload of the first read block until the second block arrives.
     */
    private byte[] funsBs;
    private int mType = -1;
    /**
     * Each entry is {function code, first register, last register}. Entry 0 serves the first
     * request and entry 1 the second.
     */
    private int[][] funs;
    /**
     * Which read block the next reply answers; getData sets it and next resets it to 0 after the
     * last block.
     */
    private int funsCount = 0;//第几次发送命令

    /**
     * Replies for both send ids come through this one listener, registered in onCreate and removed
     * in onDestroy.
     */
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String sendId, byte[] response) {
            if (US_VTHROUGH_READ_SEND_ID.equals(sendId) || US_VTHROUGH_SET_SEND_ID.equals(sendId)) {
                if (US_VTHROUGH_READ_SEND_ID.equals(sendId)) {
                    next(response);
                } else if (US_VTHROUGH_SET_SEND_ID.equals(sendId)) {
                    // A write counts as done when MaxUtil.checkReceiverFull accepts the reply. A
                    // failed row does not stop the loop; it only clears isSuccess and names that
                    // row in a toast.
                    boolean isWifi2Success = MaxUtil.checkReceiverFull(response);

                    // count still points at the row just written, because it is advanced only
                    // after this reply is handled.
                    USVThroughBean us = mAdapter.getData().get(count);

                    if (isWifi2Success) {
                        // The all-success toast shows only when no later row has a value to write
                        // and no earlier write in this run failed.
                        if (isLastToWrite(count) && isSuccess) {
                            toast(getString(R.string.all_success), 0);
                        }
                    } else {
                        isSuccess = false;
                        toast(us.getTitle() + "："
                                + getString(R.string.all_failed), 0);
                    }
                    // Advancing count and calling setValue sends the next filled row. When no
                    // filled row is left, setValue resets count and closes the loading dialog.
                    count++;
                    setValue();
                }
            }
        }

        @Override
        public void onFail(ErrorCode errorCode, String sendId) {
            if (US_VTHROUGH_READ_SEND_ID.equals(sendId) || US_VTHROUGH_SET_SEND_ID.equals(sendId)) {
                // A closed channel offers a reconnect. connectSocket then reads again only if
                // parseRead is still set from the last action.
                if (errorCode == ErrorCode.CHANNEL_CLOSED) {
                    DialogUtils.getInstance().closeLoadingDialog();
                    MyControl.showTcpDisConnect(USVThroughActivity.this, getString(R.string.disconnet_retry)
                            , () -> {
                                connectSocket();
                            });
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT) {
                    if (US_VTHROUGH_READ_SEND_ID.equals(sendId)) {
                        //超时,强行返回失败
                        next(null);
                    } else if (US_VTHROUGH_SET_SEND_ID.equals(sendId)) {
                        //设置，超时强行返回失败
                        toast(R.string.all_failed);
                        DialogUtils.getInstance().closeLoadingDialog();
                    }
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT_MORE_THAN_2_TIMES) {
                    if (US_VTHROUGH_SET_SEND_ID.equals(sendId)) toast(R.string.all_failed);
                    DialogUtils.getInstance().closeLoadingDialog();
                }
            }
        }
    };

    /**
     * Handles each read reply in sequence, with funsCount telling which block it answers (0 for
     * registers 171–174, 1 for 370–375). After the first block it stores the payload and requests
     * the second. After the second it joins both, so register 171 lands at index 0 and 375 at
     * index 9, in the same order as the rows.
     */
    private void next(byte[] response) {
        if (ModbusUtil.checkModbus(response)) {
            byte[] funBs = RegisterParseUtil.removePro17(response);
            // With two entries in funs this is true only for block 0, so the second reply falls
            // through to the join.
            if (funsCount < funs.length - 1) {
                funsBs = funBs;
                getData(++funsCount);
            } else {
                // Reset so that the next read starts again from the first block.
                funsCount = 0;
                byte[] realBs = new byte[funsBs.length + funBs.length];
                System.arraycopy(funsBs, 0, realBs, 0, funsBs.length);
                System.arraycopy(funBs, 0, realBs, funsBs.length, funBs.length);
                if (parseModel) {
                    // The low three bits choose a voltage level: a value of 13 gives 13 & 7 = 5,
                    // and vols[5] = 208. Values 6 and 7 fall outside vols, and the exception is
                    // caught with the rows left as they were.
                    int temp = MaxWifiParseUtil.obtainValueOne(funsBs, 120);
                    int cal = temp & 0x07;
                    try {
                        refreshVol(vols[cal]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // If a write was waiting on this read, run the OK handler now. parseModel is false
                // by then, so the handler goes straight to converting and sending the rows.
                if (isSet) {
                    onViewClicked(btnOK);
                }

                // Only a read started from the read button refreshes the rows and shows the
                // success toast.
                if (parseRead) {
                    refreshUI(realBs);
                    toast(R.string.all_success);
                }

                DialogUtils.getInstance().closeLoadingDialog();
            }
        } else {
            //错误
            toast(R.string.all_failed);
            DialogUtils.getInstance().closeLoadingDialog();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usvthrough);
        ButterKnife.bind(this);
        initIntent();
        initRecycler();

        // Connect only when the shared client is not already connected; reads start from the read
        // button or from a reconnect.
        if (LocalManager.getClient().getConnectStatus() != ConnectStatus.CONNECTED) {
            connectSocket();
        }

        // The listener is added whether or not the client is connected yet.
        LocalManager.getClient().addResponseListener(responseListener);
    }

    /**
     * Sends the read for the given block: index 0 uses funs[0] and any higher index uses funs[1].
     * The loading dialog opens only for block 0, and next closes it after the last block or on a
     * bad reply.
     */
    private void getData(int index) {
        funsCount = index;
        byte[] bytes;
        if (index < funs.length - 1) {
            bytes = ModbusUtil.sendMsg(funs[0][0], funs[0][1], funs[0][2]);
        } else {
            bytes = ModbusUtil.sendMsg(funs[1][0], funs[1][1], funs[1][2]);
        }
        if (index == 0) {
            DialogUtils.getInstance().showLoadingDialog(this);
        }
        // The reply comes back asynchronously through responseListener under the read id, which
        // hands it to next.
        LocalManager.getClient().sendBytesMsg(US_VTHROUGH_READ_SEND_ID, bytes);
    }

    private void connectSocket() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(USVThroughActivity.this);
            }


            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                // A successful reconnect repeats the read only when the screen was last reading,
                // not after a write.
                if (parseRead) {
                    getData(0);
                }
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * Missing extras leave mTitle null and mType at -1.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
            mType = intent.getIntExtra("type", -1);
        }
    }

    private void initRecycler() {
        mTvTitle.setText(mTitle);

        // Six voltage levels for refreshVol; the low three bits read in next select one of them.
        vols = new int[]{240, 240, 240, 240, 240, 208};
        mTvRight.setText(R.string.m370读取);
        funs = new int[][]{{3, 171, 174}, {3, 370, 375}};

        // Row order is the AC1 and AC2 high limits with their times, then the AC1, AC2 and AC3 low
        // limits with their times. Even rows are voltages and odd rows are times.
        titles = new String[]{
                "AC1 " + getString(R.string.us_high_voltage_limit)//高电压限值设置AC1
                , "AC1 " + getString(R.string.us_high_voltage_limit_time)
                , "AC2 " + getString(R.string.us_high_voltage_limit)//高电压限值设置AC2
                , "AC2 " + getString(R.string.us_high_voltage_limit_time)
                , "AC1 " + getString(R.string.us_low_voltage_limit)//低电压限值设置AC1
                , "AC1 " + getString(R.string.us_low_voltage_limit_time)
                , "AC2 " + getString(R.string.us_low_voltage_limit)//低电压限值设置AC2
                , "AC2 " + getString(R.string.us_low_voltage_limit_time)
                , "AC3 " + getString(R.string.us_low_voltage_limit)//低电压限值设置AC3
                , "AC3 " + getString(R.string.us_low_voltage_limit_time)
        };

        units = new String[]{"V", "s", "V", "s", "V", "s", "V", "s", "V", "s"};


        // Register per row. The first four form one read block and the last six the other, in the
        // same order as the joined read buffer that refreshUI indexes.
        regists = new int[]{171, 172, 173, 174, 370, 371, 372, 373, 374, 375};
        // 0.1 V per count for voltage rows and 0.02 s per count for time rows; refreshVol can
        // replace the voltage factors.
        mulits = new float[]{0.1f, 0.02f, 0.1f, 0.02f, 0.1f, 0.02f, 0.1f, 0.02f, 0.1f, 0.02f};

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mAdapter = new UsThroughAdapter(mList, this);
        mRecyclerView.setAdapter(mAdapter);

        // The OK button sits in the adapter footer, so it gets its click listener here and not
        // through the @OnClick binding.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_us, (ViewGroup) mRecyclerView.getParent(), false);
        btnOK = footerView.findViewById(R.id.btnOK);
        mAdapter.addFooterView(footerView);
        btnOK.setOnClickListener(this::onViewClicked);

        List<USVThroughBean> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            USVThroughBean bean = new USVThroughBean();
            bean.setMuilt(mulits[i]);
            bean.setTitle(titles[i]);
            bean.setRegistPos(regists[i]);
            bean.setUnit(units[i]);
            // Type 8 is set on every row here and again in refreshUI, so rows built on refresh
            // keep the same value.
            bean.setType(8);
            list.add(bean);
        }
        mAdapter.replaceData(list);
        mAdapter.setOnItemClickListener(this);
    }

    private Button btnOK;

    @Override
    public void oncheck(boolean isCheck, int position) {

    }

    /**
     * Handles the back button, the read button (tvRight) and the footer OK button. next also calls
     * it with btnOK to resume a write after a read.
     */
    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btnOK:
                // Clearing parseRead stops a later reconnect or read completion from overwriting
                // the rows the user is writing.
                parseRead = false;
                if (parseModel) {
                    isSet = true;
                    // With parseModel set, the model is read first; next then calls back here with
                    // isSet true and parseModel false.
                    getData(0);
                    return;
                }

                // Each write run starts from row 0 with no failure recorded.
                count = 0;
                isSuccess = true;
                boolean isEmptyAll = true;
                boolean bg = true;
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    USVThroughBean us = mAdapter.getData().get(i);
                    try {
                        String s = us.getShowValue();
                        if (!TextUtils.isEmpty(s)) {
                            isEmptyAll = false;
                            // Converts the shown value to a raw count as value ÷ multiplier,
                            // rounded: 240.5 V ÷ 0.1 = 2405, and 1.5 s ÷ 0.02 = 75.
                            us.setRegistValue((int) Math.round(Arith.div(Float.parseFloat(s), us.getMuilt())));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        bg = false;
                        toast(us.getTitle() + "：" + getString(R.string.m363设置失败));
                        break;
                    }
                }

                // Rows with no value are skipped, but if every row is empty nothing is sent.
                if (isEmptyAll) {
                    toast(R.string.all_blank);
                    return;
                }

                if (bg) {
                    setValue();
                }

                break;

                // Reading clears isSet so that the end of the read does not start a write.
                case R.id.tvRight:
                isSet = false;

                parseRead = true;
                getData(0);
                break;

            case R.id.ivLeft:
                finish();
                break;

            default:
                break;
        }
    }


    //计数统计，用于循环设置数值
    private int count = 0;
    /**
     * Stays true only while every write in the current run succeeds; the OK handler resets it.
     */
    private boolean isSuccess = true;

    /**
     * True when no row after index has a shown value, meaning the row at index is the last one
     * this run sends. With values only in rows 1 and 4, index 4 gives true and index 1 gives
     * false.
     */
    private boolean isLastToWrite(int index) {
        for (int i = index + 1; i < mAdapter.getData().size(); i++) {
            if (!TextUtils.isEmpty(mAdapter.getData().get(i).getShowValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 循环发送设置
     */
    private void setValue() {
        // count grows along with i whenever a row is empty, so one pass skips every empty row from
        // count onward and stops at the first filled one. For example, with count 2 and rows 2 and
        // 3 empty, row 4 is sent.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            USVThroughBean us = mAdapter.getData().get(i);
            if (count == i) {
                //找到需要设置的
                if (!TextUtils.isEmpty(us.getShowValue())) {
                    // Function 6 writes one register at registPos with the raw value computed in
                    // the OK handler.
                    int[] fun6 = new int[]{6, us.getRegistPos(), us.getRegistValue()};
                    sendBytes = ModbusUtil.sendMsg(fun6[0], fun6[1], fun6[2]);
                    DialogUtils.getInstance().showLoadingDialog(this);//显示Loading
                    // Only one write is in flight at a time; its reply advances count and calls
                    // this method again.
                    LocalManager.getClient().sendBytesMsg(US_VTHROUGH_SET_SEND_ID, sendBytes);
                    break;
                } else {
                    //如果该内容为空
                    count++;
                }
            }
        }

        // count ends at or past the last row only when no filled row remains, so the counter is
        // reset for the next run.
        if (count >= mAdapter.getData().size()) {
            count = 0;//首位设置计数
            DialogUtils.getInstance().closeLoadingDialog();
        }
    }


    /**
     * 刷新UI
     *
     * @param data
     */
    private void refreshUI(byte[] data) {
        // Builds new row objects copied from the current ones instead of editing them, then swaps
        // them in with replaceData.
        try {
            List<USVThroughBean> mList = mAdapter.getData();
            List<USVThroughBean> mLists = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                USVThroughBean usv = new USVThroughBean();
                USVThroughBean usvOld = mAdapter.getItem(i);
                usv.setRegistValue(usvOld.getRegistValue());
                usv.setShowValue(usvOld.getShowValue());
                usv.setUnit(usvOld.getUnit());
                usv.setTitle(usvOld.getTitle());
                usv.setMuilt(usvOld.getMuilt());
                usv.setRegistPos(usvOld.getRegistPos());
                usv.setVol(usvOld.getVol());
                usv.setType(8);
                // Row i takes register i of the joined buffer. Its shown value is the raw value
                // times the multiplier: raw 2400 at 0.1 shows 240.0, and raw 100 at 0.02 shows
                // 2.0.
                int temp = MaxWifiParseUtil.obtainValueOne(data, i);
                usv.setRegistValue(temp);
                usv.setShowValue(String.valueOf(Arith.mul(temp, usv.getMuilt(), 2)));
                mLists.add(usv);
            }
            mAdapter.replaceData(mLists);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析机型，刷新电压等级
     *
     * @param vol
     */
    private void refreshVol(int vol) {
        // Every row gets the chosen level. Even rows, the voltages, get the multiplier 10 / vol,
        // so vol 240 gives about 0.0417 and 240 V is written as 5760 raw. Time rows keep 0.02.
        try {
            // Cleared first so that later reads and the OK handler do not repeat the model step.
            this.parseModel = false;
            List<USVThroughBean> mList = mAdapter.getData();
            List<USVThroughBean> mLists = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                USVThroughBean usv = new USVThroughBean();
                USVThroughBean usvOld = mAdapter.getItem(i);
                usv.setRegistValue(usvOld.getRegistValue());
                usv.setShowValue(usvOld.getShowValue());
                usv.setUnit(usvOld.getUnit());
                usv.setTitle(usvOld.getTitle());
                usv.setMuilt(usvOld.getMuilt());
                usv.setRegistPos(usvOld.getRegistPos());
                usv.setVol(vol);
                if (i % 2 == 0) {
                    usv.setMuilt((float) Arith.div(10d, vol));
                }

                mLists.add(usv);
            }
            mAdapter.replaceData(mLists);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the input dialog for the tapped row, with its allowed range as the subtitle. The
     * confirm callback checks the entry and stores it only as shown text; nothing is sent until
     * OK.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        final USVThroughBean usvBean = mAdapter.getData().get(position);
        String range = "";
        // Even positions are voltage limits (10–599.9 V) and odd positions are times (0–1200 s).
        switch (position) {
            case 0:
                range = getString(R.string.android_key3048) + ":" + "10V~599.9V(AC1<AC2)";
                break;
            case 1:
                range = getString(R.string.android_key3048) + ":" + "0s~1200s";
                break;
            case 2:
                range = getString(R.string.android_key3048) + ":" + "10V~599.9V(AC1<AC2)";
                break;
            case 3:
                range = getString(R.string.android_key3048) + ":" + "0s~1200s";
                break;
            case 4:
                range = getString(R.string.android_key3048) + ":" + "10V~599.9V(AC1>AC2>AC3)";
                break;
            case 5:
                range = getString(R.string.android_key3048) + ":" + "0s~1200s";
                break;
            case 6:
                range = getString(R.string.android_key3048) + ":" + "10V~599.9V(AC1>AC2>AC3)";
                break;
            case 7:
                range = getString(R.string.android_key3048) + ":" + "0s~1200s";
                break;
            case 8:
                range = getString(R.string.android_key3048) + ":" + "10V~599.9V(AC1>AC2>AC3)";
                break;
            case 9:
                range = getString(R.string.android_key3048) + ":" + "0s~1200s";
                break;
        }

        showInputValueDialog(usvBean.getTitle(), range, "", new OndialogComfirListener() {
            @Override
            public void comfir(String text) {
                if (TextUtils.isEmpty(text)) {
                    toast(R.string.all_blank);
                    return;
                }

                // Text that does not parse as a number is rejected before any range check.
                double curValue = 0;
                try {
                    curValue = Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    toast(R.string.m363设置失败);
                    return;
                }

                String maxValueStr = "0";
                String minValueStr = "0";
                switch (position) {
                    case 0:
//                        范围10~599.9，AC1 小于 AC2
                        if (CommenUtils.isOuter(10, 599.9, curValue)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        // A neighbour row that is empty or zero is not compared; only a positive
                        // shown value enforces the order.
                        double AC2HigVal = 0;
                        maxValueStr = mAdapter.getData().get(2).getShowValue();
                        if (!TextUtils.isEmpty(maxValueStr)) {
                            AC2HigVal = Double.parseDouble(maxValueStr);
                        }
                        // The AC1 high limit must stay below the AC2 high limit in row 2. With AC2
                        // at 264, the value 264 is rejected and 263.9 is accepted.
                        if (AC2HigVal > 0 && curValue >= AC2HigVal) {
                            toast(getString(R.string.compareless_ac, 2, 1));
                            return;
                        }
                        break;
                    case 1:
//                        范围0~1200
                        if (CommenUtils.isOuter(0, 1200, curValue)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        break;
                    case 2:
//                          范围10~599.9，AC2 大于 AC1
                        if (CommenUtils.isOuter(10, 599.9, curValue)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        double AC1HigVal = 0;
                        maxValueStr = mAdapter.getData().get(0).getShowValue();
                        if (!TextUtils.isEmpty(maxValueStr)) {
                            AC1HigVal = Double.parseDouble(maxValueStr);
                        }
                        // The AC2 high limit must stay above the AC1 high limit in row 0, so an
                        // equal value is rejected.
                        if (AC1HigVal > 0 && curValue <= AC1HigVal) {
                            toast(getString(R.string.comparemore_ac, 2, 1));
                            return;
                        }

                        break;
                    case 3:
//                        范围0~1200
                        if (CommenUtils.isOuter(0, 1200, curValue)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        break;
                    case 4:
//                       范围10~599.9，AC1 大于 AC2 AC3
                        if (CommenUtils.isOuter(10, 599.9, curValue)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        // Low limits must run AC1 > AC2 > AC3 (rows 4, 6, 8). The AC1 entry is
                        // checked against AC2 first, then against AC3.
                        double AC2 = 0;
                        double AC3 = 0;
                        USVThroughBean usAC2 = mAdapter.getData().get(6);
                        USVThroughBean usAC3 = mAdapter.getData().get(8);
                        maxValueStr = usAC2.getShowValue();
                        minValueStr = usAC3.getShowValue();
                        if (!TextUtils.isEmpty(maxValueStr)) {
                            AC2 = Double.parseDouble(maxValueStr);
                        }
                        if (!TextUtils.isEmpty(minValueStr)) {
                            AC3 = Double.parseDouble(minValueStr);
                        }

                        if (position == 4) {
                            if (AC2 > 0 && curValue <= AC2) {
                                toast(getString(R.string.comparemore_voltage, "AC1", "AC2"));
                                return;
                            } else if (AC3 > 0 && curValue <= AC3) {
                                toast(getString(R.string.comparemore_voltage, "AC1", "AC3"));
                                return;
                            }

                        }

                        break;
                    case 5:
//                        范围0~1200
                        if (CommenUtils.isOuter(0, 1200, curValue)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        break;
                    case 6:
//                      范围10~599.9  ，AC2 小于AC1  大于AC3
                        if (CommenUtils.isOuter(10, 599.9, curValue)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        double AC1 = 0;
                        AC3 = 0;
                        AC1 = 0;
                        // The AC2 low limit sits between the AC1 value in row 4 and the AC3 value
                        // in row 8, with both bounds strict.
                        USVThroughBean usAC1 = mAdapter.getData().get(4);
                        usAC3 = mAdapter.getData().get(8);
                        maxValueStr = usAC1.getShowValue();
                        minValueStr = usAC3.getShowValue();
                        if (!TextUtils.isEmpty(maxValueStr)) {
                            AC1 = Double.parseDouble(maxValueStr);
                        }
                        if (!TextUtils.isEmpty(minValueStr)) {
                            AC3 = Double.parseDouble(minValueStr);
                        }

                        if (position == 6) {
                            if (AC1 > 0 && curValue >= AC1) {
                                toast(getString(R.string.compareless_voltage, "AC2", "AC1"));
                                return;
                            } else if (AC3 > 0 && curValue <= AC3) {
                                toast(getString(R.string.comparemore_voltage, "AC2", "AC3"));
                                return;
                            }

                        }

                        break;
                    case 7:
//                        范围0~1200
                        if (CommenUtils.isOuter(0, 1200, curValue)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        break;
                    case 8:
//                     范围10~599.9，AC3 小于 AC1 AC2
                        if (CommenUtils.isOuter(10, 599.9, curValue)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }

                        // The AC3 low limit must be below both AC1 (row 4) and AC2 (row 6). With
                        // AC1 at 200 and AC2 at 180, the value 180 is rejected and 179 is
                        // accepted.
                        double AC1Vol = 0;
                        double AC2Vol = 0;
                        USVThroughBean usAC1Vol = mAdapter.getData().get(4);
                        USVThroughBean usAC2Vol = mAdapter.getData().get(6);
                        maxValueStr = usAC1Vol.getShowValue();
                        minValueStr = usAC2Vol.getShowValue();
                        if (!TextUtils.isEmpty(maxValueStr)) {
                            AC1Vol = Double.parseDouble(maxValueStr);
                        }
                        if (!TextUtils.isEmpty(minValueStr)) {
                            AC2Vol = Double.parseDouble(minValueStr);
                        }

                        if (position == 8) {
                            if (AC1Vol > 0 && curValue >= AC1Vol) {
                                toast(getString(R.string.compareless_voltage, "AC3", "AC1"));
                                return;
                            } else if (AC2Vol > 0 && curValue >= AC2Vol) {
                                toast(getString(R.string.compareless_voltage, "AC3", "AC2"));
                                return;
                            }

                        }
                        break;
                    case 9:
//                       范围0~1200
                        if (CommenUtils.isOuter(0, 1200, curValue)) {
                            toast(R.string.m620超出设置范围);
                            return;
                        }
                        break;
                }

                // Only the text is kept here; the OK handler works out the raw register value from
                // it.
                try {
                    usvBean.setShowValue(text);
                    mAdapter.notifyDataSetChanged();
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                    toast(getString(R.string.m363设置失败));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops replies on the shared client from reaching this activity
        // after it is destroyed.
        LocalManager.getClient().removeResponseListener(responseListener);
    }

    /**
     * Shows one input dialog at a time: while dialogFragment is non-null, a new call does nothing,
     * and both buttons set it back to null after dismissing. Confirming an empty entry shows a
     * toast and keeps the dialog open; any other text goes to listener.
     */
    private void showInputValueDialog(String title, String subTitle, String unit, OndialogComfirListener listener) {
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_input_custom, null, false);


        if (dialogFragment == null) {
            dialogFragment = CircleDialogUtils.showCommentBodyDialog(0.75f, 0.8f, customView, getSupportFragmentManager(), new OnCreateBodyViewListener() {
                @Override
                public void onCreateBodyView(View view) {
                    view.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS));
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    TextView tvSub_title = view.findViewById(R.id.tv_sub_title);
                    TextView tvUnit = view.findViewById(R.id.tv_unit);
                    TextView btnCancel = view.findViewById(R.id.tv_button_cancel);
                    TextView btnConfirm = view.findViewById(R.id.tv_button_confirm);
                    TextView etInput = view.findViewById(R.id.et_input);
                    btnCancel.setText(R.string.mCancel_ios);
                    btnConfirm.setText(R.string.android_key1935);

                    tvSub_title.setText(subTitle);
                    tvUnit.setText(unit);
                    tvTitle.setText(title);

                    btnCancel.setOnClickListener(view1 -> {
                        dialogFragment.dialogDismiss();
                        dialogFragment = null;
                    });

                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String inputText = etInput.getText().toString();
                            if (TextUtils.isEmpty(inputText)) {
                                toast(R.string.android_key1945);
                                return;
                            }

                            dialogFragment.dialogDismiss();
                            listener.comfir(inputText);
                            dialogFragment = null;
                        }
                    });
                }
            }, Gravity.CENTER, false);
        }
    }

    /**
     * Receives the non-empty text from the confirm button of the input dialog.
     */
    interface OndialogComfirListener {
        void comfir(String text);
    }

    /**
     * Non-null while an input dialog is showing; it keeps showInputValueDialog from opening a
     * second one.
     */
    private BaseCircleDialog dialogFragment;
}
