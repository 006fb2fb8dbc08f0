/*
 * Reads and writes an SPHX device's system work mode settings over a socket and shows them as rows
 * of a RecyclerView. Once connected, getData sends one row's read command, and receveByteMessage
 * passes each reply to parseMax for that row before it asks for the next row. Switches, list
 * dialogs and number dialogs send write commands. The field type tells the shared reply handler
 * whether a reply belongs to a read or a write, and once a write is done every row is read again.
 * Rows 1, 2, 3, 5 and 7 write bits of one word kept in value10037, so each write carries the bits
 * the other rows set.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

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
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXConfigControl;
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

/**
 * SPHX 系统工作模式
 */
public class SPHXSystemWorkModeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;


    private DeviceSettingAdapter usParamsetAdapter;
    private MenuItem item;
    /**
     * Index of the row whose read reply is awaited. parseMax uses it to pick the row to fill, and
     * the reply handler uses it to pick the next row. The start value 1 is replaced by getData
     * before any reply arrives.
     */
    private int currentPos = 1;
    /**
     * Each write sets this to 1 just before sending, and getData sets it back to 0, so a reply is
     * handled by the branch of the last request sent.
     */
    private int type = 0;//0主动读取  1设置后
    private String[] workMode;
    private String[] emsMode;
    private boolean toOhterSetting = false;
    /**
     * Commands of a two-register write from setInputValue. The first is sent directly and each
     * later one is sent after a good reply, with nowIndex pointing at the last one sent.
     * Single-command writes leave the list empty.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;

    /**
     * Follows bit 7 of the shared word. While true, row 7 can't be switched off and row 5 can't
     * take its first option.
     */
    private boolean isBit7;//tou
    /**
     * Set from bit 3 when row 5 is read and when row 5 is written. Together with isBit7 it makes
     * checkMode relabel row 5.
     */
    private boolean isBit3;//EMS电池优先
    /**
     * Reads of rows 1 to 3 refresh it, and each switch or row 5 write replaces it with the word
     * sent. The masks used on it, such as 0xffdf, also drop any bits above bit 15.
     */
    private int value10037;//10037值 以便更改其他的值时保持此值

    private SocketManager manager;

    ConnectHandler connectHandler = new ConnectHandler() {

        @Override
        public void connectSuccess() {
            // A successful connection starts a full read from row 0.
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            // A failed connect closes the socket and offers to open the Wi-Fi settings.
            MyControl.showJumpWifiSet(SPHXSystemWorkModeActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action calls connetSocket, which builds a new SocketManager rather than
            // reusing the closed one.
            MyControl.showTcpDisConnect(SPHXSystemWorkModeActivity.this, getString(R.string.disconnet_retry), () -> connetSocket());
        }

        @Override
        public void sendMessage(String send) {
            LogUtil.i("发送的消息:" + send);
        }

        @Override
        public void receiveMessage(String message) {
            LogUtil.i("接收的消息:" + message);
        }

        @Override
        public void receveByteMessage(byte[] receve) {

            if (type == 0) {

                //主动获取数据
                if (ModbusUtil.checkModbus(receve)) {
                    parseMax(receve);
                }
                // The read moves on whether or not the reply passed checkModbus, so a bad reply
                // leaves that row's old value. For example, with eight rows the reply for row 7
                // ends the read and closes Mydialog.
                if (currentPos < usParamsetAdapter.getData().size() - 1) {
                    getData(++currentPos);
                } else {
                    Mydialog.Dismiss();
                }
            }
            //修改数据后
            else {
                if (MaxUtil.checkReceiverFull(receve)) {
                    // For a single-command write nowSetItem is empty, so 0 < -1 fails and the
                    // first good reply finishes the write. In a two-register write the first reply
                    // sends the second command and the second reply finishes.
                    if (nowIndex < nowSetItem.size() - 1) {
                        manager.sendMsg(nowSetItem.get(++nowIndex));
                    } else {
                        Mydialog.Dismiss();
                        toast(R.string.all_success);
                        // Clears the queue and reads every row again so the list shows what the
                        // device now holds.
                        nowSetItem.clear();
                        nowIndex = 0;
                        getData(0);
                    }

                } else {
                    // A rejected reply ends the write with a failure toast. nowSetItem is left as
                    // it is, but setInputValue clears it before its next use.
                    Mydialog.Dismiss();
                    toast(R.string.android_key3129);
                }

            }
        }

        @Override
        public void socketClose() {

        }
    };

    @Override
    protected void initViews() {
        initToobar(toolbar);

        tvTitle.setText(R.string.system_work_mode);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        // A non-empty "title" extra replaces the default title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dimension = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), dimension, dimension);
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Rows are addressed by fixed indexes below, so this list's order must match the cases in
        // parseMax, onItemClick and oncheck.
        List<ALLSettingBean> allSettingList = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_SYSTEM_WORK_MODE, this);
        usParamsetAdapter.replaceData(allSettingList);
        // Labels are indexed by the device value minus one, so device values 1 to 3 map to these
        // three in order.
        workMode = new String[]{getString(R.string.sphx_on_grid_mode), getString(R.string.sphx_self_use), getString(R.string.sphx_zero_export_to_ct)};
        // The first label is shown when bit 3 of row 5 is set, and the second when only bit 4 is
        // set.
        emsMode = new String[]{getString(R.string.m209电池优先), getString(R.string.m208负载优先)};

        connetSocket();
    }

    private void connetSocket() {
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect is posted 100 ms later on this thread's Looper, after the handler is
        // registered.
        new Handler().postDelayed(() -> manager.connectSocket(), 100);
    }


    /**
     * 解析Max
     *
     * @param receve
     */
    private void parseMax(byte[] receve) {
        byte[] bytes = RegisterParseUtil.removePro17(receve);
        switch (currentPos) {
            case 0:
                // The raw value is kept as the row value and only the label is mapped. For
                // example, mode 2 shows workMode[1], while 0, a negative number or anything above
                // 3 shows the number itself.
                int mode = MaxWifiParseUtil.obtainValueOne(bytes);
                usParamsetAdapter.getData().get(0).setValue(String.valueOf(mode));
                String workModeStr = String.valueOf(mode);
                if (mode > 0) {
                    if (workMode.length > mode - 1) {
                        workModeStr = workMode[mode - 1];
                    }
                }
                usParamsetAdapter.getData().get(0).setValueStr(workModeStr);

                break;
            case 1:
                // Rows 1 to 3 each reread the same word and take one bit. For example, 0xA0 gives
                // bit 5 = 1, bit 6 = 0 and bit 7 = 1.
                value10037 = MaxWifiParseUtil.obtainValueOne(bytes);
                //Bit5
                int LowBatteryPriority = value10037 >> 5 & 0x01;
                usParamsetAdapter.getData().get(1).setValue(String.valueOf(LowBatteryPriority));
                break;
            case 2:
                value10037 = MaxWifiParseUtil.obtainValueOne(bytes);

                int dryContactControl = value10037 >> 6 & 0x01;
                usParamsetAdapter.getData().get(2).setValue(String.valueOf(dryContactControl));
                break;
            case 3:
                value10037 = MaxWifiParseUtil.obtainValueOne(bytes);

                int tou = value10037 >> 7 & 0x01;
                isBit7 = tou == 1;
                usParamsetAdapter.getData().get(3).setValue(String.valueOf(tou));
                break;
            case 4:
                // Rows 4 and 6 use obtainValueHAndL and show the number unchanged as both value
                // and label.
                int backupReservePower = MaxWifiParseUtil.obtainValueHAndL(bytes);
                usParamsetAdapter.getData().get(4).setValue(String.valueOf(backupReservePower));
                usParamsetAdapter.getData().get(4).setValueStr(String.valueOf(backupReservePower));
                break;
            case 5:
                // This local shadows the field of the same name, which is why the labels below are
                // read through this.emsMode.
                int emsMode = MaxWifiParseUtil.obtainValueOne(bytes);
                usParamsetAdapter.getData().get(5).setValue(String.valueOf(emsMode));
                //bit3 为1 为电池优先，否则 bit4 为1 为负载优先
                int HightBatteryPriority = emsMode >> 4 & 0x01;
                int LoadPriority = emsMode >> 3 & 0x01;
                String emsStr = "";
                // Bit 3 is tested first, so when both bits are set the first label wins. When
                // neither is set the label is empty and isBit3 keeps its old value. For example,
                // 0x10 shows emsMode[1] and sets isBit3 to false.
                if (LoadPriority == 1) {
                    emsStr = this.emsMode[0];
                    isBit3 = true;
                } else if (HightBatteryPriority == 1) {
                    emsStr = this.emsMode[1];
                    isBit3 = false;
                }
                usParamsetAdapter.getData().get(5).setValueStr(emsStr);
                break;
            case 6:
                int solarSellingPrice = MaxWifiParseUtil.obtainValueHAndL(bytes);
                usParamsetAdapter.getData().get(6).setValue(String.valueOf(solarSellingPrice));
                usParamsetAdapter.getData().get(6).setValueStr(String.valueOf(solarSellingPrice));
                break;
            case 7:
                int bStringSet = MaxWifiParseUtil.obtainValueOne(bytes);
                // Row 7 keeps only bit 0 of its word.
                bStringSet = bStringSet & 0x01;
                usParamsetAdapter.getData().get(7).setValue(String.valueOf(bStringSet));
                break;

            default:
                break;
        }
        // Only the row just parsed is redrawn.
        usParamsetAdapter.notifyItemChanged(currentPos);
    }


    /**
     * For rows 4 and 5, a value below items.length is replaced by that item's label, so value 1
     * gives items[1]. Other rows, and larger values, return the number as text.
     */
    public String getReadValueReal(int position, int value) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String[] items = allSettingBean.getItems();
        String temp = String.valueOf(value);
        allSettingBean.getMul();
        allSettingBean.getUnit();
        if (position == 4 || position == 5) {
            if (value < items.length) {
                temp = items[value];
            }
        }
        return temp;
    }


    /**
     * Sets read mode and currentPos before sending so the reply is matched to this row. A pos past
     * the list sends nothing, so no reply follows to move the read on.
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
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.right_action:
                // The right-hand menu action reads every row again from the start.
                getData(0);
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        String msg = allSettingBean.getHint();
        // Rows 0 and 5 choose from a list and rows 4 and 6 take a typed number. The remaining rows
        // are switches handled by oncheck.
        switch (position) {
            case 0:
            case 5:
                setSelectItem(position, title);
                break;
            case 4:
            case 6:
                setInputValue(position, title, msg);
                break;

            default:
                break;
        }
    }

    @Override
    public void oncheck(boolean isChecked, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        type = 1;
        int[] funSet = allSettingBean.getFunSet();
        if (position == 1) {
            //电池优先
            if (isChecked) {
                // The conditional is 1 in this branch, so this ORs in 0x20 (bit 5). The else
                // branch's 0xffdf clears it, for example turning 0xE0 into 0xC0.
                value10037 = value10037 | ((isChecked ? 1 : 0) << 5);
            } else {
                value10037 = value10037 & 0xffdf;
            }
            // Index 2 of the command array carries the value to be written.
            funSet[2] = value10037;
        } else if (position == 2) {
            //干接点控制
            if (isChecked) {
                value10037 = value10037 | ((isChecked ? 1 : 0) << 6);
            } else {
                value10037 = value10037 & 0xffbf;
            }
            funSet[2] = value10037;
        } else if (position == 3) {
            //TOU
            if (isChecked) {
                value10037 = value10037 | ((isChecked ? 1 : 0) << 7);
                isBit7 = true;
            } else {
                value10037 = value10037 & 0xff7f;
                isBit7 = false;
            }
            funSet[2] = value10037;
        } else if (position == 7) {

            //TOU 开启时不能关闭
            if (isBit7 && !isChecked) {
                toast(getString(R.string.check_tou_must_be_enabled));
                usParamsetAdapter.getData().get(position).setValue(String.valueOf(1));
                usParamsetAdapter.notifyItemChanged(position);
                return;
            }


            if (isChecked) {
                // Row 7 sets or clears bit 0 of the shared word.
                value10037 = value10037 | (isChecked ? 1 : 0);
            } else {
                value10037 = value10037 & 0Xfffe;
            }
            funSet[2] = value10037;
        } else {
            // Other switch rows write 0 or 1 directly, and the next line copies that into
            // value10037.
            funSet[2] = isChecked ? 1 : 0;
        }

        // Keeps value10037 equal to the word just sent, so the next bit edit starts from it.
        value10037 = funSet[2];
        manager.sendMsg(funSet);

        usParamsetAdapter.getData().get(position).setValue(String.valueOf(isChecked ? 1 : 0));
        usParamsetAdapter.notifyItemChanged(position);


        checkMode();
    }

    /**
     * When bits 7 and 3 are both set, row 5's label becomes its second item. Only the label
     * changes; nothing is sent.
     */
    private void checkMode() {
        if (isBit7 && isBit3) {
            String[] items = usParamsetAdapter.getData().get(5).getItems();
            List<String> arrayList = new ArrayList<>(Arrays.asList(items));
            usParamsetAdapter.getData().get(5).setValueStr(arrayList.get(1));
        }
    }


    private void setSelectItem(int pos, String title) {

        List<ALLSettingBean> allSettingList = usParamsetAdapter.getData();
        if (allSettingList.size() > pos) {
            ALLSettingBean allSettingBean = allSettingList.get(pos);

            String[] items = allSettingBean.getItems();
            final List<String> arrayList = new ArrayList<>(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setItems(arrayList, (parent, view, position, id) -> {
                        // The chosen label is shown before the checks below, which may revert it.
                        usParamsetAdapter.getData().get(pos).setValueStr(arrayList.get(position));
                        usParamsetAdapter.notifyDataSetChanged();

                        // Choosing row 5's first option while bit 7 is set is refused. The label
                        // goes back to the second item, a tip is shown and nothing is sent.
                        if (pos == 5 && position == 0 && isBit7) {
                            usParamsetAdapter.getData().get(pos).setValueStr(arrayList.get(1));
                            usParamsetAdapter.notifyDataSetChanged();
                            toast(getString(R.string.check_SPH_bit7_tip));
                            return true;
                        }

                        type = 1;
                        int[] funSet = allSettingBean.getFunSet();
                        if (pos == 5) {
                            if (position == 0) {
                                // Row 5 sets or clears bit 3 on top of the shared word. For
                                // example, 0x80 becomes 0x88, and 0xFFF7 clears bit 3 again.
                                funSet[2] = value10037 | (1 << 3);
                                isBit3 = true;
                            } else if (position == 1) {
                                funSet[2] = value10037 & 0xFFF7;
                                isBit3 = false;
                            }
                            value10037 = funSet[2];
                        } else {
                            // Row 0's list is zero-based but the device codes start at 1. Picking
                            // the second item writes 2, which parseMax shows as workMode[1].
                            funSet[2] = position + 1;
                        }

                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }

    }


    private void setInputValue(int position, String title, String msg) {

        CircleDialogUtils.showSPHInputValueDialog(this, title, msg, "", 1, (text) -> {
            double v;
            try {
                v = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                toast(getString(R.string.m363设置失败));
                return;
            }
            // Accepted ranges are 0 to 10000 for row 4 and 1000 to 12000 for row 6. Out-of-range
            // or unparsable text sends nothing.
            if (position == 4 && (v < 0 || v > 10000)) {
                toast(R.string.m620超出设置范围);
                return;
            }
            if (position == 6 && (v < 1000 || v > 12000)) {
                toast(R.string.m620超出设置范围);
                return;
            }
            text = text + "";
            usParamsetAdapter.getData().get(position).setValueStr(String.valueOf(text));
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(v));
            usParamsetAdapter.notifyDataSetChanged();


            try {
                List<ALLSettingBean> allSettingList = usParamsetAdapter.getData();
                int realValue = 0;
                int high = 0;
                int low = 0;
                if (allSettingList.size() > position) {
                    ALLSettingBean allSettingBean = allSettingList.get(position);
                    type = 1;
                    int[][] doubleFunset = allSettingBean.getDoubleFunset();
                    realValue = getWriteValueReal(Double.parseDouble(text));
                    // Splits the rounded value into two register values. Within the accepted
                    // ranges high is 0, so 5000 gives high 0 and low 5000. Above 65535, for
                    // example 70000, high would be 4465 and low 65535.
                    if (realValue > 65535) {
                        high = realValue - 65535;
                        low = 65535;
                    } else {
                        high = 0;
                        low = realValue;
                    }
                    int[] sendItem = doubleFunset[0];
                    nowSetItem.clear();
                    // Row 4 uses command pairs 0 and 1, and row 6 uses pairs 2 and 3. Both are
                    // queued, the first is sent now, and the reply handler sends the second after
                    // a good reply.
                    if (position == 4) {
                        doubleFunset[0][2] = high;
                        doubleFunset[1][2] = low;
                        sendItem = doubleFunset[0];
                        nowSetItem.add(doubleFunset[0]);
                        nowSetItem.add(doubleFunset[1]);
                    } else if (position == 6) {
                        doubleFunset[2][2] = high;
                        doubleFunset[3][2] = low;
                        sendItem = doubleFunset[2];
                        nowSetItem.add(doubleFunset[2]);
                        nowSetItem.add(doubleFunset[3]);
                    }
                    nowIndex = 0;
                    manager.sendMsg(sendItem);
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
                toast(getString(R.string.m363设置失败));
            }

        });
    }

    /**
     * Divides by 1 with Arith.div and rounds half up, so 1234.5 becomes 1235. If Arith.div throws,
     * the value is truncated instead.
     */
    public int getWriteValueReal(double v) {
        long round;
        try {
            round = Math.round(Arith.div(v, 1d));
        } catch (Exception e) {
            e.printStackTrace();
            return (int) v;
        }
        return (int) round;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first connection comes from initData. This reconnects only after onPause has closed
        // the socket.
        if (toOhterSetting) {
            toOhterSetting = false;

            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        toOhterSetting = true;
        // Each pause closes the socket, and the next onResume builds a new one.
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
