/*
 * Keeps the datalogger type and serial it was given, and shows the phone's current WiFi name again
 * on every resume and on each refresh. OK first requires a WiFi link. Without one it sends the
 * user to switch WiFi on and stays here. With one it sets Modbus to local mode 0 and then opens
 * the device type list, passing the type along.
 */
package com.welbedex.shinetools.module;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.ConnectUtils;

/**
 * Reaching the device over its own WiFi hotspot: shows the serial ("scan_result") and the phone's
 * current WiFi; refresh reads the WiFi again; OK, once on WiFi, goes on to the device types
 * (local mode 0, the device's access point), else opens the WiFi settings.
 */
public class ConnetApHostActivity extends BaseActivity {
    View statusBarView;
    AppCompatTextView tvTitle;
    Toolbar toolbar;
    LinearLayout headerTitle;
    TextView tvSubTitle;
    View viewSerialBackground;
    AppCompatTextView tvSerialnum;
    AppCompatTextView tvSerialnumValue;
    View viewWifiBackground;
    AppCompatTextView tvSsid;
    AppCompatTextView tvWifiSsid;
    TextView tvFresh;
    TextView tvArrow;
    CardView cardOk;

    /**
     * Datalogger type read from "key_wifi_type" and forwarded unchanged under "device_type".
     */
    private int type;

    @Override
    protected int getContentView() {
        return R.layout.activity_connet_ap_host;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.hold_connet_wifi);
    }

    @Override
    protected void initData() {
        // A missing extra gives type 0.
        type = getIntent().getIntExtra("key_wifi_type", 0);
        tvSerialnumValue.setText(getIntent().getStringExtra("scan_result"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the SSID on each resume means that coming back from the system WiFi settings
        // shows the new network without a tap on refresh.
        tvWifiSsid.setText(CommenUtils.getWifiSsid(this));
    }

    /**
     * Dispatches on the clicked view's id. Any id other than tv_fresh or card_ok does nothing.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_fresh) {
            tvWifiSsid.setText(CommenUtils.getWifiSsid(this));
        } else if (view.getId() == R.id.card_ok) {
            // The early return leaves the local debug mode unchanged and keeps this screen open
            // until the phone is on WiFi.
            if (!CommenUtils.isWiFi(this)) {
                ConnectUtils.toOpenWifiSwitch(this);
                return;
            }
            // The mode is set before the next screen starts, so that screen already works in mode
            // 0.
            ModbusUtil.setLocalDebugMode(0);
            Intent intent = new Intent(this, DeviceTypeChooseActivity.class);
            intent.putExtra("device_type", type);
            ActivityUtils.startActivity(this, intent, false);
        }
    }
}
