/*
 * Screen for reading and writing four custom power-factor curve points on an inverter over a
 * socket. initData builds four groups, each holding a PF limit row and a percentage row, then
 * opens the socket; a successful connect reads two register blocks in turn and fills the rows.
 * Tapping a row opens an input dialog whose callback range-checks the value, writes one register
 * and updates the row. The field type (0 read, 1 write) is shared state that decides how each
 * reply in receveByteMessage is handled, so a write must not overlap a read still in progress.
 */
package com.welbedex.shinetools.module.localbox.max.config;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.CustomPFCurveAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bean.BaseString;
import com.welbedex.shinetools.bean.ListBaseString;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;

import java.util.ArrayList;
import java.util.List;

public class CustomPFCurveActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;


    private MenuItem item;
    private SocketManager manager;
    /**
     * Set in onPause so onResume reconnects only after the screen was left; the first connect
     * comes from initData instead.
     */
    private boolean toOhterSetting = false;
    private CustomPFCurveAdapter customPFCurveAdapter;
    private List<ListBaseString> list;

    /**
     * 0: 获取数据，1设置
     */
    private int type = 0;
    /**
     * Index into funs of the read request whose reply is awaited; parseMax uses it to choose which
     * row of each group to fill.
     */
    private int count = 0;

    /**
     * Two read requests, one per block: the first fills the PF limit rows, the second the
     * percentage rows.
     */
    private int[][] funs = new int[][]{{0x03, 0x6F, 0x75}, {0x03, 0x6E, 0x74}};

    //设置功能码
    private int[][] funset = new int[][]{{0x06, 0x6E, -1}, {0x06, 0x70, -1}, {0x06, 0x72, -1}, {0x06, 0x74, -1}};
    //设置功率因数限制
    private int[][] funsetPFLimit = new int[][]{{0x06, 0x6F, -1}, {0x06, 0x71, -1}, {0x06, 0x73, -1}, {0x06, 0x75, -1}};

    /**
     * Group and row being edited, and the percentage text entered; the write reply handler uses
     * them, then resets them to -1 and an empty string.
     */
    private int position = -1;
    private int subPosition = -1;
    private String pValue = "";


    @Override
    protected int getContentView() {
        return R.layout.activity_basic_max_setting;
    }


    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        rvSystem.setLayoutManager(new LinearLayoutManager(this));

        // A caller may pass a title extra that replaces the default title set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect is posted 100 ms later; its outcome arrives through connectHandler, whose
        // connectSuccess starts the first read.
        new Handler().postDelayed(() -> {
            manager.connectSocket();
        }, 100);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // Four groups, one per curve point; row 0 is the PF limit and row 1 the PF limit
        // percentage, both empty until the first read.
        for (int i = 0; i < 4; i++) {
            List<BaseString> baseStrings = new ArrayList<>();
            BaseString baseString1 = new BaseString("", getString(R.string.pf_limit, (i + 1)));
            baseStrings.add(baseString1);
            BaseString baseString2 = new BaseString("", getString(R.string.pflimit_percentage, (i + 1)));
            baseStrings.add(baseString2);

            ListBaseString listBaseString = new ListBaseString("", getString(R.string.pfcurve_settings, (i + 1)),
                    baseStrings);
            list.add(listBaseString);
        }
        customPFCurveAdapter = new CustomPFCurveAdapter(list, this, new CustomPFCurveAdapter.OnClickEvent() {
            @Override
            public void subOnClick(int groupPosition, int childPosition) {
                // When user_type is 1, editing is refused with a toast and no dialog opens.
                if (user_type != 1) {
                    position = groupPosition;
                    subPosition = childPosition;
                    if (subPosition == 0) {
                        // The two ranges in this text are parsed back out by
                        // setCommenPFInputValue, so the text is also the validation rule.
                        String content = getString(R.string.android_key3048) + ":(-1~-0.8),(0.8~1)";

                        type=1;
                        setCommenPFInputValue(position, getString(R.string.pf_limit, (position + 1)), content, 1.0f, "", 10, true);
                    }
                    if (subPosition == 1) {

                        type=1;
                        setCommenPFPointInputValue(position, getString(R.string.pflimit_percentage, (position + 1)),
                                getString(R.string.set_pflimitpercentage), "");
                    }
                } else {
                    MyToastUtils.toast(R.string.android_key2321);
                }

            }
        });
        rvSystem.setAdapter(customPFCurveAdapter);

        connetSocket();
    }

    private void setCommenPFPointInputValue(int position, String title, String content, String textValue) {
        CircleDialogUtils.showInputValueDialog(CustomPFCurveActivity.this, title, content, "",

                value -> {
                    if (TextUtils.isEmpty(value)) {
                        toast(R.string.android_key1945);
                        return;
                    }

                    // The accepted value is sent as a rounded whole number by getWriteValueReal.
                    double values = Double.parseDouble(value);
                    // Accepts 0 to 100 inclusive.
                    if (values > 100 | values < 0) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                    // Kept so the write reply handler can write the same text into the row again
                    // once the device acknowledges.
                    pValue = value + "";

                    type = 1;
                    //设置功率因数限制百分比
                    int fuc[] = funset[position];
                    // The -1 placeholder is overwritten in the shared request row for this group,
                    // so each send carries the latest entered value.
                    fuc[2] = getWriteValueReal(Double.parseDouble(value));
                    manager.sendMsg(fuc);

                    // The row shows the new value before any reply arrives, even if the write
                    // later fails.
                    list.get(position).getBaseStrings().get(1).setValue(value + "");
                    customPFCurveAdapter.notifyDataSetChanged();

                });
    }


    private void setCommenPFInputValue(int position, String title, String content,
                                       float times, String unit,
                                       int maxLength, boolean showMinus) {
        CircleDialogUtils.showSPHInputValueDialog(CustomPFCurveActivity.this, title, content, unit, maxLength,

                value -> {
                    if (showMinus) {
                        // Counts '~' in the content; only text with exactly two ranges is
                        // validated and sent, any other count leaves the callback doing nothing.
                        int count = 0;
                        int index = 0;
                        while ((index = content.indexOf('~', index)) != -1) {
                            count++;
                            index++;
                        }
                        if (count == 2) {
                            // 两个范围，输入值落在任一范围内即可
                            String[] resultArray = content.split(",");

                            // For "(0.8~1)" this leaves "0.8~1", which split("~") turns into min
                            // 0.8 and max 1.
                            String substring1 = removeEnglishLetters(resultArray[0]);
                            String substring2 = removeEnglishLetters(resultArray[1]);

                            String[] split1 = substring1.split("~");
                            double min1 = Double.parseDouble(split1[0]);
                            double max1 = Double.parseDouble(split1[1]);

                            double values = Double.parseDouble(value);
                            String[] split2 = substring2.split("~");
                            double min2 = Double.parseDouble(split2[0]);
                            double max2 = Double.parseDouble(split2[1]);
                            // A value passes if it lies in either inclusive range; with
                            // (-1~-0.8),(0.8~1), 0.9 passes and 0.5 does not.
                            if ((values >= min1 && values <= max1) || (values >= min2 && values <= max2)) {
                                type=1;

                                //设置功率因数限制
                                int fuc[] = funsetPFLimit[position];
                                // For example 0.9 becomes register value 19000 and -0.8 becomes
                                // 2000.
                                fuc[2] = getWritePFValueReal(Double.parseDouble(value));
                                manager.sendMsg(fuc);

                                list.get(position).getBaseStrings().get(0).setValue(value + "");
                                customPFCurveAdapter.notifyDataSetChanged();

                            } else {
                                MyToastUtils.toast(getString(R.string.notice_out_of_range));
                            }
                            return;
                        }
                    }
                });
    }

    /**
     * Drops every character except digits, '~', '.' and '-', so labels, colons and brackets vanish
     * while negative decimals survive.
     */
    private String removeEnglishLetters(String str) {
        str = str.replaceAll("[^\\d~.-]+", "");
        return str;
    }


    /**
     * Advances to the next read request; after the last one it refreshes the list once, resets
     * count to 0 and dismisses the progress dialog.
     */
    private void getNextData() {
        if (count < funs.length - 1) {
            count++;
            getData(count);
        } else {

            customPFCurveAdapter.notifyDataSetChanged();

            count = 0;
            Mydialog.Dismiss();
        }
    }

    /**
     * 获取数据
     */
    private void getData(int index) {
        // Switching type to 0 makes the next reply be parsed as read data; an index past funs
        // sends nothing.
        type = 0;
        count = index;
        if (funs.length > index) {
            int[] fun = funs[index];
            manager.sendMsg(fun);
        }
    }


    private void parseMax(byte[] bytes, int index) {
        byte[] data = RegisterParseUtil.removePro17(bytes);
        // Only indexes 0 and 1 exist in funs, so other replies are stripped and ignored.
        if (index == 0 || index == 1) {

            parserLimitPointOFload(data, index);
        }

    }

    private void parserLimitPointOFload(byte[] paramArrayOfByte, int index) {
        int[] array = new int[4];
        // Takes four values at offsets 0, 2, 4 and 6 of the stripped payload, one for each group
        // in order.
        array[0] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(paramArrayOfByte, 0, 0, 1));
        array[1] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(paramArrayOfByte, 2, 0, 1));
        array[2] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(paramArrayOfByte, 4, 0, 1));
        array[3] = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(paramArrayOfByte, 6, 0, 1));
        for (int i = 0; i < array.length; i++) {
            List<BaseString> baseStrings = list.get(i).getBaseStrings();
            String value ;
            // Block 0 holds power factors and is decoded; block 1 holds percentages shown as raw
            // integers.
            if (index==0){
                value = String.valueOf(getReadPFValueReal(array[i]));
            }else {
                value = String.valueOf(array[i]);
            }

            baseStrings.get(index).setValue(value);

        }

    }

    /**
     * 写入参数时获取真实的功率因数限制
     */
    private int getWritePFValueReal(double paramDouble) {
        // Power factor to register: pf*10000 + 10000, rounded. For example, 0.9 gives 19000,
        // -0.8 gives 2000 and 1 gives 20000.
        return (int) Math.round(paramDouble * 10000.0D + 10000.0D);
    }

    /**
     * 写入参数时获取真实的功率因数限制百分比
     */
    private int getWriteValueReal(double paramDouble) {
        int realValue = 0;
        try {

            // Dividing by 1.0 and rounding gives the nearest whole number, so 55.6 is sent as 56;
            // if that throws, the value is truncated to 55 instead.
            long m = Math.round(Arith.div(paramDouble, 1.0));

            realValue = (int) m;
        } catch (Exception e) {
            e.printStackTrace();
            realValue = (int) paramDouble;
        }
        return realValue;
    }

    /**
     * 读取参数时获取真实的功率因数
     */
    private double getReadPFValueReal(int paramInt) {
        // Decodes raw = pf*10000 + 10000, so 19000 reads as 0.9 and 2000 as -0.8; a raw 10000 is
        // shown as 1 rather than 0.
        if (paramInt == 10000) {
            return 1;
        }
        return ((paramInt - 10000.0D) / 10000.0D);
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The right toolbar action rereads both blocks from the first request.
        if (item.getItemId() == R.id.right_action) {
            getData(0);
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects only when onPause ran first, which closed the socket.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    /**
     * Socket连接的回调
     */
    ConnectHandler connectHandler = new ConnectHandler() {


        @Override
        public void connectSuccess() {

            // Every successful connect, including reconnects, starts a full read from block 0.
            getData(0);

        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(CustomPFCurveActivity.this);

        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            MyControl.showTcpDisConnect(CustomPFCurveActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
        }


        @Override
        public void sendMessage(String messgae) {
            LogUtil.i("发送的消息:" + messgae);
        }

        @Override
        public void receiveMessage(String messgae) {
            LogUtil.i("接收的消息:" + messgae);

        }

        @Override
        public void receveByteMessage(byte[] messgae) {
            // A reply while type is 0 belongs to the read sequence; any invalid reply ends the
            // sequence and resets count.
            if (type == 0) {
                if (ModbusUtil.checkModbus(messgae)) {

                    parseMax(messgae, count);
                    getNextData();
                } else {
                    count = 0;
                    Mydialog.Dismiss();
                }

            } else {

                if (MaxUtil.checkReceiverFull(messgae)) {
                    // pValue is only set by the percentage dialog, so after a PF limit write this
                    // step is skipped; that row was already updated before sending.
                    if (position != -1 && subPosition != -1 && !TextUtils.isEmpty(pValue)) {
                        list.get(position).getBaseStrings().get(subPosition).setValue(pValue);
                        customPFCurveAdapter.notifyItemChanged(position);
                    }
                    Mydialog.Dismiss();
                    toast(R.string.android_key121);

                } else {
                    count = 0;
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }


                // Clearing the edit state and returning type to 0 means a later reply is handled
                // as read data.
                pValue = "";
                position = -1;
                subPosition = -1;
                type = 0;
            }


        }

        @Override
        public void socketClose() {

        }
    };
}
