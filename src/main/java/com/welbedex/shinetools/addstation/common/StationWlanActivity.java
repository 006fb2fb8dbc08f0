/*
 * Shows the SSID of the phone's current WiFi network and lets the user continue to
 * StationActivity. onStart registers a receiver for connectivity and WiFi-state broadcasts and
 * checks the location permissions; both lead to checkWifiNetworkStatus, which reads the SSID and
 * writes it, or a fallback string, to tvWifiSsid. On Android M and later the SSID is read only
 * while GPS is on; otherwise a dialog offers the location settings or closes the screen. onStop
 * unregisters the receiver, so updates arrive only while the screen is started. Continuing
 * forwards the dataSN extra and finishes this screen.
 */
package com.welbedex.shinetools.addstation.common;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.ConnectUtils;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.res.drawable.CircleDrawable;
import com.mylhyl.circledialog.res.values.CircleColor;
import com.mylhyl.circledialog.res.values.CircleDimen;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class StationWlanActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_wifi_ssid)
    AppCompatTextView tvWifiSsid;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.textWifiJump)
    TextView textWifiJump;
    @BindView(R.id.card_ok)
    CardView cardOk;
    @BindView(R.id.tv_fresh)
    TextView tvFresh;
    @BindView(R.id.tv_current_wifi)
    TextView tvCurrentWifi;
    @BindView(R.id.tv_arrow)
    TextView tvArrow;
    /**
     * Last SSID read; it is null when the phone is not on WiFi, and setWiFiName treats null and
     * empty the same way.
     */
    private String currentSSID;
    /**
     * Every WiFi or connectivity action it listens for leads to the same refresh; any other action
     * is ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }


            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                // These two actions are given as raw strings.
                case "android.net.wifi.LINK_CONFIGURATION_CHANGED":
                case "android.net.wifi.CONFIGURED_NETWORKS_CHANGE":
                    checkWifiNetworkStatus();
                    break;
                default:
                    break;
            }
        }
    };
    private String dataSN;
    private DialogFragment gpsDialogFragment;
    /**
     * Read from key_wifi_type with a default of 0; only the value 4 is checked.
     */
    private int type;
    private int user_type;

    @Override
    protected int getContentView() {
        return R.layout.activity_station_wlan;
    }

    @Override
    protected void initViews() {
        // modbus盒子全局变量
        ModbusUtil.setLocalDebugMode(0);

        user_type = ShineToosApplication.getContext().getUser_type();
        // A missing extra gives 0, which hides the skip link.
        type = getIntent().getIntExtra("key_wifi_type", 0);
        dataSN = getIntent().getStringExtra("dataSN");
        initToobar(toolbar);
        tvTitle.setText("WLAN");
        if (isFromOnKeyCreatePlant()) {
            textWifiJump.setVisibility(View.VISIBLE);
        } else {
            textWifiJump.setVisibility(View.GONE);
        }
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.tittle_more));

        user_type = ShineToosApplication.getContext().getUser_type();
    }

    private boolean isFromOnKeyCreatePlant() {
        // Type 4 is the only case that shows textWifiJump.
        return type == 4;
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here pairs with unregistering in onStop, so each start and stop leaves
        // exactly one registration or none.
        initWifi();
        // Despite its name this checks the two location permissions, which the SSID read needs;
        // once granted it runs the first WiFi check.
        checkCameraPermissions();
    }

    private void initWifi() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        filter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        registerReceiver(mBroadcastReceiver, filter);

    }

    /**
     * Called from the receiver and the permission check; any exception is printed and the
     * displayed text is left as it was.
     */
    public void checkWifiNetworkStatus() {
        try {

            if (CommenUtils.isWiFi(StationWlanActivity.this)) {
                // On M and later the read goes through gpsStatus, which needs the GPS provider
                // enabled; older versions read the SSID directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    gpsStatus();
                } else {
                    currentSSID = ConnectUtils.getWifiSSID(StationWlanActivity.this);
                }
                // If GPS was off, currentSSID keeps its earlier value and that value is shown
                // again here.
                setWiFiName();
            } else {
                // Not on WiFi: the stored SSID is cleared and the fallback string is shown.
                currentSSID = null;
                tvWifiSsid.setText(R.string.android_key2259);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gpsStatus() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With no location service available, nothing is read or shown.
        if (null != lm) {
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showGpsDialog();
            } else {
                try {
                    currentSSID = ConnectUtils.getWifiSSID(StationWlanActivity.this);
                    setWiFiName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showGpsDialog() {

        // The field is cleared when the user goes to location settings, so the dialog can be
        // shown again on return; otherwise it is built and shown at most once.
        if (gpsDialogFragment == null) {
            gpsDialogFragment = CircleDialogUtils.showCommentDialog(StationWlanActivity.this,
                    getString(R.string.android_key2263),
                    getString(R.string.android_key2258),
                    getString(R.string.android_key1935),
                    getString(R.string.android_key2152), Gravity.CENTER,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The field is cleared before leaving, so a later check that still
                            // finds GPS off builds a fresh dialog.
                            gpsDialogFragment.dismiss();
                            gpsDialogFragment = null;
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The second button closes this screen instead of waiting for GPS.
                            finish();
                        }
                    });

        }
    }

    private void setWiFiName() {
        // Null and empty both show the fallback string rather than a blank field.
        if (TextUtils.isEmpty(currentSSID)) {
            tvWifiSsid.setText(R.string.android_key2259);
        } else {
            tvWifiSsid.setText(currentSSID);
        }
    }

    /**
     * The confirm card and the skip link both continue; the refresh text and arrow open the WiFi
     * settings through ActivityUtils.
     */
    @OnClick({R.id.card_ok, R.id.textWifiJump, R.id.tv_fresh, R.id.tv_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_ok:
                skip();
                break;
            case R.id.textWifiJump:
                skip();
                break;
            case R.id.tv_fresh:
            case R.id.tv_arrow:
                ActivityUtils.toWifiSet(this);
                break;
        }
    }


    /**
     * finish removes this screen, so going back from StationActivity does not return here.
     */
    private void skip() {
        Intent intent = new Intent(this, StationActivity.class);
        intent.putExtra("dataSN", dataSN);
        startActivity(intent);
        finish();
    }


    /**
     * Builds a centered, cancelable dialog at 0.75 width and at most 0.8 height; cancel continues
     * through skip, and confirm opens the system WiFi settings with request code 100.
     */
    public void showConnectErrorDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.connect_err_dialog, null, false);
        TextView mCancel = view.findViewById(R.id.tv_button_cancel);
        TextView mSure = view.findViewById(R.id.tv_button_confirm);
        mCancel.setText(R.string.android_key571);
        mSure.setText(R.string.去连接);
        CircleDialog.Builder builder = new CircleDialog.Builder();
        builder.setWidth(0.75f);
        builder.setMaxHeight(0.8f);
        builder.setBodyView(view, bodyview -> bodyview.setBackground(new CircleDrawable(
                CircleColor.DIALOG_BACKGROUND, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS,
                CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS)));
        builder.setGravity(Gravity.CENTER);
        builder.setCancelable(true);
        BaseCircleDialog baseCircleDialog = builder.show(getSupportFragmentManager());
        // The listeners are attached after show so they can capture the dialog they dismiss.
        mCancel.setOnClickListener(v -> {
            baseCircleDialog.dialogDismiss();
            skip();
        });
        mSure.setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivityForResult(intent, 100);
            baseCircleDialog.dialogDismiss();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call the PermissionCallbacks and re-run the method
        // tagged with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Request code 2 links this method to the request below; when both permissions end up granted,
     * EasyPermissions calls it again, and it then reaches checkWifiNetworkStatus.
     */
    @AfterPermissionGranted(2)
    private void checkCameraPermissions() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            checkWifiNetworkStatus();
        } else {
            // The rationale string is shown when the user must be asked again; the request uses
            // code 2.
            EasyPermissions.requestPermissions(this, getString(R.string.android_key3127),
                    2, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver registered in onStart is unregistered here, when the activity stops.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
