/*
 * Shows the grid-code settings as a list: rows 0–6 open their own setting screens, and row 7 holds
 * a single value that is read from and written to the device over a socket. Loading data and the
 * toolbar action both send row 7's read command, and every reply arrives in connectHandler, which
 * branches on type: 0 means a read to parse into row 7, 1 means a write to confirm. Each pause
 * disconnects and sets toOhterSetting, so the next resume reconnects through a new SocketManager.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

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
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPACVolProtectActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPFreProtectActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPFreqActiveActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPGridSyncRangeActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPPFSettingActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPRisSlopeActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPVolReactiveActivity;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes list-item clicks and toolbar menu clicks; the child check callback does nothing.
 */
public class SPHUPGridCodeSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private MenuItem item;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    /**
     * Row whose read reply is awaited; parseMax only acts when this is 7.
     */
    private int currentPos = 0;
    private SocketManager manager;
    private DeviceSettingAdapter usParamsetAdapter;
    private String deviceType;
    private int type = 0;//1修改 0查询
    /**
     * Write frames sent one after another, with nowIndex pointing at the frame last sent; each
     * confirmed reply sends the next one.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    /**
     * Starts false, so the first resume does not connect a second time after initData has already
     * connected.
     */
    private boolean toOhterSetting = false;


    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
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
        // Relies on manager having been created by connetSocket during initData.
        manager.disConnectSocket();
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.市电码参数设置);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        deviceType = getIntent().getStringExtra("deviceType");
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int size = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider itemDecoration = new GridDivider(ContextCompat.getColor(this, R.color.white), size, size);
        rvSetting.addItemDecoration(itemDecoration);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The fixed positions 0–7 used in onItemClick and getData(7) assume this list's order.
        List<ALLSettingBean> settingList = SPHUPConfigControl.getSettingList(SPHUPConfigControl.SphupSettingEnum.SPHUP_GRID_CODE_SETTING, this);
        usParamsetAdapter.replaceData(settingList);
        connetSocket();
    }


    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // The read is sent only once the socket is up, so sendMsg never runs before a
            // connection exists.
            getData(7);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUPGridCodeSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry builds a new SocketManager through connetSocket instead of reusing the
            // closed one.
            MyControl.showTcpDisConnect(SPHUPGridCodeSettingActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void sendMessage(String msg) {
            LogUtil.i("发送的消息:" + msg);
        }

        @Override
        public void receiveMessage(String msg) {
            LogUtil.i("接收的消息:" + msg);
        }

        @Override
        public void receveByteMessage(byte[] bytes) {
            if (type == 0) {
                // Frames that fail the Modbus check are ignored, and the wait dialog stays open.
                if (ModbusUtil.checkModbus(bytes)) {
                    parseMax(bytes);
                    Mydialog.Dismiss();
                }
            } else {
                if (MaxUtil.checkReceiverFull(bytes)) {
                    // With three queued frames, nowIndex goes 0, 1, 2 and then finishes; with an
                    // empty queue, size - 1 is -1, so the first full reply goes straight to
                    // completion.
                    if (nowIndex < nowSetItem.size() - 1) {
                        nowIndex++;
                        manager.sendMsg(nowSetItem.get(nowIndex));
                    } else {
                        nowSetItem.clear();
                        Mydialog.Dismiss();
                        nowIndex = 0;
                        toast(R.string.android_key121);
                    }
                } else {
                    // Any reply that fails checkReceiverFull ends the write with the failure
                    // toast.
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }

        @Override
        public void socketClose() {

        }
    };

    /**
     * Each call replaces manager and registers connectHandler on it, then starts connecting 100 ms
     * later through a Handler on the calling thread.
     */
    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }


    private void parseMax(byte[] bytes) {
        // Strips the frame wrapper so that obtainValueOne reads the register value.
        bytes = RegisterParseUtil.removePro17(bytes);
        if (currentPos == 7) {
            int i = MaxWifiParseUtil.obtainValueOne(bytes);
            ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(currentPos);
            // The value and its display text are both the raw register value scaled by the row's
            // multiplier.
            allSettingBean.setValue(getReadValueReal(i, allSettingBean.getMul(),""));
            allSettingBean.setValueStr(getReadValueReal(i, allSettingBean.getMul(),""));
            usParamsetAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Setting type to 0 first makes the reply go through the read branch; if pos is beyond the
     * list, nothing is sent.
     */
    private void getData(int pos) {
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            ALLSettingBean allSettingBean = data.get(pos);
            int[] funs = allSettingBean.getFuns();
            manager.sendMsg(funs);
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                getData(7);
                break;
        }
        return true;
    }

    @Override
    public void oncheck(boolean ischecked, int adapterpos) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        switch (position) {
            case 0:
                startActivity(new Intent(mContext, SPHUPPFSettingActivity.class));
                break;
            case 1:
                Intent intent = new Intent(mContext, SPHUPFreqActiveActivity.class);
                intent.putExtra("deviceType", deviceType);
                startActivity(intent);
                break;
            case 2:
                Intent volReactiveIntent = new Intent(mContext, SPHUPVolReactiveActivity.class);
                volReactiveIntent.putExtra("deviceType", deviceType);
                startActivity(volReactiveIntent);
                break;
            case 3:
                startActivity(new Intent(mContext, SPHUPRisSlopeActivity.class));
                break;
            case 4:
                Intent acVolProtectIntent = new Intent(mContext, SPHUPACVolProtectActivity.class);
                acVolProtectIntent.putExtra("deviceType", deviceType);
                startActivity(acVolProtectIntent);
                break;
            case 5:
                Intent freProtectIntent = new Intent(mContext, SPHUPFreProtectActivity.class);
                freProtectIntent.putExtra("deviceType", deviceType);
                startActivity(freProtectIntent);
                break;
            case 6:
                Intent gridSyncRangeIntent = new Intent(mContext, SPHUPGridSyncRangeActivity.class);
                gridSyncRangeIntent.putExtra("deviceType", deviceType);
                startActivity(gridSyncRangeIntent);
                break;
            case 7:
                // For user_type 1, row 7 is view-only.
                if (user_type == 1) return;
                setInputValue(position, title, allSettingBean.getHint(), allSettingBean.getMul(), 10);
                break;

        }


    }


    private void setInputValue(int position, String title, String hint, float mul, int maxlength) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", maxlength, input -> {
            // Double.parseDouble throws on text that is not a number.
            final double dvalue = Double.parseDouble(input);
            // The accepted range is 1 to 5999.9 inclusive; for example, 0.5 or 6000 is rejected
            // and nothing is sent.
            if (dvalue < 1 || dvalue > 5999.9) {
                toast(R.string.m620超出设置范围);
                return;
            }
            // The list shows the new value before the device confirms it.
            usParamsetAdapter.getData().get(position).setValueStr(input);
            usParamsetAdapter.getData().get(position).setValue(dvalue + "");
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean allSettingBean = data.get(position);
                // This must be set before sendMsg so the reply is handled as a write.
                type = 1;

                int[] funSet = allSettingBean.getFunSet();
                String value = input;
                // Index 2 of the write frame carries the scaled value; with mul 0.1, an input of
                // 50 becomes 500.
                funSet[2] = getWriteValueReal(Double.parseDouble(value), mul);
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * Divides by the multiplier and rounds to the nearest int: 12.34 with mul 0.1 gives 123.4,
     * which rounds to 123. If Arith.div throws, the value is truncated unscaled.
     */
    public int getWriteValueReal(double value, float mul) {
        try {
            Double dValue;
            Double dMu;
            dValue = value;
            dMu = (double) mul;
            return (int) Math.round(Arith.div(dValue, dMu));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) value;
    }

    /**
     * The inverse of getWriteValueReal: the raw value is multiplied by mul and unit is appended.
     */
    public String getReadValueReal(int value, float mul, String unit) {
        int mulInt = (int) mul;
        // A whole-number multiplier such as 10.0 uses integer multiplication, so raw 25 gives
        // "250". A fractional one such as 0.1 (mulInt 0) goes through Arith.mul with scale 2,
        // giving about 123.4 for raw 1234.
        boolean b = (mulInt == mul);
        if (b) {
            return value * mulInt + unit;
        } else {
            return Arith.mul(value, mul, 2) + unit;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
