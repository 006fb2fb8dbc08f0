/*
 * Shows a confirmation screen and sends the user to the next screen according to the device_type
 * extra read from the launch intent. initData copies the intent extras into fields, and both
 * buttons then branch on that type. OK opens one of three upgrade screens. Cancel goes to a device
 * list for type 11, to a children screen for type 13, and otherwise to a device-type chooser that
 * receives the ip, port and devId. Every route starts the next activity and then finishes this
 * one.
 */
package com.welbedex.shinetools.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bluetooth.update.MasterXCollectorUpgradeActivity;
import com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeActivity;
import com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenActivity;
import com.welbedex.shinetools.module.DeviceTypeChooseActivity;
import com.welbedex.shinetools.module.localbox.witus.DeviceListActivity;

public class DatalogUpdataShowActivity extends BaseActivity {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private int datalogType;
    private String ip;
    private int port;
    private String devId;
    private String datalogSn;


    @Override
    protected void initViews() {
        // Binding must run before toolbar and tvTitle are touched below, or those fields are still
        // null.
        ButterKnife.bind(this);
        initToobar(toolbar);
        tvTitle.setText(R.string.datalog_updata);
    }

    @Override
    protected void initData() {
        initIntent();
    }

    private void initIntent() {
        // Missing extras give -1 for type and port and null for strings. A type of -1 falls to the
        // chooser on Cancel and to DatalogStep2BlueUpdataActivity on OK.
        datalogType = getIntent().getIntExtra("device_type",-1);
        ip = getIntent().getStringExtra("ip");
        port = getIntent().getIntExtra("port",-1);
        devId = getIntent().getStringExtra("devId");
        // Only toDeviceList uses this serial.
        datalogSn = getIntent().getStringExtra("blueSn");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_datalog_updatashow;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Only type 11 goes to the device list; every other type, including -1, goes
                // through toBlueConfig.
                if(11 == datalogType){
                    toDeviceList();
                }else {
                    toBlueConfig();
                }
                break;
            case R.id.btn_ok:
                toBlueUpdata();
                break;
            default:
                break;
        }
    }


    /**
     * 从此处跳转到蓝牙设置
     */
    private void toBlueConfig(){
        // Type 13 opens its screen with no extras; all other types forward the saved connection
        // extras and the type.
        if(13 == datalogType){
            Intent intent = new Intent(this, WilanX2ChildrenActivity.class);
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent(this, DeviceTypeChooseActivity.class);
            intent.putExtra("ip",ip);
            intent.putExtra("port",port);
            intent.putExtra("devId", devId);
            intent.putExtra("device_type",datalogType);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 从此处跳转到设备列表
     */
    private void toDeviceList(){
        Intent intent = new Intent(this, DeviceListActivity.class);
        // The null check keeps toUpperCase from throwing. When blueSn is missing, the extra is
        // left out; for example "ab12" is sent as "AB12".
        if (datalogSn != null){
            intent.putExtra("blueSn", datalogSn.toUpperCase());
        }

        intent.putExtra("device_type",datalogType);
        startActivity(intent);
        finish();
    }


    /**
     * 跳转蓝牙升级
     */
    private void toBlueUpdata() {
        // Each switch branch assigns the intent, so startActivity never gets null.
        Intent intent = null;
        switch (datalogType){
            case 11:
                intent = new Intent(this, MasterXCollectorUpgradeActivity.class);
                intent.putExtra("device_type",datalogType);
                break;
            case 13:
                intent = new Intent(this, BluetoothUpgradeActivity.class);
                // The type goes in through a Bundle under the same "device_type" key, so the
                // receiver reads it just as it would a putExtra value.
                Bundle bundle = new Bundle();
                bundle.putInt("device_type",datalogType);
                intent.putExtras(bundle);
                break;
            default:
                intent = new Intent(this, DatalogStep2BlueUpdataActivity.class);
                intent.putExtra("device_type",datalogType);
                break;
        }

        startActivity(intent);
        finish();
    }
}
