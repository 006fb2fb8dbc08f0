/*
 * Takes the datalogger type from either of two extras and passes it unchanged to whichever screen
 * follows, the scanner or the Bluetooth search. The host label starts from EnvironmentManager's
 * current environment and changes when a new one is saved from the chooser. Next checks the typed
 * serial first, then switches Modbus to mode 2 and passes the serial as the Bluetooth name to look
 * for.
 */
package com.welbedex.shinetools.module;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.mylhyl.circledialog.CircleDialog;
import com.welbedex.common.core.environment.EnvironmentEnum;
import com.welbedex.common.core.environment.EnvironmentManager;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bluetooth.BlueToothScanActivity;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.MyToastUtils;

/**
 * Serial number entry: a scanned code arrives as "scan_result", the datalogger type as
 * "key_wifi_type" (or "device_type"). Next searches for the datalogger by that name over
 * Bluetooth, in Bluetooth mode (2) as USManualInputActivity opens its search; the scan row opens the scanner; the host row picks the server environment.
 */
public class ManulInputActivity extends BaseActivity {
    View statusBarView;
    AppCompatTextView tvTitle;
    Toolbar toolbar;
    TextView tvHostName;
    LinearLayout llServerHostName;
    LinearLayout headerTitle;
    ImageView ivEwm;
    EditText etInputSn;
    LinearLayout llScan;
    LinearLayout llInputNumber;
    Button btnNext;
    TextView tvHostValue;
    TextView tvAddDeviceTip;
    ImageView imgAddDeviceTip;

    /**
     * Datalogger type passed on to the scanner and to the Bluetooth search.
     */
    private int type;

    @Override
    protected int getContentView() {
        return R.layout.activity_manul_input;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key602);
        tvHostValue.setText(EnvironmentManager.INSTANCE.currentEnvironment().environmentName());
    }

    @Override
    protected void initData() {
        // "key_wifi_type" wins. If it is absent, "device_type" is used, and if neither is present
        // the type is 0.
        type = getIntent().getIntExtra("key_wifi_type", getIntent().getIntExtra("device_type", 0));
        String scanResult = getIntent().getStringExtra("scan_result");
        // A null or empty result leaves the field as the layout gives it.
        if (!TextUtils.isEmpty(scanResult)) etInputSn.setText(scanResult);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_server_hostname) {
            // Labels are built in enum order, so the tapped position maps straight back to
            // envs[position].
            EnvironmentEnum[] envs = EnvironmentEnum.values();
            String[] names = new String[envs.length];
            for (int i = 0; i < envs.length; i++) names[i] = envs[i].environmentName();
            new CircleDialog.Builder().setItems(names, (parent, v, position, itemId) -> {
                // The choice is saved before the label changes, so the label always names the
                // stored environment.
                EnvironmentManager.INSTANCE.saveEnvironment(envs[position]);
                tvHostValue.setText(names[position]);
                return true;
            }).show(getSupportFragmentManager());
        } else if (id == R.id.ll_scan) {
            Intent intent = new Intent(this, ScanTypeActivity.class);
            intent.putExtra("key_wifi_type", type);
            // ScanTypeActivity reads this type and sends it back with the scanned code, so the
            // type survives the round trip.
            ActivityUtils.startActivity(this, intent, true);
        } else if (id == R.id.btnNext) {
            String sn = etInputSn.getText().toString();
            if (TextUtils.isEmpty(sn)) {
                MyToastUtils.toast(R.string.android_key1728);
            } else if (sn.matches(".*\\s.*")) {
                MyToastUtils.toast(R.string.white_space_tip);
            } else {
                Intent intent = new Intent(this, BlueToothScanActivity.class);
                // Bluetooth mode is set before the search screen starts.
                ModbusUtil.setLocalDebugMode(2);
                intent.putExtra("bleName", sn);
                intent.putExtra("key_wifi_type", type);
                ActivityUtils.startActivity(this, intent, true);
            }
        }
    }
}
