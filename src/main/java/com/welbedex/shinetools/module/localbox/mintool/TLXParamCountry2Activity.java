/*
 * Drives one select row tied to a single register over one socket. initData builds the row from
 * the quick_countries list and connects 100 ms later, and connectSuccess then reads the register
 * through the row's funs array. The reply is shown as the list entry at that index, and picking an
 * entry in the dialog writes its index through setCountry with function 6. The type field is set
 * before each send, so receveByteMessage knows whether a reply is a read to show or a write echo
 * to check. The toolbar's right action rereads the register.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mylhyl.circledialog.CircleDialog;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The country (grid code) page the quick pages open, written on ToolOnlyReadActivity (read one
 * register, pick a value from a list, write it) with the quick pages' row list: one row shows the
 * country the inverter holds; picking another writes its list index. The country code is taken at
 * register 124, the last of the range 0..124 the quick lists' country rows read (a guess: the
 * register is named nowhere). Extras: "title", "type".
 */
public class TLXParamCountry2Activity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    /**
     * Serves as both the read range (124..124, a single register) and the write target.
     */
    public static final int COUNTRY_REGISTER = 124;

    private DeviceSettingAdapter usParamsetAdapter;
    private SocketManager manager;
    private int type = 0;//0 读取 1 设置

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppCompatTextView tvTitle = findViewById(R.id.tv_title);
        initToobar(toolbar);
        tvTitle.setText(R.string.m国家安规);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        toolbar.inflateMenu(R.menu.comment_right_menu);
        MenuItem item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        RecyclerView rvSetting = findViewById(R.id.rv_setting);
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int px = (int) getResources().getDimension(R.dimen.dp_1);
        rvSetting.addItemDecoration(new GridDivider(ContextCompat.getColor(this, R.color.white), px, px));
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The list index doubles as the register value: entry k is written as k, and a read value
        // of k shows entry k.
        ALLSettingBean bean = new ALLSettingBean();
        bean.setTitle(getString(R.string.m国家安规));
        bean.setItemType(DeviceSettingAdapter.SELECT);
        bean.setUuid("UUID_COUNTRY");
        bean.setUnit("");
        bean.setHint("");
        bean.setMul(1);
        bean.setItems(getResources().getStringArray(R.array.quick_countries));
        // Reads only the one register. The write array's third slot is filled with the chosen
        // index at send time.
        bean.setFuns(new int[]{3, COUNTRY_REGISTER, COUNTRY_REGISTER});
        bean.setFunSet(new int[]{6, COUNTRY_REGISTER, 0});
        List<ALLSettingBean> list = new ArrayList<>();
        list.add(bean);
        usParamsetAdapter.replaceData(list);
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    private void getData() {
        type = 0;
        // Sends the row's own read array, so changing funs on the row changes what is read.
        manager.sendMsg(usParamsetAdapter.getData().get(0).getFuns());
    }

    private final ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            getData();
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(TLXParamCountry2Activity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // Retrying runs initData again, which replaces the row and creates a new SocketManager
            // before reconnecting.
            MyControl.showTcpDisConnect(TLXParamCountry2Activity.this, getString(R.string.disconnet_retry), () -> initData());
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
            Mydialog.Dismiss();
            if (type == 0) {
                if (ModbusUtil.checkModbus(bytes)) {
                    // obtainValueOne takes the single register from the payload that removePro17
                    // leaves.
                    int code = MaxWifiParseUtil.obtainValueOne(RegisterParseUtil.removePro17(bytes));
                    ALLSettingBean bean = usParamsetAdapter.getData().get(0);
                    String[] items = bean.getItems();
                    // The raw code is kept as the row's value even when no list entry matches it.
                    bean.setValue(String.valueOf(code));
                    // A code past the list shows as the number.
                    bean.setValueStr(code < items.length ? items[code] : String.valueOf(code));
                    usParamsetAdapter.notifyDataSetChanged();
                }
            } else if (MaxUtil.checkReceiverFull(bytes)) {
                toast(R.string.android_key121);
            } else {
                toast(R.string.android_key3129);
            }
        }

        @Override
        public void socketClose() {
        }
    };

    /** Writes country index code and shows it. */
    void setCountry(int code) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(0);
        bean.setValue(String.valueOf(code));
        // When called from onItemClick, code is the dialog position, so it always lies inside the
        // list and this index is in range.
        bean.setValueStr(bean.getItems()[code]);
        usParamsetAdapter.notifyDataSetChanged();
        type = 1;
        int[] funSet = bean.getFunSet();
        funSet[2] = code;
        // Each write reuses the row's funSet array with its third slot overwritten by the new
        // code.
        manager.sendMsg(funSet);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any tap opens the dialog, since the page has only one row. The items are copied into a
        // list for CircleDialog.
        List<String> items = new ArrayList<>(Arrays.asList(usParamsetAdapter.getData().get(0).getItems()));
        new CircleDialog.Builder()
                .setTitle(getString(R.string.countryandcity_first_country))
                .setWidth(0.7f)
                .setGravity(Gravity.CENTER)
                .setMaxHeight(0.5f)
                .setItems(items, (parent, v, pos, id) -> {
                    // The picked position is written directly as the country code.
                    setCountry(pos);
                    return true;
                })
                .setNegative(getString(R.string.all_no), null)
                .show(getSupportFragmentManager());
    }

    @Override
    public void oncheck(boolean isChecked, int position) {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            // Rereads over the connection already open. The reply is handled as a read because
            // getData resets type to 0.
            getData();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData has created the manager.
        if (manager != null) manager.disConnectSocket();
    }
}
