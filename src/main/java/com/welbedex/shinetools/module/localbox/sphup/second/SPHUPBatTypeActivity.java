/*
 * Reads and writes a group of device settings over a socket, with a row layout that depends on
 * whether the intent's deviceType is "SPH4-10K UP". initData builds the rows and connects. Once
 * connected, getData sends row 0's read command, and parseMax turns the reply into displayed
 * values and a row set that collapses to row 0 when the first field is 1. Tapping a row opens a
 * pick list or a range-checked input dialog. The chosen value is scaled by the row's multiplier,
 * placed in that row's write command and sent. The shared type flag decides whether a reply is
 * handled as read data or as a write acknowledgement, so each send sets it first.
 */
package com.welbedex.shinetools.module.localbox.sphup.second;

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
import com.welbedex.shinetools.module.localbox.sphup.SPHUPConfigControl;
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

public class SPHUPBatTypeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    /**
     * Every row bean the screen can show, in config order. The adapter holds filtered lists of
     * these same objects, so values set on an adapter row are also set here.
     */
    private List<ALLSettingBean> settingList;
    private MenuItem item;
    private DeviceSettingAdapter usParamsetAdapter;
    private int currentPos = 1;
    private SocketManager manager;
    /**
     * 0 means the next reply is read data for parseMax, and 1 means it is a write acknowledgement.
     * getData sets 0, and each send from a dialog sets 1.
     */
    private int type = 0;
    /**
     * Set in onPause so that onResume knows to reconnect the socket it closed.
     */
    private boolean toOhterSetting = false;
    /**
     * Write commands to be sent one after another, with nowIndex pointing at the one last sent.
     * Both are reset once the last one is acknowledged.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    private String deviceType;

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        // Fallback title, replaced below when the intent supplies a non-empty "title".
        tvTitle.setText(R.string.frequency_droop);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // Read once here and compared with equals in initData, parseMax and the dialogs, so the
        // intent must carry it.
        deviceType = getIntent().getStringExtra("deviceType");
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<ALLSettingBean>(), this);
        int dp1 = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), dp1, dp1);
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        settingList = SPHUPConfigControl.getSettingList(SPHUPConfigControl.SphupSettingEnum.SPHUP_BAT_TYPE, this);
        // For any model other than "SPH4-10K UP", rows 1, 2 and 4 get two-decimal multipliers and
        // range hints, and row 3 is left out. Adapter positions 0-3 then map to config rows 0, 1,
        // 2 and 4. The other model shows all five rows and gets its own write command for row 0.
        if(!deviceType.equals("SPH4-10K UP")) {
            settingList.get(1).setHint(getString(R.string.android_key3048) + ":55~59.2V");
            settingList.get(2).setHint(getString(R.string.android_key3048) + ":46~50.0V");
            settingList.get(4).setHint(getString(R.string.android_key3048) + ":1~83.00A");
            settingList.get(1).setMul(0.01f);
            settingList.get(2).setMul(0.01f);
            settingList.get(4).setMul(0.01f);
            List<ALLSettingBean> list = new ArrayList<>();
            list.add(settingList.get(0));
            list.add(settingList.get(1));
            list.add(settingList.get(2));
            list.add(settingList.get(4));
            usParamsetAdapter.replaceData(list);
        } else {
            settingList.get(0).setFunSet(new int[]{6, 698, 0});
            usParamsetAdapter.replaceData(settingList);
        }
        // Connecting starts the first read through connectSuccess, so the rows must already be in
        // the adapter here.
        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect is posted 100 ms later on the current thread's looper instead of being run
        // directly.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    /**
     * SocketManager callbacks drive the screen. A connection triggers the read, failures
     * disconnect and prompt the user, and byte replies are routed by type.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void connectSuccess() {
            // A single read of row 0 is enough, because parseMax fills every row from that one
            // reply.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHUPBatTypeActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a fresh SocketManager rather than
            // reusing this one.
            MyControl.showTcpDisConnect(SPHUPBatTypeActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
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
            // A read reply must pass the Modbus check; one that fails is dropped and the waiting
            // dialog stays up. Parse errors are caught so the dialog is still dismissed.
            if (type == 0) {
                if (ModbusUtil.checkModbus(bytes)) {
                    try {
                        parseMax(bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Mydialog.Dismiss();
                }
            } else {
                // A full write acknowledgement sends the next queued command. Once the queue is
                // exhausted it reports success and resets. An empty queue counts as exhausted,
                // because nowIndex 0 is not below size - 1 = -1. Any other reply reports failure.
                if (MaxUtil.checkReceiverFull(bytes)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        int[] funIndex = nowSetItem.get(++nowIndex);
                        manager.sendMsg(funIndex);
                    } else {
                        Mydialog.Dismiss();
                        toast(R.string.all_success);
                        nowSetItem.clear();
                        nowIndex = 0;
                    }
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

    private void parseMax(byte[] receBytes) {
        // The prefix is stripped first, and each field is then taken by the same two helpers with
        // a different index.
        byte[] bytes = RegisterParseUtil.removePro17(receBytes);
        int field1048 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1048, 0, 1));
        int field1007 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1007, 0, 1));
        int field1002 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1002, 0, 1));
        int field1014 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1014, 0, 1));
        int field1000 = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 1000, 0, 1));
        ALLSettingBean settingBean = usParamsetAdapter.getData().get(0);
        // The first field picks a label from row 0's items. A value past the end is shown as the
        // raw number, e.g. 7 with three items shows "7".
        String showValue = field1048 < settingBean.getItems().length ? settingBean.getItems()[field1048] : ("" + field1048);
        usParamsetAdapter.getData().get(0).setValue(showValue);
        usParamsetAdapter.getData().get(0).setValueStr(showValue);
        List<ALLSettingBean> list = new ArrayList<>();
        // A first field of 1 collapses the list to row 0 alone, the same rule setSelectItem
        // applies when item 1 is picked.
        if (field1048 == 1) {
            list.add(settingList.get(0));
            usParamsetAdapter.replaceData(list);
        } else {
            if (deviceType.equals("SPH4-10K UP")) {
                list.add(settingList.get(0));
                list.add(settingList.get(1));
                list.add(settingList.get(2));
                list.add(settingList.get(3));
                list.add(settingList.get(4));
            } else {
                list.add(settingList.get(0));
                list.add(settingList.get(1));
                list.add(settingList.get(2));
                list.add(settingList.get(4));
            }
            usParamsetAdapter.replaceData(list);
            // Values are written after replaceData, so positions refer to the new row set. On the
            // four-row layout, position 3 holds config row 4, which is why it receives the field
            // that position 4 gets on the five-row model.
            usParamsetAdapter.getData().get(1).setValue(getReadValueReal(1, field1007));
            usParamsetAdapter.getData().get(1).setValueStr(getReadValueReal(1, field1007));
            usParamsetAdapter.getData().get(2).setValue(getReadValueReal(2, field1002));
            usParamsetAdapter.getData().get(2).setValueStr(getReadValueReal(2, field1002));
            if(deviceType.equals("SPH4-10K UP")) {
                usParamsetAdapter.getData().get(3).setValue(getReadValueReal(3, field1014));
                usParamsetAdapter.getData().get(3).setValueStr(getReadValueReal(3, field1014));
                usParamsetAdapter.getData().get(4).setValue(getReadValueReal(4, field1000));
                usParamsetAdapter.getData().get(4).setValueStr(getReadValueReal(4, field1000));
            } else {
                usParamsetAdapter.getData().get(3).setValue(getReadValueReal(3, field1000));
                usParamsetAdapter.getData().get(3).setValueStr(getReadValueReal(3, field1000));
            }
        }
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a raw integer into display text using the multiplier of the adapter row at pos. Zero
     * always gives "0". With mul 0.01, 5600 gives "56.00"; with 0.1, 125 gives "12.5". Any other
     * multiplier uses plain float text, e.g. mul 1 and 25 give "25.0".
     */
    public String getReadValueReal(int pos, int page) {
        float mul = usParamsetAdapter.getData().get(pos).getMul();
        if (page == 0) {
            return "0";
        }
        if (mul == 0.1f) {
            return String.format("%.1f", page * mul);
        } else if (mul == 0.01f) {
            return String.format("%.2f", page * mul);
        } else {
            return String.valueOf(page * mul);
        }
    }

    /**
     * Switches to read mode and sends the read command of the adapter row at pos. Nothing is sent
     * if the list has fewer than pos + 1 rows.
     */
    private void getData(int pos) {
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> settingList = usParamsetAdapter.getData();
        if (settingList.size() > pos) {
            int[] ints = settingList.get(pos).getFuns();
            manager.sendMsg(ints);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.right_action) {
            // The menu action repeats the initial read to refresh all rows.
            getData(0);
        }
        return true;
    }

    @Override
    public void oncheck(boolean b, int postion) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean bean = usParamsetAdapter.getData().get(position);
        final String title = bean.getTitle();
        String hint = bean.getHint();
        // Adapter position decides the dialog. Position 0 is always a pick list, and position 3 is
        // a pick list only on "SPH4-10K UP". Other rows use the input dialog with a model-specific
        // last argument.
        if (position == 0) {
            setSelectItem(position, bean.getTitle());
        } else if (position == 1 || position == 2) {
            if(!deviceType.equals("SPH4-10K UP")) {
                setInputValue(position, title, hint, bean.getMul(),100);
            } else {
                setInputValue(position, title, hint, bean.getMul(),10);
            }
        } else if (position == 3) {
            if(!deviceType.equals("SPH4-10K UP")) {
                setInputValue(position, title, hint, bean.getMul(),100);
            } else {
                setSelectItem(position, title);
            }
        } else if (position == 4) {
            if(!deviceType.equals("SPH4-10K UP")) {
                setInputValue(position, title, hint, bean.getMul(),100);
            } else {
                setInputValue(position, title, hint, bean.getMul(),1);
            }
        }
    }

    /**
     * Checks the typed number against the range for the model and position, then shows it. It then
     * overwrites element 2 of the row's write command with the scaled integer and sends it.
     * Out-of-range input only shows a toast and sends nothing.
     */
    private void setInputValue(final int pos, String title, String hint, final float mul,int num) {
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", num, s -> {
            double f = Double.parseDouble(s);
            // valueStr keeps the text as typed, while value gets the parsed double's text, e.g.
            // "56" becomes "56.0".
            String value = ("" + s);
            // On the four-row layout, position 3 is config row 4, whose hint gives 1~83. On the
            // five-row layout, position 3 never reaches this dialog because it uses a pick list.
            if(!deviceType.equals("SPH4-10K UP")) {
                if (pos == 1) {
                    if (f < 55 || f > 59.2) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                } else if (pos == 2) {
                    if (f < 46 || f > 50) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                } else if (pos == 3) {
                    if (f < 1 || f > 83) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
            } else {
                if (pos == 1) {
                    if (f < 12 || f > 15) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                } else if (pos == 2) {
                    if (f < 10 || f > 12) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                } else if (pos == 4) {
                    if (f < 1 || f > 25) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
            }
            usParamsetAdapter.getData().get(pos).setValueStr(value);
            usParamsetAdapter.getData().get(pos).setValue(String.valueOf(f));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> settingList = usParamsetAdapter.getData();
            if (settingList.size() > pos) {
                ALLSettingBean bean = settingList.get(pos);
                type = 1;
                int[] funSet = bean.getFunSet();
                // The bean's command array is changed in place, so element 2 keeps the last
                // written value until the next write. E.g. 56.5 with mul 0.01 becomes 5650.
                funSet[2] = getWriteValueReal(Double.parseDouble(s), mul);
                manager.sendMsg(funSet);
            }
        });
    }

    /**
     * Shows the row's items as a pick list. Picking one displays it, switches to write mode and
     * sends the row's write command with element 2 set from the choice.
     */
    private void setSelectItem(final int pos, String title) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            final ALLSettingBean bean = data.get(pos);
            String[] items = bean.getItems();
            final List<String> list = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(list, (parent, view, position, id) -> {
                        usParamsetAdapter.getData().get(pos).setValueStr(list.get(position));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = bean.getFunSet();
                        // Position 3 writes the chosen item's text parsed as an integer. Position
                        // 0 writes the item index and re-filters the list, with index 1 leaving
                        // only row 0 just as parseMax does.
                        if(pos == 3) {
                            funSet[2] = Integer.parseInt(items[position]);
                        } else {
                            funSet[2] = position;
                            List<ALLSettingBean> list2 = new ArrayList<>();
                            if (position == 1) {
                                list2.add(settingList.get(0));
                                usParamsetAdapter.replaceData(list2);
                            } else {
                                if (deviceType.equals("SPH4-10K UP")) {
                                    list2.add(settingList.get(0));
                                    list2.add(settingList.get(1));
                                    list2.add(settingList.get(2));
                                    list2.add(settingList.get(3));
                                    list2.add(settingList.get(4));
                                } else {
                                    list2.add(settingList.get(0));
                                    list2.add(settingList.get(1));
                                    list2.add(settingList.get(2));
                                    list2.add(settingList.get(4));
                                }
                                usParamsetAdapter.replaceData(list2);
                            }
                        }
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Divides by the multiplier with Arith.div and rounds to the nearest integer, e.g. 12.5 / 0.1
     * gives 125. If the division throws, the input is truncated and sent unscaled.
     */
    public int getWriteValueReal(double value, float mul) {
        long round;
        try {
            round = Math.round(Arith.div(value, mul));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) value;
        }
        return (int) round;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is only set in onPause, so this reconnects after a pause but not on a resume
        // that follows no pause.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        // Closes the socket on every pause. The reconnect in onResume builds a new manager and
        // reads row 0 again.
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
