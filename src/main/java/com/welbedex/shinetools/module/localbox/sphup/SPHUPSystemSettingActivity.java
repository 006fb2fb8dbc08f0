/*
 * Shows and edits a list of system settings for an SPHUP inverter over a local socket, using the
 * setting rows supplied by SPHUPConfigControl. Once the socket connects, it reads rows 0 to 3 in a
 * chain: each reply is parsed into fixed row positions, and then the next read is sent. The shared
 * field type tells the single receive callback whether a reply belongs to that read chain (0) or
 * to a write (1). Switches, pickers and the numeric input dialog update the row locally, put the
 * new value into index 2 of the row's function set, and send it. Opening a sub-screen or pausing
 * closes the socket, and onResume reconnects, which restarts the full read.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import android.content.Intent;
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
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPBatTypeActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPCheckFirmwareActivity;
import com.welbedex.shinetools.module.localbox.sphup.second.SPHUPPVVolActivity;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.widget.GridDivider;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SPHUPSystemSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    private DeviceSettingAdapter usParamsetAdapter;

    /**
     * Index of the row whose read command was sent last; getData sets it before each send, and it
     * selects both how the reply is parsed and which read follows.
     */
    private int currentPos = 1;
    /**
     * 0 while replies belong to the read chain, 1 after a write, when a reply is only checked for
     * success.
     */
    private int type = 0;

    private MenuItem item;
    private String[] rs485Select;
    /**
     * Set before leaving for a sub-screen and in onPause; onResume reconnects only when it is set,
     * so the first resume does not connect a second time alongside initData.
     */
    private boolean toOhterSetting = false;
    /**
     * Raw word read at index 1 of row 0's reply, kept so that toggling row 10 changes only bit 4
     * and writes the other bits back as they were read.
     */
    private int valueLVRTEnable;
    private String deviceType;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.系统配置);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // Tapping this relabelled menu item restarts the read chain through onMenuItemClick.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        // A non-empty title extra replaces the default title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);

        int dp_1 = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), dp_1, dp_1);
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);

        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

        deviceType = getIntent().getStringExtra("deviceType");
        // Every hard-coded position used below (0 to 11) indexes into this list, so its row order
        // must match them.
        List<ALLSettingBean> list = SPHUPConfigControl.getSettingList(SPHUPConfigControl.SphupSettingEnum.SPHUP_SYSTEM_SETTING, this);
        usParamsetAdapter.replaceData(list);

        connetSocket();
    }
    private SocketManager manager;

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect is posted 100 ms later on a Handler of the current thread, after the handler
        // has been registered with the manager.
        new Handler().postDelayed(() -> manager.connectSocket(),100);
    }


    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // Each successful connect, including reconnects after retry or resume, rereads
            // everything from row 0.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUPSystemSettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action reconnects, and connectSuccess then restarts the read chain.
            MyControl.showTcpDisConnect(SPHUPSystemSettingActivity.this, getString(R.string.disconnet_retry), () -> {
                connetSocket();
            });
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
        public void receveByteMessage(byte[] msg) {
            // The next read is sent whether or not the frame passes checkModbus or parses, so a
            // bad reply does not stall the chain.
            if (type == 0) {
                if (ModbusUtil.checkModbus(msg)) {
                    try {
                        parseMax(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Mydialog.Dismiss();
                    }
                }
                // Chain: the reply for row 0 sends row 1, the reply for row 1 sends row 2, and the
                // reply for row 2 sends row 3. The reply for row 3, or any other position,
                // dismisses the loading dialog.
                if (currentPos == 0) {
                    getData(1);
                } else if (currentPos == 1) {
                    getData(2);
                } else if (currentPos == 2) {
                    getData(3);
                } else if (currentPos == 3) {
                    Mydialog.Dismiss();
                } else {
                    Mydialog.Dismiss();
                }

            } else {
                // Write replies only report success or failure, and the loading dialog is
                // dismissed in both cases.
                if (MaxUtil.checkReceiverFull(msg)) {
                    Mydialog.Dismiss();
                    toast(R.string.all_success);
                } else {
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }
            }
        }

        @Override
        public void socketClose() {

        }
    };


    private void parseMax(byte[] msg) {
        // Offsets below index into the reply after RegisterParseUtil.removePro17 has been applied.
        byte[] newbs = RegisterParseUtil.removePro17(msg);
        // Row 0's reply fills three rows: index 0 fills row 0, index 3 fills row 1, and bit 4 of
        // index 1 fills the row 10 switch.
        if (currentPos == 0) {
            int value41 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(newbs, 0, 0, 1));
            usParamsetAdapter.getData().get(0).setValue(String.valueOf(value41));

            int evout1_mode = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(newbs, 3, 0, 1));
            usParamsetAdapter.getData().get(1).setValue(String.valueOf(evout1_mode));
            usParamsetAdapter.getData().get(1).setValueStr(String.valueOf(evout1_mode));

            valueLVRTEnable = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(newbs, 1, 0, 1));
            // Bit 4 of the raw word, for example 0x0013 >> 4 = 1, then & 1 = 1, so the switch is
            // on; 0x0003 gives 0.
            int lvrtEnable = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(newbs, 1, 0, 1)) >> 4 & 1;
            usParamsetAdapter.getData().get(10).setValue(String.valueOf(lvrtEnable));


        } else if (currentPos == 1) {
            // Row 1's read reply holds one value that selects an item of row 2; a value past the
            // end of the items leaves the text empty.
            ALLSettingBean paramclass = usParamsetAdapter.getData().get(2);
            int value = MaxWifiParseUtil.obtainValueOne(newbs);
            String item = "";
            if (value < paramclass.getItems().length) {
                item = paramclass.getItems()[value];
            }
            usParamsetAdapter.getData().get(2).setValue(String.valueOf(item));
            usParamsetAdapter.getData().get(2).setValueStr(String.valueOf(item));

        } else if (currentPos == 2) {
            // Row 2's reply fills rows 6 and 7 as item labels from indices 1061 and 1062, row 5
            // from index 1060, and row 8 from bit 7 of index 1008.
            ALLSettingBean paramclass = usParamsetAdapter.getData().get(6);
            ALLSettingBean paramclass1 = usParamsetAdapter.getData().get(7);
            int value11 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(newbs, 1061, 0, 1));
            String s11 = "";
            if (value11 < paramclass.getItems().length) {
                s11 = paramclass.getItems()[value11];
            }
            usParamsetAdapter.getData().get(6).setValue(s11);
            usParamsetAdapter.getData().get(6).setValueStr(s11);


            int value12 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(newbs, 1062, 0, 1));
            String s12 = "";
            if (value12 < paramclass1.getItems().length) {
                s12 = paramclass1.getItems()[value12];
            }
            usParamsetAdapter.getData().get(7).setValue(s12);
            usParamsetAdapter.getData().get(7).setValueStr(s12);

            int maxReactive = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(newbs, 1060, 0, 1));
            usParamsetAdapter.getData().get(5).setValue(String.valueOf(maxReactive));

            int evval = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(newbs, 1008, 0, 1));
            // Bit 7 of the raw value, for example 0x0080 gives 1 and 0x007F gives 0.
            int amlfvwVar = evval >> 7 & 1;
            usParamsetAdapter.getData().get(8).setValue(String.valueOf(amlfvwVar));


        } else if (currentPos == 3) {
            // Row 3's reply fills row 4 with a one-based code: 1 to 3 map to items[value - 1], and
            // any other value is shown as its number, for example 2 gives items[1] and 5 gives
            // "5".
            ALLSettingBean paramclass = usParamsetAdapter.getData().get(4);

            int value = MaxWifiParseUtil.obtainValueOne(newbs);
            String item = "";
            // The check value <= length keeps value - 1 inside the array; the writes in
            // setSelectItem use the same one-based mapping (posi + 1).
            if (value >= 1 && value <= 3 && value <= paramclass.getItems().length) {
                item = paramclass.getItems()[value - 1];
            } else {
                item += value;
            }
            usParamsetAdapter.getData().get(4).setValue(item);
            usParamsetAdapter.getData().get(4).setValueStr(item);

        }
        // The list is redrawn once after any branch.
        usParamsetAdapter.notifyDataSetChanged();
    }



    /**
     * Turns a raw value into display text: row 1 is scaled by the row's multiplier plus its unit,
     * and rows 6 and 7 become item labels. Any other row, and any out-of-range index, stays as the
     * plain number.
     */
    public String getReadValueReal(int position, int value) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        String[] items = bean.getItems();
        String text = String.valueOf(value);

        float mul = bean.getMul();
        String unit = bean.getUnit();
        switch (position) {
            case 1:
                //mul = p*mul+unit
                boolean mulRounding = (int) (mul) == mul;
                if (mulRounding) {
                    int mulInt = (int) mul;
                    text = value * mulInt + unit;
                } else {
                    //mul默认保留两位小数
                    text = Arith.mul(value, mul, 2) + unit;
                }
                break;
            case 6:
            case 7:
                if (value < items.length) {
                    text = items[value];
                }
                break;
            default:
                break;
        }
        return text;
    }


    /**
     * Parameter and field are set before sending so the reply is parsed as this row; a position at
     * or past the list size sends nothing.
     */
    private void getData(int currentPos) {
        type = 0;
        this.currentPos = currentPos;
        List<ALLSettingBean> list = usParamsetAdapter.getData();
        if (list.size() > currentPos) {
            int[] funSet = list.get(currentPos).getFuns();
            manager.sendMsg(funSet);
        }


    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.right_action:
                getData(0);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        String title = bean.getTitle();
        switch (position) {
            case 1:
                setInputValue(position, title, bean.getHint(), bean.getMul(), 1);
                break;
            case 2:
            case 4:
            case 6:
            case 7:
                setSelectItem(position, title);
                break;
            case 3:
                // The socket is closed and the flag set before leaving, so onResume reconnects and
                // rereads on return.
                toOhterSetting = true;
                manager.disConnectSocket();
                Intent pvVolIntent = new Intent(mContext, SPHUPPVVolActivity.class);
                pvVolIntent.putExtra("deviceType", deviceType);
                pvVolIntent.putExtra("title", title);
                startActivity(pvVolIntent);
                break;
            case 9:
                toOhterSetting = true;
                manager.disConnectSocket();
                Intent batteryIntent = new Intent(mContext, SPHUPBatTypeActivity.class);
                batteryIntent.putExtra("deviceType", deviceType);
                batteryIntent.putExtra("title", title);
                startActivity(batteryIntent);
                break;
            case 11:
                toOhterSetting = true;
                manager.disConnectSocket();
                Intent firmwareIntent = new Intent(mContext, SPHUPCheckFirmwareActivity.class);
                firmwareIntent.putExtra("title", title);
                startActivity(firmwareIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void oncheck(boolean b, int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        usParamsetAdapter.getData().get(position).setValue(b ? "1" : "0");
        usParamsetAdapter.notifyDataSetChanged();

        type = 1;
        int[] funs = bean.getFunSet();
        if (position == 10) {
            // toggle bit 4 of the stored register value
            funs[2] = b ? valueLVRTEnable | 0x10 : (valueLVRTEnable & 0xFFEF);
            // The written word becomes the base for the next toggle.
            valueLVRTEnable = funs[2];
        } else {
            funs[2] = b ? 1 : 0;
        }
        manager.sendMsg(funs);

    }


    /**
     * Lists the row's items; the chosen index is written as is, except for row 4, which is written
     * one-based to match its parsing. For example, picking the first entry of row 4 writes 1.
     */
    private void setSelectItem(int position, String title) {
        List<ALLSettingBean> list = usParamsetAdapter.getData();
        if (list.size() > position) {
            ALLSettingBean paramclass = list.get(position);
            String[] items = paramclass.getItems();
            List<String> lists = new ArrayList<>(Arrays.asList(items));

            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(lists, (v, parent, posi, id) -> {
                        usParamsetAdapter.getData().get(position).setValueStr(lists.get(posi));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funs = paramclass.getFunSet();
                        if (position == 4) {
                            funs[2] = posi + 1;
                        } else {
                            funs[2] = posi;
                        }

                        manager.sendMsg(funs);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());


        }
    }


    private void setInputValue(int position, String title, String hint, float mul, int inputType) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", inputType, result -> {
            double doubleValue = Double.parseDouble(result);
            // Row 1 accepts only 0 to 100.
            if (position == 1 & (doubleValue < 0 || doubleValue > 100)) {
                toast(R.string.m620超出设置范围);
                return;
            }

            // Row 3 is limited to 0 to 6553.4.
            if (doubleValue < 0 || doubleValue > 6553.4) {
                if (position == 3) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }


            String s = 	"" + result;
            usParamsetAdapter.getData().get(position).setValueStr(s);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(doubleValue));
            usParamsetAdapter.notifyDataSetChanged();

            List<ALLSettingBean> list = usParamsetAdapter.getData();
            if (list.size() > position) {
                ALLSettingBean paramclass = list.get(position);
                type = 1;
                int[] funs = paramclass.getFunSet();
                // The displayed number is divided by the row multiplier and rounded, for example
                // 12.34 with mul 0.1 gives 123.4, which is written as 123.
                int value = getWriteValueReal(Double.parseDouble(result), mul);
                funs[2] = value;
                manager.sendMsg(funs);
            }
        });
    }

    /**
     * Converts a display value to the raw integer written to the device, rounding to the nearest;
     * if Arith.div throws, p is truncated instead, for example 7.9 becomes 7.
     */
    public int getWriteValueReal(double p, float mul) {
        int big;
        try {
            big = (int) Math.round(Arith.div(p, mul));
        } catch (Exception e) {
            e.printStackTrace();
            big = (int) p;
        }
        return big;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnecting leads to connectSuccess, which rereads all rows from row 0.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set on every pause, so any later resume reconnects.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }
}
