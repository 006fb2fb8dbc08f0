/*
 * Reads two device settings over a socket and lets the user write them back, using the
 * ALLSettingBean rows that MaxConfigControl supplies for the capacitive reactive power item. After
 * the socket connects, getData sends one row's read command, the reply is parsed into the row at
 * currentPos, and getInductive requests the next row until the last has answered. Editing row 0 or
 * toggling a switch sets type to 1 and queues commands from the row's threeFunSet in nowSetItem;
 * the first is sent at once and each accepted reply sends the next. All replies share one handler,
 * so the type, currentPos and nowIndex fields decide how each is read.
 */
package com.welbedex.shinetools.module.localbox.pfsetting;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.max.config.MaxConfigControl;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class CapacitiveActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {


    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    private MaxConfigControl.MaxSettingEnum enum_item;
    private DeviceSettingAdapter usParamsetAdapter;
    private MenuItem item;

    /**
     * Row whose read reply is expected next; getData sets it before each request and the parser
     * picks the row from this field, not from the reply.
     */
    private int currentPos = 0;
    private SocketManager manager;
    private int type = 0; //0读 1写

    /**
     * Set on every pause, which also drops the socket, so only a resume after a pause reconnects;
     * the first connection comes from initData.
     */
    private boolean toOhterSetting = false;

    /**
     * Write commands still to send, in order; nowIndex points at the one whose reply is awaited.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    //当前修改的值
    private int nowIndex = 0;


    /**
     * Receives socket events from SocketManager; read results and write acknowledgements both
     * arrive in receveByteMessage.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(CapacitiveActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            MyControl.showTcpDisConnect(CapacitiveActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
        }

        @Override
        public void sendMessage(String str) {
            LogUtil.i("发送的消息:" + str);
        }

        @Override
        public void receiveMessage(String str) {
            LogUtil.i("接收的消息:" + str);
        }

        @Override
        public void receveByteMessage(byte[] msg) {
            // type, set by getData or the write paths before sending, decides whether this reply
            // is a read result or a write acknowledgement.
            if (type == 0) {
                if (ModbusUtil.checkModbus(msg)) {
                    parseMax(msg);
                }
                // The next read goes out whether or not the reply passed checkModbus, so a bad
                // reply just leaves that row's shown value unchanged.
                getInductive();
            } else {//写后的回码
                if (MaxUtil.checkReceiverFull(msg)) {
                    // With two queued commands, the first reply finds nowIndex 0, below 1, so the
                    // second is sent; its reply finds 1, not below 1, so the queue is cleared.
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // A rejected reply stops the sequence; later queued commands are not sent and
                    // nowIndex returns to 0.
                    Mydialog.Dismiss();
                    nowIndex = 0;
                    toast(R.string.android_key3129);
                }
            }
        }

        @Override
        public void socketClose() {

        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_max_grid_code_third;
    }


    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3091);
        toolbar.setOnMenuItemClickListener(CapacitiveActivity.this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        rvSystem.setLayoutManager(new LinearLayoutManager(CapacitiveActivity.this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dimension = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(CapacitiveActivity.this, R.color.white), dimension, dimension);
        rvSystem.addItemDecoration(gridDivider);
        rvSystem.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
        // An optional title extra replaces the default title set above.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initData() {
        // Only curpos 4 changes anything here by renaming row 0; any other value, or a missing
        // extra (default 0), keeps the list's own title.
        int exContent = getIntent().getIntExtra("curpos", 0);
        enum_item = MaxConfigControl.MaxSettingEnum.MAX_GRID_THIRE_CAPACITIVE_REACTIVE_POWER;
        List<ALLSettingBean> islandingBeans = MaxConfigControl.getSettingList(enum_item, CapacitiveActivity.this);
        if (exContent == 4) {
            //容性PF
            islandingBeans.get(0).setTitle(getString(R.string.m401容性PF));
        }
        // Rows must be in the adapter before connecting, because getData and getInductive take
        // their count and commands from it.
        usParamsetAdapter.replaceData(islandingBeans);
        connetSocket();
    }


    private void connetSocket() {
        // A new SocketManager is made on every call, so a reconnect never reuses the one onPause
        // disconnected.
        manager = new SocketManager(CapacitiveActivity.this);
        manager.onConect(connectHandler);
        // The connect runs 100 ms later, after the handler above has been registered.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }




    /**
     * Requests the row after currentPos, or dismisses the wait dialog once row len - 1 has
     * answered.
     */
    private void getInductive() {
        int len = usParamsetAdapter.getData().size();
        if (currentPos < len - 1) {
            getData(++currentPos);
        } else {//读取完了
            Mydialog.Dismiss();
        }
    }

    /**
     * Passes the reply through RegisterParseUtil.removePro17, stores the value in the row chosen
     * by currentPos, then redraws the list.
     */
    private void parseMax(byte[] mDatas) {
        byte[] datas = RegisterParseUtil.removePro17(mDatas);
        parserInductiveReac(datas);
        usParamsetAdapter.notifyDataSetChanged();
    }

    private void parserInductiveReac(byte[] datas) {
        // Both rows store the int from MaxWifiParseUtil.obtainValueOne with no mul applied; any
        // other position is ignored.
        switch (currentPos) {
            case 0://容性PF
                LogUtil.i("感性载率");
                parserItems(datas, 0);
                break;
            case 1://记忆使能
                int remeber = MaxWifiParseUtil.obtainValueOne(datas);
                LogUtil.i("记忆使能:" + remeber);
                usParamsetAdapter.getData().get(1).setValue(String.valueOf(remeber));
                usParamsetAdapter.getData().get(1).setValueStr(("" + remeber));
                break;
        }
    }

    /**
     * 获取真实的显示数据
     */
    public String getReadValueReal(int value, float mul, String str) {
        // Value 5 with mul 1.0 gives multemp 1, equal to mul, so integer math returns "5" plus
        // str; mul 0.1 gives multemp 0, not equal, so Arith.mul is used with 2 as its last
        // argument.
        int multemp = (int) mul;
        if (multemp == mul) {
            return (value * multemp) + str;
        } else {
            return Arith.mul(value, mul, 2) + str;
        }

    }

    private void parserItems(byte[] datas, int index) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(index);
        int value = MaxWifiParseUtil.obtainValueOne(datas);
        bean.setValueStr(String.valueOf(value));
        bean.setValue(String.valueOf(value));
    }

    private void getData(int pos) {
        // Marks the next reply as a read result; a pos beyond the list sends nothing, so no reply
        // and no further reads follow.
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> islandingBeans = usParamsetAdapter.getData();

        if (islandingBeans.size() > pos) {
            ALLSettingBean allSettingBean = islandingBeans.get(pos);
            LogUtil.i("-------------------请求获取:" + allSettingBean.getTitle() + "----------------");
            int[] funs = allSettingBean.getFuns();
            manager.sendMsg(funs);
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                getData(0);
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // user_type 1 ignores the click without feedback, while oncheck shows a toast for the same
        // case.
        if (user_type == 1) {
            return;
        }
        inDuctiveReactive(position);
    }

    private void inDuctiveReactive(int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String name = allSettingBean.getTitle();
        float mul = allSettingBean.getMul();
        String hint = allSettingBean.getHint();
        switch (position) {

            case 0://容性PF
                setInputValue(position, name, hint, mul);
                break;
        }
    }


    /**
     * 设置只跟输入框的内容有关
     */
    private void setInputValue(int postion, String title, String hint, float mul) {
        // The typed text is stored and shown before any write reply, so a failed write leaves the
        // new text on screen until the next read.
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", content -> {
            double value = Double.parseDouble(content);
            String showContent = "" + content;
            usParamsetAdapter.getData().get(postion).setValueStr(showContent);
            usParamsetAdapter.getData().get(postion).setValue(String.valueOf(value));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> islandingBeans = usParamsetAdapter.getData();
            if (islandingBeans.size() > postion) {
                ALLSettingBean allSettingBean = islandingBeans.get(postion);

                // Row 1's stored value sets the second command's third element: "1" gives 1,
                // anything else, null included, gives 0.
                String select = islandingBeans.get(1).getValue();
                int select_value = "1".equals(select) ? 1 : 0;

                LogUtil.i("-------------------设置" + allSettingBean.getTitle() + "----------------");
                type = 1;
                int[] funs = allSettingBean.getFunSet();
                // The third element of the row's set command receives the input scaled by
                // getWriteValueReal.
                funs[2] = getWriteValueReal(Double.parseDouble(content), mul);
                nowSetItem.clear();
                // threeFunSet[0] becomes the queue: slot 0 is the command just filled, slot 1
                // carries row 1's state; only slot 0 goes out here and receveByteMessage sends the
                // rest.
                int[][][] threeFunSet = allSettingBean.getThreeFunSet();
                int[][] threeset = threeFunSet[0];
                threeset[0] = funs;
                threeset[1][2] = select_value;
                for (int[] itemFunset : threeset) {
                    nowSetItem.add(itemFunset);
                }
                manager.sendMsg(funs);
            }
        });
    }

    /**
     * 只设置输入框的内容
     */
    private void setCommenInputValue(int postion, String title, String hint, float mul) {
        // Single-command variant of setInputValue: stores the input and sends only the row's set
        // command, without touching nowSetItem.
        CircleDialogUtils.showInputValueDialog(this, title, hint, "", content -> {
            double value = Double.parseDouble(content);
            String showContent = "" + content;
            usParamsetAdapter.getData().get(postion).setValueStr(showContent);
            usParamsetAdapter.getData().get(postion).setValue(String.valueOf(value));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> islandingBeans = usParamsetAdapter.getData();
            if (islandingBeans.size() > postion) {
                ALLSettingBean allSettingBean = islandingBeans.get(postion);
                type = 1;
                int[] funs = allSettingBean.getFunSet();
                funs[2] = getWriteValueReal(Double.parseDouble(content), mul);
                manager.sendMsg(funs);
            }
        });
    }

    @Override
    public void oncheck(boolean check, int postion) {
        if (user_type == 1) {
            MyToastUtils.toast(R.string.android_key2321);
            return;
        }
        inductiveOncheck(check, postion);
    }

    private void inductiveOncheck(boolean check, int postion) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(postion);
        usParamsetAdapter.getData().get(postion).setValue(String.valueOf(check ? 1 : 0));
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        LogUtil.i("-------------------设置" + allSettingBean.getTitle() + "----------------");
        int[] funs = allSettingBean.getFunSet();
        funs[2] = check ? 1 : 0;

        // Row 0's stored value is re-sent with the switch change; if it does not parse, value
        // stays 0 and that is what gets scaled and written.
        ALLSettingBean valueBean = usParamsetAdapter.getData().get(0);
        String valueProtemp = valueBean.getValue();
        float valueTempMul = valueBean.getMul();
        double value = 0;
        try {
            value = Double.parseDouble(valueProtemp);
        } catch (NumberFormatException e) {

        }

        nowSetItem.clear();
        int[][][] threeFunSet = allSettingBean.getThreeFunSet();

        // Slot 0 gets row 0's value and slot 1 the toggled row's command, so the value is written
        // before the switch state.
        int[][] threeset = threeFunSet[0];
        threeset[0][2] = getWriteValueReal(value, valueTempMul);
        threeset[1] = funs;
        for (int[] itemFunset : threeset) {
            nowSetItem.add(itemFunset);
        }

        manager.sendMsg(nowSetItem.get(0));//容性
    }

    /**
     * 获取 写入设备的真实数据
     */
    public int getWriteValueReal(double value, float mul) {
        // Rounds the result of Arith.div(value, mul) to the nearest whole number and narrows it to
        // int; if that call throws, the input is truncated instead, so 3.7 becomes 3.
        int real = 0;
        try {
            long temp = Math.round(Arith.div(value, mul));
            real = (int) temp;

        } catch (Exception e) {
            e.printStackTrace();
            real = (int) value;
        }
        return real;
    }

    @Override
    protected void onResume() {
        super.onResume();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
