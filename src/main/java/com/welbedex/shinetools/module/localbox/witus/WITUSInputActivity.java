/*
 * Collects an inverter serial and sends it on: the shared manual-input layout is reused with the
 * server-host row hidden. pass copies the incoming extras onto each outgoing intent, so both the
 * scan row and Next forward the same type and ids. type is read once in initData and kept for
 * pass.
 */
package com.welbedex.shinetools.module.localbox.witus;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.MyToastUtils;

/**
 * The inverter's serial for the WIT-US path (scanned into "scan_result", or typed): Next searches
 * for the inverter by that Bluetooth name (local mode 2); the scan row goes back to the scanner.
 * "key_wifi_type", "serverId" and "pId" are passed on.
 */
public class WITUSInputActivity extends BaseActivity {
    private EditText etInputSn;
    private int type;

    @Override
    protected int getContentView() {
        return R.layout.activity_manul_input;
    }

    @Override
    protected void initViews() {
        initToobar(findViewById(R.id.toolbar));
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText(R.string.input_inv_sn);
        findViewById(R.id.ll_server_hostname).setVisibility(View.GONE);
        etInputSn = findViewById(R.id.et_input_sn);
        findViewById(R.id.ll_scan).setOnClickListener(v -> ActivityUtils.startActivity(this,
                pass(new Intent(this, WITUSCustomScanActivity.class)), true));
        findViewById(R.id.btnNext).setOnClickListener(v -> next());
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("key_wifi_type", 0);
        // This uses etInputSn, so initViews must have run first.
        etInputSn.setText(getIntent().getStringExtra("scan_result"));
    }

    private Intent pass(Intent intent) {
        // serverId and pId become 0 when the incoming intent lacks them.
        return intent.putExtra("key_wifi_type", type)
                .putExtra("serverId", getIntent().getIntExtra("serverId", 0))
                .putExtra("pId", getIntent().getIntExtra("pId", 0));
    }

    private void next() {
        String sn = etInputSn.getText().toString();
        // Only an empty field is refused; the serial is neither trimmed nor checked further, so
        // spaces alone pass.
        if (TextUtils.isEmpty(sn)) {
            MyToastUtils.toast(R.string.android_key1728);
            return;
        }
        // Mode 2 is set before leaving, so SocketManager takes its Bluetooth path on the screens
        // that follow.
        ModbusUtil.setLocalDebugMode(2);
        ActivityUtils.startActivity(this, pass(new Intent(this, WITUSBlueToothScanActivity.class)).putExtra("bleName", sn), true);
    }
}
