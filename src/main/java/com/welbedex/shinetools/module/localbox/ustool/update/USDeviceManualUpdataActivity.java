/*
 * Shows a manual upgrade list for the inverter, an optional battery and the local Wi-Fi module,
 * each with its current and target firmware version, and opens the matching upgrade screen when a
 * row is tapped. Starting values come from intent extras and local firmware paths. packageData
 * turns them into UpdataBean rows, and refreshUpgradeInfo rebuilds the list from those rows. The
 * callbacks of a version check, and a DeviceUpdataSuccess event after an upgrade, update the
 * shared fields and beans and then rebuild the list. The click handler reads the fields, while the
 * row texts come from the beans.
 */
package com.welbedex.shinetools.module.localbox.ustool.update;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bean.UpdataBean;
import com.welbedex.shinetools.message.DeviceUpdataSuccess;
import com.welbedex.shinetools.module.inverterUpdata.UpgradePath;
import com.welbedex.shinetools.module.localbox.ustool.update.localwifi.USManualUpgradeActivity;
import com.welbedex.shinetools.utils.datalogupdata.DatalogUpdataUtils;
import com.welbedex.shinetools.utils.datalogupdata.UpdateAppBean;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.TextParams;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class USDeviceManualUpdataActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.ll_upgrade_list)
    LinearLayout llUpgradeList;
    /**
     * Inverter current version and firmware path; getVersionByPath reads the inverter target
     * version from the path, and both values are passed on when the inverter row is tapped.
     */
    private String oldVersion;
    private String path;
    private String batPath;
    private String batOldVersion;
    /**
     * Runs the version check for getVersion; cancelled and released in onDestroy.
     */
    private USInverterUpdataManager usInverterUpdataManager = new USInverterUpdataManager();
    /**
     * Row models, typed 0 for the inverter, 1 for the battery and 2 for local Wi-Fi; batteryBean
     * stays null when hasBattery is false.
     */
    private UpdataBean inverterBean;
    private UpdataBean batteryBean;
    private UpdataBean localWifiBean;
    private MenuItem item;
    private String deviceType;
    /**
     * Taken from the "isbdc" extra, default true; decides whether the battery row is built, shown
     * and updated by callbacks.
     */
    private boolean hasBattery;
    /**
     * Battery type reported by the version check; it stays 0 until the batType callback runs and
     * is sent as "batType" when the battery row opens.
     */
    private int grtBatType;
    /**
     * Taken from the "needCheck" extra, default true; when false the rows show only intent and
     * local-file values until the toolbar action starts a check.
     */
    private boolean needCheck;

    @Override
    protected int getContentView() {
        return R.layout.activity_us_device_manual_updata;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.device_upgrade);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        // Taps on the right toolbar item reach onMenuItemClick, which repeats the version check.
        toolbar.setOnMenuItemClickListener(this);
        oldVersion = getIntent().getStringExtra("oldVersion");
        batOldVersion = getIntent().getStringExtra("batOldVersion");
        needCheck = getIntent().getBooleanExtra("needCheck", true);
        path = getIntent().getStringExtra("path");
        batPath = getIntent().getStringExtra("batPath");
        deviceType = getIntent().getStringExtra("deviceType");
        hasBattery = getIntent().getBooleanExtra("isbdc", true);

    }

    @Override
    protected void initData() {
        // packageData has to run first, because refreshUpgradeInfo and the check callbacks
        // dereference the beans it creates.
        packageData();
        refreshUpgradeInfo();
        if (needCheck) {
            getVersion(deviceType);
        }
    }

    private void packageData() {
        inverterBean = new UpdataBean();
        inverterBean.setDeviceName(getString(R.string.inverter_upgrade));
        inverterBean.setCurrentVersion(oldVersion);
        inverterBean.setType(0);
        String versionByPath = DatalogUpdataUtils.getVersionByPath(path);
        inverterBean.setNewVersion(versionByPath);

        if (hasBattery)
        {
            batteryBean = new UpdataBean();
            batteryBean.setDeviceName(getString(R.string.bat_update));
            batteryBean.setCurrentVersion(batOldVersion);
            batteryBean.setType(1);
            // Without a battery path the battery row has no target version until a check callback
            // supplies one.
            if (batPath != null) {
                String versionByPath1 = DatalogUpdataUtils.getVersionByPath(batPath);
                batteryBean.setNewVersion(versionByPath1);
            }
        }
        localWifiBean = new UpdataBean();
        localWifiBean.setDeviceName(getString(R.string.local_wifi_upgrade));
        localWifiBean.setType(2);
        // The Wi-Fi target version comes from the local firmware directory. Its current version
        // stays null until the localWifiVersion callback or an upgrade event, so at first that row
        // shows no version lines and ignores taps.
        String version = UpgradeUtils.getLocalWifiVersionFromLocalDirPath(UpgradePath.FD_US_WIFI);
        localWifiBean.setNewVersion(version);
    }

    private void refreshUpgradeInfo() {
        // Rows are rebuilt from scratch on each refresh, so every click listener sees the bean
        // values of the latest refresh. With hasBattery false the list holds two rows: inverter,
        // then Wi-Fi.
        llUpgradeList.removeAllViews();
        llUpgradeList.addView(generateView(inverterBean));
        if (hasBattery) {
            llUpgradeList.addView(generateView(batteryBean));
        }
        llUpgradeList.addView(generateView(localWifiBean));
    }

    private View generateView(final UpdataBean updataBean) {
        final View view = LayoutInflater.from(this).inflate(R.layout.item_us_upgrade, llUpgradeList, false);
        TextView tvUpgradeType = view.findViewById(R.id.tv_upgrade_type);
        TextView tvUpgrade = view.findViewById(R.id.tv_upgrade);
        TextView tvCurrentVersion = view.findViewById(R.id.tv_current_version);
        TextView tvTargetVersion = view.findViewById(R.id.tv_target_version);

        tvUpgradeType.setText(updataBean.getDeviceName());

        final String currentVersion = updataBean.getCurrentVersion();
        String currentVersionStr = "";
        // An empty value and the literal text "null" both count as unknown; a current version of
        // "null" hides the current-version line.
        if (!TextUtils.isEmpty(currentVersion) && !"null".equals(currentVersion)){
            currentVersionStr = mContext.getString(R.string.android_key1990) + ":" + currentVersion;
        }

        String newVersionStr = "";
        String mNewVersion = updataBean.getNewVersion();
        // The target line is gated on the current version, not on mNewVersion, so a row whose
        // current version is unknown shows neither line.
        if (!TextUtils.isEmpty(currentVersion) && !"null".equals(currentVersion)){
            newVersionStr = mContext.getString(R.string.最新版本为) + ":" + mNewVersion;
        }

        if (TextUtils.isEmpty(currentVersionStr)) {
            tvCurrentVersion.setVisibility(View.GONE);
        } else {
            tvCurrentVersion.setVisibility(View.VISIBLE);
            tvCurrentVersion.setText(currentVersionStr);
        }
        if (TextUtils.isEmpty(newVersionStr)) {
            tvTargetVersion.setVisibility(View.GONE);
        } else {
            tvTargetVersion.setVisibility(View.VISIBLE);
            tvTargetVersion.setText(newVersionStr);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An inverter whose lowercased current version contains
                // UpdateAppBean.NO_PV_CONTAIN_TEXT gets a notice dialog instead of an upgrade
                // screen.
                if (updataBean.getType() == 0 && currentVersion != null && currentVersion.toLowerCase().contains(UpdateAppBean.NO_PV_CONTAIN_TEXT)){
                    showInverterCantUpgradeDialog();
                    return;
                }

                Intent intent = new Intent(USDeviceManualUpdataActivity.this, USManualChioseUpdataActivity.class);
                intent.putExtra("type", updataBean.getType());

                // A row without a current version does nothing on tap, which is how the Wi-Fi row
                // behaves before its version is known.
                if (TextUtils.isEmpty(updataBean.getCurrentVersion()))
                    return;

                if (updataBean.getType() == 0) {

                    // Sends the activity fields rather than the bean values; the check callbacks
                    // and the upgrade event update both together.
                    intent.putExtra("version", oldVersion);
                    intent.putExtra("path", path);
                    startActivity(intent);
                } else if (updataBean.getType() == 1) {

                    intent.putExtra("version", batOldVersion);
                    intent.putExtra("path", batPath);
                    intent.putExtra("batType", grtBatType);
                    startActivity(intent);
                } else if (updataBean.getType() == 2) {

                    // The Wi-Fi row goes straight to USManualUpgradeActivity. Without a local
                    // firmware file it starts in its no-server-file mode, otherwise it passes the
                    // file's absolute path.
                    File firmware = UpgradeUtils.getLocalWifiFirmware(UpgradePath.FD_US_WIFI);
                    if (firmware == null || !firmware.exists()) {
                        USManualUpgradeActivity.startFromLocalWifiWithoutServerUpgradeFile(v.getContext(), updataBean.getCurrentVersion());
                    } else {
                        USManualUpgradeActivity.startFromLocalWifi(v.getContext(), updataBean.getCurrentVersion(), firmware.getAbsolutePath());
                    }

                }
            }
        });
        return view;
    }

    /**
     * A one-button notice with centred text and width set to 0.75; its button has no action of its
     * own.
     */
    private void showInverterCantUpgradeDialog() {
        new CircleDialog.Builder()
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.gravity = Gravity.CENTER;
                    }
                })
                .setWidth(0.75f)
                .setTitle(getString(R.string.温馨提示))
                .setText(getString(R.string.inverter_new_version_dont_upgrade_tip))
                .setPositive(getString(R.string.all_ok), null)
                .show(getSupportFragmentManager());
    }

    private void getVersion(String deviceType) {
        // Sends the inverter path, the value 2 and the device type. Each result callback below
        // stores versions in the fields and beans, then rebuilds the list.
        usInverterUpdataManager.checkUpdata(this, path, 2, deviceType, new USInverterCheckUpdataCallback() {
            @Override
            protected void batType(int ctrptye) {
                grtBatType = ctrptye;
            }

            @Override
            protected void invHasNewVersion(String newPath, String batOldVersion, String oldVersion, String newVersion, String batNewPath, String batNewVersion) {
                USDeviceManualUpdataActivity.this.oldVersion = oldVersion;
                // Only the inverter current version is replaced; its target version and path keep
                // the values set in packageData.
                inverterBean.setCurrentVersion(oldVersion);
                if (hasBattery) {
                    // Here the battery path, and so the battery target version, is taken from the
                    // newPath argument.
                    batPath = newPath;
                    USDeviceManualUpdataActivity.this.batOldVersion = batOldVersion;
                    String versionByPath = DatalogUpdataUtils.getVersionByPath(newPath);
                    batteryBean.setCurrentVersion(batOldVersion);
                    batteryBean.setNewVersion(versionByPath);
                }
                refreshUpgradeInfo();
            }

            @Override
            protected void batHasNewVersion(String oldVersion, String batOldVersion, String newVersion, String batNewPath, String batOldVersion1, String batNewVersion) {
                USDeviceManualUpdataActivity.this.oldVersion = oldVersion;
                inverterBean.setCurrentVersion(oldVersion);
                if (hasBattery) {
                    batPath = batNewPath;
                    USDeviceManualUpdataActivity.this.batOldVersion = batOldVersion;
                    String versionByPath = DatalogUpdataUtils.getVersionByPath(batNewPath);
                    batteryBean.setCurrentVersion(batOldVersion);
                    batteryBean.setNewVersion(versionByPath);
                }
                refreshUpgradeInfo();
            }

            @Override
            protected void hasNewVersion(String oldVersion, String newVersion, String varname, String varnameNew, String batOldVersion1, String batNewVersion, String batPath, String datalogVersion, String newDatalogVersion) {
                USDeviceManualUpdataActivity.this.oldVersion = oldVersion;
                inverterBean.setCurrentVersion(oldVersion);
                if (hasBattery) {
                    USDeviceManualUpdataActivity.this.batOldVersion = batOldVersion1;
                    // The batPath parameter shadows the field, so the explicit this qualifier is
                    // what writes the field.
                    USDeviceManualUpdataActivity.this.batPath = batPath;
                    String versionByPath = DatalogUpdataUtils.getVersionByPath(batPath);
                    batteryBean.setCurrentVersion(batOldVersion1);
                    batteryBean.setNewVersion(versionByPath);
                }
                refreshUpgradeInfo();
            }

            @Override
            protected void localWifiVersion(String localWifiVersion) {
                // Setting only the Wi-Fi current version is enough to show its version lines and
                // make the row respond to taps.
                localWifiBean.setCurrentVersion(localWifiVersion);
                refreshUpgradeInfo();
            }

            @Override
            protected void noNewVirsion(String oldVersion, String batOldVersion, String batnewPath) {
                USDeviceManualUpdataActivity.this.oldVersion = oldVersion;
                inverterBean.setCurrentVersion(oldVersion);
                if (hasBattery) {
                    USDeviceManualUpdataActivity.this.batOldVersion = batOldVersion;
                    USDeviceManualUpdataActivity.this.batPath = batnewPath;
                    // batPath here is the field assigned from batnewPath on the line above.
                    String versionByPath = DatalogUpdataUtils.getVersionByPath(batPath);
                    batteryBean.setCurrentVersion(batOldVersion);
                    batteryBean.setNewVersion(versionByPath);
                }
                refreshUpgradeInfo();
            }

        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.right_action) {
            // Runs the same check as initData, whatever needCheck was.
            getVersion(deviceType);
        }
        return true;
    }

    /**
     * Runs on the main thread, so the bean updates and the list rebuild happen on the UI thread.
     * An empty upVersion is ignored. "bat" updates the battery, "local_wifi" the Wi-Fi row, and
     * any other type, null included, the inverter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpsuc(DeviceUpdataSuccess success) {
        String upType = success.getDeviceType();
        String upVersion = success.getUpVersion();
        if (!TextUtils.isEmpty(upVersion)) {
            if ("bat".equals(upType)) {
                batOldVersion = upVersion;
                batteryBean.setCurrentVersion(upVersion);
                refreshUpgradeInfo();
            } else if ("local_wifi".equals(upType)) {
                localWifiBean.setCurrentVersion(upVersion);
                refreshUpgradeInfo();
            } else {
                oldVersion = upVersion;
                inverterBean.setCurrentVersion(upVersion);
                refreshUpgradeInfo();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the manager after the superclass teardown, then drops the reference.
        usInverterUpdataManager.cancel();
        usInverterUpdataManager = null;
    }
}
