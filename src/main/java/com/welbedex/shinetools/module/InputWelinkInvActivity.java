/*
 * Screen for choosing one inverter behind a connected Bluetooth datalogger, either from the list
 * the logger reports or by typing or scanning its serial number. On start it sends one query
 * through the shared BleService, built with the byte 25 and the protocol list {102}. EventBus
 * delivers the reply to onEventRespons. That method strips the header, and parserData splits the
 * reply into '-'-separated entries that fill both invLists and the adapter. Tapping a row, or
 * confirming a typed serial that matches field 3 of an entry, stores that entry's field 0 as the
 * Modbus inverter address and opens NeoToolActivity. The scan row also serves as a confirm button,
 * and isScan decides which role it has.
 */
package com.welbedex.shinetools.module;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bluetooth.BleService;
import com.welbedex.shinetools.bluetooth.eventbus.BleEvent;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;
import com.welbedex.shinetools.module.localbox.neo.NeoToolActivity;
import com.welbedex.shinetools.module.localbox.neo.second.InvBean;
import com.welbedex.shinetools.module.localbox.neo.second.NEOInvAdapter;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class InputWelinkInvActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Taken from the application in initData. The same instance writes the query and is
     * disconnected and released in onDestroy.
     */
    BleService bleService;
    @BindView(R.id.editActivityInvSN)
    EditText etInputSn;
    @BindView(R.id.layoutActivityScan)
    LinearLayout llScan;
    @BindView(R.id.textActivityInvNum)
    TextView textInvNum;
    @BindView(R.id.textActivityScanText)
    TextView textScanOrNext;
    @BindView(R.id.imgActivityScanIcon)
    ImageView imgScanIcon;
    @BindView(R.id.recyclerInvList)
    RecyclerView recyclerView;

    /**
     * True while the serial field is empty, so the scan row opens the scanner. When the field has
     * text, the row confirms the typed serial instead.
     */
    private boolean isScan = true;
    /**
     * Raw entries from the last reply. Split on '-', field 0 is the address, field 2 the status
     * and field 3 the serial. Stays null until a reply has been parsed.
     */
    private String[] invLists;
    /**
     * type, pId, serverId and blueSn are read from the launching intent in initData; the int
     * extras default to 0 and blueSn is null when absent.
     */
    private int type;
    private int pId;

    private int serverId;
    private String blueSn;
    private NEOInvAdapter adapter;


    @Override
    protected int getContentView() {
        return R.layout.activity_inv_select;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.welink_debug_inv);
        adapter = new NEOInvAdapter(R.layout.item_inv, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The row's invAddress, parsed from field 0 of its entry, is narrowed to a byte and stored
        // in ModbusUtil before NeoToolActivity opens. Only the low 8 bits survive, so 300 would
        // become 44.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ModbusUtil.setInvAddress((byte) this.adapter.getData().get(position).getInvAddress());
            Intent intent = new Intent(InputWelinkInvActivity.this, NeoToolActivity.class);
            intent.putExtra("title", "NEO");
            ActivityUtils.startActivity(InputWelinkInvActivity.this, intent, false);
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("key_wifi_type", 0);
        blueSn = intent.getStringExtra("blueSn");
        serverId = intent.getIntExtra("serverId", 0);
        pId = intent.getIntExtra("pId", 0);
        String scanResult = intent.getStringExtra("scan_result");
        // The watcher is attached only below, so this initial scan result does not switch isScan.
        // The row stays in scan mode until the text changes.
        etInputSn.setText(scanResult);
        bleService = ShineToosApplication.getContext().getgBleServer();

        etInputSn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    isScan = false;
                    textScanOrNext.setText(R.string.all_ok);
                    imgScanIcon.setVisibility(View.GONE);
                } else {
                    isScan = true;
                    textScanOrNext.setText(R.string.android_key1262);
                    imgScanIcon.setVisibility(View.VISIBLE);

                }
            }
        });
        // The query is sent once here; rows appear only after the reply event arrives.
        getInvList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a new intent reaches this existing instance, its scan_result replaces the field
        // text. The watcher is attached by now, so a non-empty value switches the row to confirm
        // mode, and a null one clears the field back to scan mode.
        String scanResult = intent.getStringExtra("scan_result");
        etInputSn.setText(scanResult);
    }


    @OnClick(R.id.layoutActivityScan)
    public void onViewClicked(View view) {
        if (view.getId() != R.id.layoutActivityScan) return;

        if (isScan) {
            ActivityUtils.startActivity(InputWelinkInvActivity.this, new Intent(this, ScanWelinkInvActivity.class), false);
        } else {
            try {
                // With no reply parsed yet there is nothing to match against, so the click does
                // nothing.
                if (invLists == null) {
                    return;
                }
                boolean isContain = false;
                // Field 3 is compared exactly with the typed text, and the first match wins. An
                // entry with fewer than four fields, or a field 0 that is not a number, throws.
                // The catch below then shows the same toast as a failed match.
                for (String invList : invLists) {
                    if (invList.split("-")[3].equals(etInputSn.getText().toString())) {
                        isContain = true;
                        ModbusUtil.setInvAddress((byte) Integer.parseInt(invList.split("-")[0]));
                        Intent intent = new Intent(InputWelinkInvActivity.this, NeoToolActivity.class);
                        intent.putExtra("title", "NEO");
                        ActivityUtils.startActivity(InputWelinkInvActivity.this, intent, false);
                        break;
                    }
                }
                if (!isContain) {
                    MyToastUtils.toast(R.string.input_inv_sn);
                }
            } catch (Exception e) {
                MyToastUtils.toast(R.string.input_inv_sn);
            }

        }
    }


    private void getInvList() {

        int[] protocols = {102};
        // If building the frame throws, this empty array is what gets written.
        byte[] sendData = new byte[0];
        try {
            sendData = DatalogApUtil.sendMsg_blue19((byte) 25, "0000000000", protocols);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bleService.writeCharacteristic(sendData);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRespons(BleEvent event) {
        // Every BLE event closes the progress dialog first, whether or not its data parses.
        Mydialog.Dismiss();
        byte[] data = event.getDatavalues();
        try {
            // The function code is read from byte 7 of the raw frame, before removePro strips the
            // header, and is passed along with the stripped payload. A frame shorter than 8 bytes
            // throws here and shows the error toast.
            byte funcCode = data[7];
            byte[] datas = DataLogApDataParseUtil.removePro(data);
            LogUtil.i("去除头部包头" + CommenUtils.bytesToHexString(datas));
            parserData(funcCode, datas);
        } catch (Exception e) {
            toast(R.string.返回异常);
            e.printStackTrace();
        }

    }

    private void parserData(byte funcCode, byte[] data) {
        try {
            DatalogResponBean bean = DataLogApDataParseUtil.paserData(funcCode, data);
            // Only a reply whose function code is 25, the value sent in getInvList, is used; any
            // other reply is ignored.
            if (bean.getFuncode() == 25) {

                // A status code of 1 shows a failure toast, but the parameters are still
                // processed.
                if (bean.getStatusCode() == 1) {
                    toast(R.string.all_failed);
                }
                List<DatalogResponBean.ParamBean> paramBeans = bean.getParamBeanList();
                for (int i = 0; i < paramBeans.size(); i++) {
                    String value = paramBeans.get(i).getValue();
                    // Any "DEV:" text is removed before splitting. For example,
                    // "DEV:1-a-0-SN1&2-b-1-SN2" becomes two entries and shows 2 as the count.
                    if (value.contains("DEV:")) {
                        value = value.replace("DEV:", "");
                    }
                    LogUtil.i("xzxdata:" + value);
                    String[] entries = value.split("&");
                    // The count, invLists and the adapter rows are replaced for each parameter, so
                    // a repeated reply shows the same rows once.
                    textInvNum.setText(entries.length + "");
                    invLists = entries;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    for (String s : entries) {
                        LogUtil.i("xzx" + s.split("-")[0] + ":" + s);

                        // Example: the entry "2-x-1-AB12" gives address 2, status 1 and name
                        // "AB12"; field 1 is not read. A malformed entry throws, and the outer
                        // catch ends the loop, keeping the rows already added.
                        int index = Integer.parseInt(s.split("-")[0]);
                        int status = Integer.parseInt(s.split("-")[2]);
                        String address = s.split("-")[3];
                        InvBean invBean = new InvBean();
                        invBean.setInvName(address);
                        invBean.setInvStatus(status);
                        invBean.setInvAddress(index);
                        adapter.addData(invBean);

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which reports it through the two callbacks above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving this screen disconnects the shared Bluetooth service and drops the reference, so
        // the null check covers a second call.
        if (bleService != null) {
            bleService.disconnect();
            bleService = null;
        }
    }
}
