/*
 * Shows and edits the settings of one battery on an inverter reached over a local socket, choosing
 * one of three row layouts from the "position" intent extra. After the socket connects, row 0's
 * read command is sent, and the reply is decoded into the list by the parse method for that
 * battery. Edits go out as single write commands built from a row's write array, with the new
 * value placed in slot 2. The type field tells the shared reply handler whether a frame answers a
 * read (0) or a write (1), so it must be set before each send. Fields such as floatV and
 * batLowPercent cache raw readings; both the input checks and the range hints use them, and
 * accepted writes to the matching rows update them. Pausing drops the connection and resuming
 * reconnects.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.res.drawable.CircleDrawable;
import com.mylhyl.circledialog.res.values.CircleColor;
import com.mylhyl.circledialog.res.values.CircleDimen;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the list's row-click listener, the adapter's switch listener and the toolbar menu
 * listener.
 */
public class SPHXBatterySettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    private MenuItem item;
    private DeviceSettingAdapter usParamsetAdapter;
    private SocketManager manager;
    /**
     * Row whose read command getData sent last.
     */
    private int currentPos = 1;
    /**
     * type decides how receveByteMessage treats the next reply: 0 decodes a read and 1 checks a
     * write acknowledgement. batteryPosition selects the layout; initData gives any value other
     * than 1 or 2 the rows of layout 3.
     */
    private int type = 0, batteryPosition;
    /**
     * Set in onPause so that onResume reconnects only after a pause, not on the first resume when
     * initData has already connected.
     */
    private boolean toOhterSetting = false;
    /**
     * Queue of write commands that nowIndex steps through as each acknowledgement arrives; while
     * it is empty, one full acknowledgement goes straight to the success toast.
     */
    private List<int[]> nowSetItem = new ArrayList<>();
    private int nowIndex = 0;
    /**
     * Holds the open dialog from showInputNumValueDialog; while it is non-null, further calls open
     * nothing.
     */
    private BaseCircleDialog dialogFragment;
    /**
     * Value that getPerNum looks up and hands to the input dialog.
     */
    private int perNum = 0;
    private int batteryType;//电池种类
    /**
     * These raw readings feed the range checks and hints; voltages are kept in tenths of a volt,
     * so 540 is shown as 54.0 V, and percentages are whole numbers.
     */
    private int floatV;//浮充电压
    private int absorptionV;//吸收电压
    private int batShutdownPercent;//电池关机百分比
    private int batRestartPercent;//电池开机百分比
    private int batLowPercent;//电池低电百分比
    private int batShutdownVol;//电池关机电压
    private int batRestartVol;//电池开机电压
    private int batLowVol;//电池低电电压
    /**
     * parseMax1 indexes this array by batteryType, so the entries must follow the device's type
     * numbers.
     */
    private String[] batteryMode;   //电池模式


    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.bat_setting);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // The right-hand menu action re-reads every value, see onMenuItemClick.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        getIntent().getStringExtra("title");
        // Defaults to 0 when the extra is absent, and initData then treats it like battery 3; the
        // title gets the number appended, e.g. "-2".
        batteryPosition = getIntent().getIntExtra("position", 0);
        tvTitle.setText(getString(R.string.bat_setting) + "-" + batteryPosition);


        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dp1 = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(this, R.color.white), dp1, dp1);
        rvSetting.addItemDecoration(divider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        List<ALLSettingBean> settingList ;
        // Each battery number has its own row layout; the row order must match the indices used by
        // onItemClick, the parse methods, getPerNum and the hint methods.
        if (batteryPosition == 1) {
            settingList = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_BATTERY_SETTING1, this);
        } else if (batteryPosition == 2) {
            settingList = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_BATTERY_SETTING2, this);
        } else {
            settingList = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_BATTERY_SETTING3, this);
        }
        usParamsetAdapter.replaceData(settingList);
        batteryMode = new String[]{getString(R.string.mSpf5k_锂电池),
                getString(R.string.mSpf5k_铅酸电池),
                getString(R.string.soc_battery),
                getString(R.string.null_battery)};
        // Connects last so the adapter rows exist before any reply is parsed into them.
        connetSocket();
    }

    //开始连接
    private void connetSocket() {
        // A new manager is made on every connect and reconnect, and the handler is registered
        // before connecting so that connectSuccess can fire.
        manager = new SocketManager(this);
        manager.onConect(connectHandler);
        // The connect call runs 100 ms later on this thread's looper.
        new android.os.Handler().postDelayed(() -> manager.connectSocket(), 100);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        String hint = allSettingBean.getHint();
        if (batteryPosition == 1) {
            // batteryType comes from the last read or from a pick in row 0, so changing the mode
            // there changes which rows open at once, without a re-read.
            if (batteryType != 1 && position != 7 && position != 0 && position != 1) {   //非铅酸电池时只能设置0、1、7项
                toast(getString(R.string.check_battery_tip));
                return;
            }
            switch (position) {
                case 7:
                case 6:
                case 5:
                case 4:
                case 3:
                case 2:
                case 1:
                    setInputValue(position, title, hint, allSettingBean.getMul());
                    break;
                case 0://电池模式
                    setSelectItem(position, title);
                    break;
            }
        } else if (batteryPosition == 2) {
            switch (position) {
                case 0://最大充电电流
                    // Row 0 is refused while batteryType is 0; otherwise it falls through to the
                    // number dialog together with rows 1 to 7 and 9.
                    if (batteryType == 0) {
                        toast(getString(R.string.check_battery_lithium_mode_tip));
                        return;
                    }
                case 9:
                case 7://电池恢复电压
                case 6://电池低电电压
                case 5://电池关机电压
                case 4://电池恢复百分比
                case 3://电池电量低百分比
                case 2://电池关机百分比
                case 1://最大放电电流
                    setInputValue(position, title, hint, allSettingBean.getMul());
                    break;
                // Row 8 is a pick list, and the index of the chosen entry is written as the value.
                case 8:
                    setSelectItem(position, title);
                    break;
            }
        } else {
            // Battery 3 ignores taps on rows 0 and 1.
            switch (position) {
                case 7:
                case 6:
                case 5:
                case 4:
                case 3:
                case 2:
                    setInputValue(position, title, hint, allSettingBean.getMul());
                    break;

            }
        }
    }

    @Override
    public void oncheck(boolean b, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        usParamsetAdapter.getData().get(position).setValue(b ? "1" : "0");
        usParamsetAdapter.notifyDataSetChanged();

        type = 1;
        int[] funSet = allSettingBean.getFunSet();
        // Slot 2 of the row's write array carries the value and is filled in place before sending.
        funSet[2] = b ? 1 : 0;
        manager.sendMsg(funSet);
    }

    /**
     * Callback of showInputNumValueDialog; it receives the entered text, which is never empty.
     */
    interface OndialogComfirListener {
        void comfir(String values);
    }

    /**
     * Shows a row's items as a pick list and writes the chosen index; a position past the end of
     * the list does nothing.
     */
    private void setSelectItem(int position, String title) {
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > position) {
            ALLSettingBean allSettingBean = data.get(position);
            String[] items = allSettingBean.getItems();
            List<String> arr = new ArrayList(Arrays.asList(items));
            new CircleDialog.Builder()
                    .setTitle(title)
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(.5f)
                    .setItems(arr, (parent, v, pos, id) -> {
                        // Only the shown text changes here; the row's value field is left as it
                        // was.
                        usParamsetAdapter.getData().get(position).setValueStr(arr.get(pos));
                        usParamsetAdapter.notifyDataSetChanged();
                        type = 1;
                        int[] funSet = allSettingBean.getFunSet();
                        // The position in the items list is the value sent; picking the third
                        // entry sends 2.
                        funSet[2] = pos;
                        // batteryType takes the chosen index only for the battery mode row.
                        if (batteryPosition == 1 && position == 0) {
                            batteryType = pos;
                        }
                        manager.sendMsg(funSet);
                        return true;
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Opens the number dialog and checks the entry against the range for this battery and row. An
     * accepted entry is stored, updates the cached limits and hints, and is written to the device.
     * An out-of-range entry only shows a toast, and nothing is sent.
     */
    private void setInputValue(int position, String title, String hint, float mul) {
        getPerNum(position);
        CircleDialogUtils.showSPHInputValueDialog(this, title, hint, "", perNum, values -> {
            //范围值
            double temp = Double.parseDouble(values);
            if (batteryPosition == 1) {
                if (position == 1) {
                    // Accepts 0 to 2000.
                    if (temp < 0 || temp > 2000) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
                if (position == 2) {
                    // Entries are compared in tenths of a volt with the cached readings: with
                    // batRestartVol 480 and absorptionV 560, 48.1 (481) passes and 56.0 (560) is
                    // refused.
                    if (temp * 10 < batRestartVol + 1 || temp * 10 >= absorptionV) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
                if (position == 3 || position == 4) {
                    // The lower bound is just above floatV and the upper bound is 59 V; with
                    // floatV 540, 54.0 is refused and 54.1 passes.
                    if (temp * 10 < floatV + 0.1 || temp > 59) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
                if (position == 5) {
                    if (temp < 1 || temp > 90) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
                if (position == 6) {
                    if (temp < 0 || temp > 24) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
                if (position == 7) {
                    // Accepts -20 to 0; the non-short-circuit | gives the same result as || here.
                    if (temp > 0 | temp < -20) {
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
            } else if (batteryPosition == 2) {
                // Row 0 accepts 1 to 200 and row 1 accepts 1 to 220.
                if (position == 0 && (temp < 1 || temp > 200)) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
                if (position == 1 && (temp < 1 || temp > 220)) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
                // Must stay at least 5 below the low percentage and at most 35; with batLowPercent
                // 38 the top is 33.
                if (position == 2 && (temp < 0 || temp > batLowPercent - 5 || temp > 35)) {  //电池关机百分比
                    toast(R.string.m620超出设置范围);
                    return;
                }
                // Must be at least 5 above shutdown and at least 5 below restart, clamped to 35 to
                // 50.
                if (position == 3 && (temp < batShutdownPercent + 5 || temp < 35 || temp > batRestartPercent - 5 || temp > 50)) {  //电池电量低百分比
                    toast(R.string.m620超出设置范围);
                    return;
                }
                // Must be at least 5 above the low percentage and at least 49, up to 100.
                if (position == 4 && (temp < batLowPercent + 5 || temp < 49 || temp > 100)) {  //电池恢复百分比
                    toast(R.string.m620超出设置范围);
                    return;
                }
                // Must be at least 1 V below the low voltage, within 38 to 47.5 V; batLowVol 460
                // caps it at 45.0.
                if (position == 5 && (temp < 38 || temp * 10 > batLowVol - 10 || temp > 47.5)) { //电池关机电压
                    toast(R.string.m620超出设置范围);
                    return;
                }
                // Must sit at least 1 V above shutdown and 1 V below restart, within 38 to 52 V.
                if (position == 6 && (temp * 10 < batShutdownVol + 10 || temp < 38 || temp * 10 > batRestartVol - 10 || temp > 52)) { //电池低电电压
                    toast(R.string.m620超出设置范围);
                    return;
                }
                if (position == 7) {
                    // Must be at least 1 V above the low voltage, below floatV and at most 59 V.
                    if (temp * 10 < batLowVol + 10 || temp < 38 || temp * 10 >= floatV || temp > 59) { //电池恢复电压
                        toast(R.string.m620超出设置范围);
                        return;
                    }
                }
                // Row 9 accepts 0 to 14.
                if (position == 9 && (temp < 0 || temp > 14)) {
                    toast(R.string.m620超出设置范围);
                    return;
                }
            } else {
                // Battery 3 uses fixed ranges that do not depend on any cached reading.
                if ((position == 2 || position == 5) && (temp < 41 || temp > 53.2)) {   //铅酸电池充电电压
                    toast(R.string.m620超出设置范围);
                    return;
                }
                if (position == 3 && (temp < 10 || temp > 90)) { //铅酸电池恢复容量
                    toast(R.string.m620超出设置范围);
                    return;
                }
                if ((position == 4 || position == 7) && (temp < 1 || temp > 200)) { //锂电池充电电流
                    toast(R.string.m620超出设置范围);
                    return;
                }
                if (position == 6 && (temp < 10 || temp > 100)) {   //锂电池放电电流
                    toast(R.string.m620超出设置范围);
                    return;
                }
            }


            // The text is shown as typed, while the value holds the parsed double, so "52" is
            // stored as "52.0".
            String showValues = values + "";
            usParamsetAdapter.getData().get(position).setValueStr(showValues);
            usParamsetAdapter.getData().get(position).setValue(String.valueOf(temp));
            usParamsetAdapter.notifyDataSetChanged();
            List<ALLSettingBean> data = usParamsetAdapter.getData();
            if (data.size() > position) {
                ALLSettingBean allSettingBean = data.get(position);
                type = 1;
                int[] funSet = allSettingBean.getFunSet();
                //电池1第7项的负值按16位补码写入
                if (batteryPosition == 1 & position == 7 & temp != 0) {
                    funSet[2] = Integer.parseInt(values) + 0x10000;
                } else {
                    // Other rows divide by the row's multiplier; 52.3 with mul 0.1 sends 523.
                    funSet[2] = getWriteValueReal(Double.parseDouble(values), mul);
                }
                // Cached limits and hints take the new raw value before the acknowledgement
                // arrives, so the next entry is already checked against it.
                refreshHint(funSet[2], position);
                manager.sendMsg(funSet);

            }
        });
    }

    /**
     * Reads the dialog's number for this row from a table with one line per battery, holding 8, 10
     * and 8 entries; batteryPosition must be 1 to 3 and position must fall inside its line.
     */
    private void getPerNum(int position) {
        int[][] arrays = new int[][]{
                {1, 1, 10, 10, 10, 1, 1, 2},
                {10, 10, 1, 1, 1, 10, 10, 10, 1, 1},
                {1, 1, 10, 1, 10, 10, 1, 10}
        };
        perNum = arrays[batteryPosition - 1][position];
    }


    /**
     * Copies a written raw value into the cached field for that row and rebuilds the hints;
     * battery 1 caches only rows 2 and 3, and battery 3 caches nothing.
     */
    private void refreshHint(int values, int position) {
        if (batteryPosition == 1) {
            switch (position) {
                case 3://吸收电压
                    absorptionV = values;
                    break;
                case 2://电池浮充电压
                    floatV = values;
                    break;
                default:
                    break;
            }
            setHint1();
        } else if (batteryPosition == 2) {
            switch (position) {
                case 7://电池恢复电压
                    batRestartVol = values;
                    break;
                case 6://电池低电电压
                    batLowVol = values;
                    break;
                case 5://电池关机电压
                    batShutdownVol = values;
                    break;
                case 4://电池恢复百分比
                    batRestartPercent = values;
                    break;
                case 3://电池电量低百分比
                    batLowPercent = values;
                    break;
                case 2://电池关机百分比
                    batShutdownPercent = values;
                    break;
            }
            setHint2();
        }
    }


    /**
     * Builds a numeric input dialog. While one is showing, dialogFragment is non-null and further
     * calls do nothing. Cancel, and confirm with non-empty text, both dismiss the dialog and clear
     * the field; confirm also passes the text to the callback.
     */
    private void showInputNumValueDialog(String title, String hint, String unit, OndialogComfirListener oncomfir) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_input_custom, null, false);
        if (dialogFragment == null) {
            dialogFragment = CircleDialogUtils.showCommentBodyDialog(0.75f, 0.8f, inflate, getSupportFragmentManager(), new OnCreateBodyViewListener() {

                @Override
                public void onCreateBodyView(View view) {
                    view.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND, CircleDimen.DIALOG_RADIUS,
                            CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS));
                    TextView tv_title = view.findViewById(R.id.tv_title);
                    TextView tv_sub_title = view.findViewById(R.id.tv_sub_title);
                    TextView tv_unit = view.findViewById(R.id.tv_unit);
                    TextView tv_cancel = view.findViewById(R.id.tv_button_cancel);
                    TextView tv_confirm = view.findViewById(R.id.tv_button_confirm);
                    EditText et_input = view.findViewById(R.id.et_input);
                    // TYPE_CLASS_NUMBER without the signed or decimal flags accepts digits only.
                    et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    tv_cancel.setText(R.string.mCancel_ios);
                    tv_confirm.setText(R.string.android_key1935);
                    tv_sub_title.setText(hint);
                    tv_unit.setText(unit);
                    tv_title.setText(title);
                    tv_cancel.setOnClickListener(v -> {
                        dialogFragment.dialogDismiss();
                        dialogFragment = null;
                    });
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String values = et_input.getText().toString();
                            // Empty input keeps the dialog open and shows a toast.
                            if (TextUtils.isEmpty(values)) {
                                toast(R.string.android_key1945);
                                return;
                            }
                            dialogFragment.dialogDismiss();
                            oncomfir.comfir(values);
                            // Reset after the callback so that the next call builds a fresh
                            // dialog.
                            dialogFragment = null;
                        }
                    });
                }
            }, Gravity.CENTER, false);
        }
    }

    /**
     * Decodes battery 1's read reply into rows 0 to 7. After removePro17 strips the frame, each
     * field is taken at its own fixed index with subBytes125 and turned into an int by
     * obtainValueOne.
     */
    private void parseMax1(byte[] data) {
        byte[] bytes = RegisterParseUtil.removePro17(data);
        int end = 1;
        batRestartVol = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10023, 0, end));
        // The batteryType set here decides which rows onItemClick opens.
        batteryType = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10000, 0, end));
        int batReservePercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10001, 0, end));
        floatV = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10024, 0, end));
        absorptionV = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10025, 0, end));
        int batRapidChargeTime = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10026, 0, end));
        int batChargePercentLimit = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10027, 0, end));
        int batDischargePercentLimit = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10028, 0, end));
        int autoShutdownTime = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10029, 0, end));

        usParamsetAdapter.getData().get(0).setValue(String.valueOf(batteryType));
        String batteryType1 = String.valueOf(batteryType);
        // Type numbers that have no name are shown as the bare number.
        if (batteryMode.length > batteryType) {
            batteryType1 = batteryMode[batteryType];
        }
        usParamsetAdapter.getData().get(0).setValueStr(batteryType1);
        // Rows 1 and 2 store the scaled text as their value, while rows 3 to 7 store the raw
        // number and show the scaled text.
        usParamsetAdapter.getData().get(1).setValue(getReadValueReal(1, batReservePercent));
        usParamsetAdapter.getData().get(1).setValueStr(getReadValueReal(1, batReservePercent));
        usParamsetAdapter.getData().get(2).setValue(getReadValueReal(2, floatV));
        usParamsetAdapter.getData().get(2).setValueStr(getReadValueReal(2, floatV));
        usParamsetAdapter.getData().get(3).setValue(String.valueOf(absorptionV));
        usParamsetAdapter.getData().get(3).setValueStr(getReadValueReal(3, absorptionV));
        usParamsetAdapter.getData().get(4).setValue(String.valueOf(batRapidChargeTime));
        usParamsetAdapter.getData().get(4).setValueStr(getReadValueReal(4, batRapidChargeTime));
        usParamsetAdapter.getData().get(5).setValue(String.valueOf(batChargePercentLimit));
        usParamsetAdapter.getData().get(5).setValueStr(getReadValueReal(5, batChargePercentLimit));
        usParamsetAdapter.getData().get(6).setValue(String.valueOf(batDischargePercentLimit));
        usParamsetAdapter.getData().get(6).setValueStr(getReadValueReal(6, batDischargePercentLimit));
        usParamsetAdapter.getData().get(7).setValue(String.valueOf(autoShutdownTime));

        //按有符号16位数显示
        if (autoShutdownTime > 32767) {
            // A reading of 65531 is shown as -5.
            usParamsetAdapter.getData().get(7).setValueStr(getReadValueReal(7, autoShutdownTime - 65536));
        } else {
            usParamsetAdapter.getData().get(7).setValueStr(getReadValueReal(7, autoShutdownTime));
        }
        // Hints are rebuilt from the fresh floatV, absorptionV and batRestartVol.
        setHint1();
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the range hints for rows 2 to 4 from the cached tenths-of-a-volt readings, matching
     * the checks in setInputValue; with batRestartVol 480 and absorptionV 560, row 2 reads
     * 48.1~55.9V.
     */
    private void setHint1() {
        double showFloatV = floatV / 10.0 + 0.1;
        double showRestartVol = batRestartVol / 10.0 + 0.1;
        double showAbsV = absorptionV / 10.0 - 0.1;
        //浮充电压恢复点加0.1v到absorptionV
        usParamsetAdapter.getData().get(2).setHint(getString(R.string.android_key3048) + ":" + String.format("%.1f", showRestartVol) + "~" + String.format("%.1f", showAbsV) + "V");
        //吸收电压 floatVol+0.1~59
        usParamsetAdapter.getData().get(3).setHint(getString(R.string.android_key3048) + ":" + String.format("%.1f", showFloatV) + "~59.0V");
        // Row 4 has the same hint and check as row 3.
        usParamsetAdapter.getData().get(4).setHint(getString(R.string.android_key3048) + ":" + String.format("%.1f", showFloatV) + "~59.0V");
    }

    // 电池2 处理
    private void parseMax2(byte[] data) {
        // Decodes battery 2's reply into rows 0 to 9. The percentages and voltages kept in fields
        // feed setHint2 and the checks; floatV is read here only as the upper limit for row 7.
        byte[] bytes = RegisterParseUtil.removePro17(data);
        int end = 1;
        // The batteryType set here decides whether row 0 opens.
        batteryType = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10000, 0, end));
        floatV = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10024, 0, end));
        int batMaxChargeCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10002, 0, end));
        int batMaxDischargeCurr = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10003, 0, end));
        batShutdownPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10018, 0, end));
        batRestartPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10020, 0, end));
        batLowPercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10019, 0, end));
        batShutdownVol = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10021, 0, end));
        batRestartVol = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10023, 0, end));
        batLowVol = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10022, 0, end));
        int autoShutdownTime = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10004, 0, end));
        int batReservePercent = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10017, 0, end));

        usParamsetAdapter.getData().get(0).setValue(String.valueOf(batMaxChargeCurr));
        usParamsetAdapter.getData().get(0).setValueStr(getReadValueReal(0, batMaxChargeCurr));
        usParamsetAdapter.getData().get(1).setValue(String.valueOf(batMaxDischargeCurr));
        usParamsetAdapter.getData().get(1).setValueStr(getReadValueReal(1, batMaxDischargeCurr));
        usParamsetAdapter.getData().get(2).setValue(String.valueOf(batShutdownPercent));
        usParamsetAdapter.getData().get(2).setValueStr(getReadValueReal(2, batShutdownPercent));
        usParamsetAdapter.getData().get(3).setValue(String.valueOf(batLowPercent));
        usParamsetAdapter.getData().get(3).setValueStr(getReadValueReal(3, batLowPercent));
        usParamsetAdapter.getData().get(4).setValue(String.valueOf(batRestartPercent));
        usParamsetAdapter.getData().get(4).setValueStr(getReadValueReal(4, batRestartPercent));
        usParamsetAdapter.getData().get(5).setValue(String.valueOf(batShutdownVol));
        usParamsetAdapter.getData().get(5).setValueStr(getReadValueReal(5, batShutdownVol));
        usParamsetAdapter.getData().get(6).setValue(String.valueOf(batLowVol));
        usParamsetAdapter.getData().get(6).setValueStr(getReadValueReal(6, batLowVol));
        usParamsetAdapter.getData().get(7).setValue(String.valueOf(batRestartVol));
        usParamsetAdapter.getData().get(7).setValueStr(getReadValueReal(7, batRestartVol));
        String[] items = usParamsetAdapter.getItem(8).getItems();
        // Row 8 shows the pick-list entry at the read index, or the bare number when the index is
        // past the end of the list.
        if (autoShutdownTime < items.length) {
            usParamsetAdapter.getData().get(8).setValue(items[autoShutdownTime]);
            usParamsetAdapter.getData().get(8).setValueStr(items[autoShutdownTime]);
        } else {
            usParamsetAdapter.getData().get(8).setValue(String.valueOf(autoShutdownTime));
            usParamsetAdapter.getData().get(8).setValueStr(getReadValueReal(8, autoShutdownTime));
        }
        usParamsetAdapter.getData().get(9).setValue(String.valueOf(batReservePercent));
        usParamsetAdapter.getData().get(9).setValueStr(getReadValueReal(9, batReservePercent));
        setHint2();
        usParamsetAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the range hints for rows 2 to 7 with the same clamps as setInputValue. For each end,
     * the branches pick the tighter of the neighbour-based limit and the fixed limit:
     * batShutdownPercent 20 with batRestartPercent 60 gives row 3 35~50%, while 35 with 80 gives
     * 40~50%.
     */
    private void setHint2() {
        // batLowPercent 30 gives 0~25%; from 40 up the hint stays 0~35%.
        if (batLowPercent - 5 <= 35) {
            usParamsetAdapter.getData().get(2).setHint(getString(R.string.android_key3048) + ":" + 0 + "~" + (batLowPercent - 5) + "%");
        } else {
            usParamsetAdapter.getData().get(2).setHint(getString(R.string.android_key3048) + ":" + 0 + "~" + 35 + "%");
        }
        if (batShutdownPercent + 5 >= 35 && batRestartPercent - 5 <= 50) {
            usParamsetAdapter.getData().get(3).setHint(getString(R.string.android_key3048) + ":" + (batShutdownPercent + 5) + "~" + (batRestartPercent - 5) + "%");
        } else if (batShutdownPercent + 5 >= 35 && batRestartPercent - 5 > 50) {
            usParamsetAdapter.getData().get(3).setHint(getString(R.string.android_key3048) + ":" + (batShutdownPercent + 5) + "~" + "50" + "%");
        } else if (batShutdownPercent + 5 < 35 && batRestartPercent - 5 <= 50) {
            usParamsetAdapter.getData().get(3).setHint(getString(R.string.android_key3048) + ":" + 35 + "~" + (batRestartPercent - 5) + "%");
        } else {
            usParamsetAdapter.getData().get(3).setHint(getString(R.string.android_key3048) + ":" + 35 + "~" + 50 + "%");
        }
        if (batLowPercent + 5 >= 49) {
            usParamsetAdapter.getData().get(4).setHint(getString(R.string.android_key3048) + ":" + (batLowPercent + 5) + "~" + 100 + "%");
        } else {
            usParamsetAdapter.getData().get(4).setHint(getString(R.string.android_key3048) + ":" + 49 + "~" + 100 + "%");
        }
        if (batLowVol / 10.0 - 1 <= 47.5) {
            usParamsetAdapter.getData().get(5).setHint(getString(R.string.android_key3048) + ":" + "38.0" + "~" + String.format("%.1f", batLowVol / 10.0 - 1) + "V");
        } else {
            usParamsetAdapter.getData().get(5).setHint(getString(R.string.android_key3048) + ":" + "38.0" + "~" + "47.5" + "V");
        }
        if (batShutdownVol / 10.0 + 1 >= 38 && batRestartVol / 10.0 - 1 <= 52) {
            usParamsetAdapter.getData().get(6).setHint(getString(R.string.android_key3048) + ":" + String.format("%.1f", batShutdownVol / 10.0 + 1) + "~" + String.format("%.1f", batRestartVol / 10.0 - 1) + "V");
        } else if (batShutdownVol / 10.0 + 1 >= 38 && batRestartVol / 10.0 - 1 > 52) {
            usParamsetAdapter.getData().get(6).setHint(getString(R.string.android_key3048) + ":" + String.format("%.1f", batShutdownVol / 10.0 + 1) + "~" + "52.0" + "V");
        } else if (batShutdownVol / 10.0 + 1 < 38 && batRestartVol / 10.0 - 1 <= 52) {
            usParamsetAdapter.getData().get(6).setHint(getString(R.string.android_key3048) + ":" + "38.0" + "~" + String.format("%.1f", batRestartVol / 10.0 - 1) + "V");
        } else {
            usParamsetAdapter.getData().get(6).setHint(getString(R.string.android_key3048) + ":" + "38.0" + "~" + "52.0" + "V");
        }
        // The upper end is floatV minus 0.1 V, so floatV 560 gives 55.9. A floatV of exactly 590
        // matches neither < 59 nor > 59 and takes the last branch, 38.0~59.0V.
        if (batLowVol / 10.0 + 1 >= 38 && floatV / 10.0 < 59) {
            usParamsetAdapter.getData().get(7).setHint(getString(R.string.android_key3048) + ":" + String.format("%.1f", batLowVol / 10.0 + 1) + "~" + String.format("%.1f", floatV / 10.0 - 0.1) + "V");
        } else if (batLowVol / 10.0 + 1 >= 38 && floatV / 10.0 > 59) {
            usParamsetAdapter.getData().get(7).setHint(getString(R.string.android_key3048) + ":" + String.format("%.1f", batLowVol / 10.0 + 1) + "~" + "59.0" + "V");
        } else if (batLowVol / 10.0 + 1 < 38 && floatV / 10.0 < 59) {
            usParamsetAdapter.getData().get(7).setHint(getString(R.string.android_key3048) + ":" + "38.0" + "~" + String.format("%.1f", floatV / 10.0 - 0.1) + "V");
        } else {
            usParamsetAdapter.getData().get(7).setHint(getString(R.string.android_key3048) + ":" + "38.0" + "~" + "59.0" + "V");
        }
    }

    // 电池3 处理
    private void parseMax3(byte[] data) {
        // Fills battery 3's rows 0 to 7 in the same way as the other parse methods, with no cached
        // fields and no hints.
        byte[] bytes = RegisterParseUtil.removePro17(data);
        int mTempLow = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10005, 0, 1));
        int mSOCResume = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10010, 0, 1));
        int mVOCAll = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10008, 0, 1));
        int mAmsCharge = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10007, 0, 1));
        int mTfHighBat = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10009, 0, 1));
        int mSOCSH = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10013, 0, 1));
        int mRcSH = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10012, 0, 1));
        int mVFSH = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(bytes, 10014, 0, 1));
        usParamsetAdapter.getData().get(0).setValue(String.valueOf(mTempLow));
        usParamsetAdapter.getData().get(0).setValueStr(getReadValueReal(0, mTempLow));
        usParamsetAdapter.getData().get(1).setValue(String.valueOf(mSOCResume));
        usParamsetAdapter.getData().get(1).setValueStr(getReadValueReal(1, mSOCResume));
        usParamsetAdapter.getData().get(2).setValue(String.valueOf(mVOCAll));
        usParamsetAdapter.getData().get(2).setValueStr(getReadValueReal(2, mVOCAll));
        usParamsetAdapter.getData().get(3).setValue(String.valueOf(mAmsCharge));
        usParamsetAdapter.getData().get(3).setValueStr(getReadValueReal(3, mAmsCharge));
        usParamsetAdapter.getData().get(4).setValue(String.valueOf(mTfHighBat));
        usParamsetAdapter.getData().get(4).setValueStr(getReadValueReal(4, mTfHighBat));
        usParamsetAdapter.getData().get(5).setValue(String.valueOf(mSOCSH));
        usParamsetAdapter.getData().get(5).setValueStr(getReadValueReal(5, mSOCSH));
        usParamsetAdapter.getData().get(6).setValue(String.valueOf(mRcSH));
        usParamsetAdapter.getData().get(6).setValueStr(getReadValueReal(6, mRcSH));
        usParamsetAdapter.getData().get(7).setValue(String.valueOf(mVFSH));
        usParamsetAdapter.getData().get(7).setValueStr(getReadValueReal(7, mVFSH));
        usParamsetAdapter.notifyDataSetChanged();
    }


    /**
     * Scales a raw reading by the row's multiplier for display. mul 0.1 gives one decimal (523
     * becomes "52.3"), 0.01 gives two decimals, and any other multiplier gives a truncated whole
     * number. Zero always returns "0".
     */
    public String getReadValueReal(int position, int values) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String[] items = allSettingBean.getItems();
        String allStrValue = String.valueOf(values);
        float mul = allSettingBean.getMul();
        if (values == 0) {
            return "0";
        }
        if (mul == 0.1f) {
            return String.format("%.1f", values * mul);
        } else if (mul == 0.01f) {
            return String.format("%.2f", values * mul);
        } else {
            return String.valueOf((int) (values * mul));
        }
    }

    //获取数据
    private void getData(int pos) {
        // Marks the reply as a read and sends the read command stored on row pos; every caller
        // passes 0, and the parse methods fill all rows from that one reply.
        type = 0;
        currentPos = pos;
        List<ALLSettingBean> data = usParamsetAdapter.getData();
        if (data.size() > pos) {
            ALLSettingBean allSettingBean = data.get(pos);
            int[] funs = allSettingBean.getFuns();
            manager.sendMsg(funs);
        }
    }

    //处理结果
    ConnectHandler connectHandler = new ConnectHandler() {
        // Every new connection starts with a full read.
        @Override
        public void connectSuccess() {
            getData(0);
        }

        @Override
        public void connectFail() {
            manager.disConnectSocket();
            MyControl.showJumpWifiSet(SPHXBatterySettingActivity.this);
        }

        @Override
        public void sendMsgFail() {
            manager.disConnectSocket();
            // The retry action runs connetSocket, which builds a new manager and reads again once
            // connected.
            MyControl.showTcpDisConnect(SPHXBatterySettingActivity.this, getString(R.string.disconnet_retry), () -> {
                //重连
                connetSocket();
            });
        }


        @Override
        public void receiveMessage(String str) {
            LogUtil.i("接收的消息:" + str);
        }

        @Override
        public void receveByteMessage(byte[] values) {
            // Replies are told apart only by type, so each send must set type first.
            if (type == 0) {
                if (ModbusUtil.checkModbus(values)) {
                    // Decode errors are caught and logged, which leaves the rows unchanged; the
                    // progress dialog closes either way.
                    try {
                        if(batteryPosition == 1){
                            parseMax1(values);
                        } else if (batteryPosition == 2) {
                            parseMax2(values);
                        } else {
                            parseMax3(values);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Mydialog.Dismiss();
            } else {
                // A full acknowledgement moves on to the next queued write, and any other reply
                // ends the sequence with a failure toast.
                if (MaxUtil.checkReceiverFull(values)) {
                    if (nowIndex < nowSetItem.size() - 1) {
                        nowIndex++;
                        manager.sendMsg(nowSetItem.get(nowIndex));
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

        @Override
        public void sendMessage(String str) {
            LogUtil.i("发送的消息:" + str);

        }

    };

    //double型    写的时候的值
    public int getWriteValueReal(double values, float mul) {
        // Turns a displayed value into the raw integer to send: values divided by mul through
        // Arith.div, rounded to the nearest integer, so 53.2 with mul 0.1 gives 532. If the
        // division throws, the value is truncated instead.
        try {
            long round = Math.round(Arith.div(values, mul));
            return (int) round;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) values;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the right-hand action does anything, but every item is reported as handled.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.right_action) {  //刷新数据
            getData(0);
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects only when returning from a pause.
        if (toOhterSetting) {
            toOhterSetting = false;
            connetSocket();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The connection closes whenever the screen leaves the foreground.
        toOhterSetting = true;
        manager.disConnectSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
