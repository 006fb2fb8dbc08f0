/*
 * Shows the current and available local Wi-Fi firmware versions and lets the user upgrade from the
 * server package or from a zip picked from storage. initData reads the upgrade type, current
 * version and optional server package path from the intent, and initView uses them to label the
 * screen and decide which version rows to show. Both upgrade routes open USUpgradeDialog through
 * showUpgradeDialog. Its result listener either shows a countdown and success hint and posts an
 * EventBus success event, or offers a retry or a Wi-Fi reconnect on failure.
 */
package com.welbedex.shinetools.module.localbox.ustool.update.localwifi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base2.Base2Activity;
import com.welbedex.shinetools.message.DeviceUpdataSuccess;
import com.welbedex.shinetools.module.localbox.ustool.dialog.Hint2Dialog;
import com.welbedex.shinetools.module.localbox.ustool.dialog.HintDialog;
import com.welbedex.shinetools.module.localbox.ustool.dialog.UpgradeSuccessCountDownDialog;
import com.welbedex.shinetools.module.localbox.ustool.update.UpgradeUtils;
import com.welbedex.shinetools.module.localbox.ustool.update.dialog.USUpgradeDialog;
import com.welbedex.shinetools.utils.FileUtils;
import com.welbedex.shinetools.utils.fragment.ActivityBridge;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.res.drawable.CircleDrawable;
import com.mylhyl.circledialog.res.values.CircleColor;
import com.mylhyl.circledialog.res.values.CircleDimen;

import java.io.File;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class USManualUpgradeActivity extends Base2Activity implements View.OnClickListener {

    private static final String KEY_VERSION_UPGRADE_TYPE = "key_version_upgrade_type";
    private static final String KEY_CURRENT_VERSION = "key_current_version";
    private static final String KEY_SERVER_UPGRADE_FILE_PATH = "key_server_upgrade_file_path";
    /**
     * Upgrade type; only 2 (local Wi-Fi) gets a label, a countdown and failure handling in this
     * class.
     */
    private int type;
    /**
     * May be null when started without a server package, and the upgrade button then passes null
     * to the dialog.
     */
    private String serverUpgradeFilePath;
    private String currentVersion;
    private TextView tv_upgrade_type;
    private TextView tv_is_latest_version;
    private TextView tv_current_version;
    private TextView tv_choose_other;
    private TextView tv_upgrade_package;
    private TextView tv_upgrade;
    private LinearLayout ll_latest_version;
    private View view_line;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_us_manual_upgrade;
    }

    /**
     * Both public entry points use type 2; the second passes no server package path.
     */
    public static void startFromLocalWifi(final Context context, String currentVersion, String serverUpgradePackagePath) {
        start(context, 2, currentVersion, serverUpgradePackagePath);
    }

    public static void startFromLocalWifiWithoutServerUpgradeFile(final Context context, String currentVersion) {
        startFromLocalWifi(context, currentVersion, null);
    }

    private static void start(final Context context, int type, String currentVersion, String serverUpgradePackagePath) {
        Intent intent = new Intent(context, USManualUpgradeActivity.class);
        intent.putExtra(KEY_VERSION_UPGRADE_TYPE, type);
        intent.putExtra(KEY_CURRENT_VERSION, currentVersion);
        intent.putExtra(KEY_SERVER_UPGRADE_FILE_PATH, serverUpgradePackagePath);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitleText(getString(R.string.device_upgrade));

        tv_upgrade_type = findViewById(R.id.tv_upgrade_type);
        tv_is_latest_version = findViewById(R.id.tv_is_latest_version);
        tv_current_version = findViewById(R.id.tv_current_version);
        tv_choose_other = findViewById(R.id.tv_choose_other);
        ll_latest_version = findViewById(R.id.ll_latest_version);
        tv_upgrade_package = findViewById(R.id.tv_upgrade_package);
        view_line = findViewById(R.id.view_line);
        tv_upgrade = findViewById(R.id.tv_upgrade);

        // Any type other than 2 leaves the label empty.
        String upgradeTypeStr = "";
        switch (type) {
            case 2:
                upgradeTypeStr = getString(R.string.local_wifi_upgrade);
                break;
            default:
                break;
        }

        tv_upgrade_type.setText(upgradeTypeStr);
        tv_current_version.setText(String.format("%s:%s", getString(R.string.android_key1990), currentVersion));

        // An empty version hides every latest-version row. A version equal to the current one
        // shows only the up-to-date note, while a different one shows the package row, named
        // "<version>.zip".
        String version = UpgradeUtils.getVersionLocalFile(serverUpgradeFilePath);
        if (TextUtils.isEmpty(version)) {
            ll_latest_version.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            tv_is_latest_version.setVisibility(View.GONE);
        } else {
            if (Objects.equals(currentVersion, version)) {
                tv_is_latest_version.setVisibility(View.VISIBLE);
                ll_latest_version.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            } else {
                tv_is_latest_version.setVisibility(View.GONE);
                ll_latest_version.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            }
            tv_upgrade_package.setText(String.format("%s.zip", version));
        }

        tv_choose_other.setOnClickListener(this);
        tv_upgrade.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Type defaults to 2 when missing; the path extra may be absent and is then null.
        type = getIntent().getIntExtra(KEY_VERSION_UPGRADE_TYPE, 2);
        currentVersion = getIntent().getStringExtra(KEY_CURRENT_VERSION);
        serverUpgradeFilePath = getIntent().getStringExtra(KEY_SERVER_UPGRADE_FILE_PATH);
    }

    /**
     * Shared by the upgrade button, the file picker and the retry button; the result comes back
     * through onUpgradeResultListener.
     */
    private void showUpgradeDialog(int type, String upgradeFilePath) {
        USUpgradeDialog.show(getSupportFragmentManager(),
                type,
                currentVersion,
                upgradeFilePath,
                onUpgradeResultListener);
    }

    private USUpgradeDialog.OnUpgradeResultListener onUpgradeResultListener = new USUpgradeDialog.OnUpgradeResultListener() {
        @Override
        public void onSuccess(int type, String upgradeVersion) {
            // Type 2 waits 10 seconds on the countdown; other types get 0.
            int countDownSecond = 0;
            switch (type) {
                case 2:
                    countDownSecond = 10;
                    break;
                default:
                    break;
            }
            UpgradeSuccessCountDownDialog.show(getSupportFragmentManager(),
                    2, countDownSecond,
                    new UpgradeSuccessCountDownDialog.ICountDownFinish() {
                        @Override
                        public void onCountDownFinish() {
                            HintDialog.show(getSupportFragmentManager(),
                                    getString(R.string.note),
                                    getString(R.string.upgrade_success_format, getString(R.string.local_wifi)),
                                    new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            // The event carries the device type and the version
                                            // just installed, and is posted before the screen
                                            // finishes.
                                            DeviceUpdataSuccess deviceUpdataSuccess = new DeviceUpdataSuccess();
                                            deviceUpdataSuccess.setDeviceType("local_wifi");
                                            deviceUpdataSuccess.setUpVersion(upgradeVersion);
                                            EventBus.getDefault().post(deviceUpdataSuccess);
                                            finish();
                                        }
                                    }
                            );
                        }
                    });
        }

        @Override
        public void onFailure(int type, String errorMsg, String upgradeFilePath) {
            switch (type) {
                case 2:
                    // A connection exception leads to the Wi-Fi prompt; any other error offers a
                    // retry that reopens the dialog with the same type and file path.
                    if ("KEY_CONNECT_EXCEPTION_1".equals(errorMsg)) {
                        showConnectErrorDialog();
                    } else {
                        Hint2Dialog.showWithCloseButton2(
                                getSupportFragmentManager(),
                                getString(R.string.upgrade_fail_and_re_upgrade),
                                getString(R.string.upgrade_failed),
                                getString(R.string.updata_retry),
                                new Hint2Dialog.OnButtonClickListener() {
                                    @Override
                                    public void onButtonClick() {
                                        showUpgradeDialog(type, upgradeFilePath);
                                    }
                                });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Cancel only dismisses. Confirm opens the system Wi-Fi settings with request code 100, then
     * dismisses the dialog.
     */
    public void showConnectErrorDialog() {
        final View bodyView = LayoutInflater.from(this)
                .inflate(R.layout.connect_err_dialog, null, false);
        final TextView noBtn = bodyView.findViewById(R.id.tv_button_cancel);
        final TextView yesBtn = bodyView.findViewById(R.id.tv_button_confirm);
        noBtn.setText(R.string.mCancel_ios);
        yesBtn.setText(R.string.去连接);
        // 参数配置
        final CircleDialog.Builder builder = new CircleDialog.Builder();
        builder.setWidth(0.75f);
        builder.setMaxHeight(0.8f);
        builder.setBodyView(bodyView, view -> view.setBackground(
                new CircleDrawable(CircleColor.DIALOG_BACKGROUND, CircleDimen.DIALOG_RADIUS,
                        CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS)));
        builder.setGravity(Gravity.CENTER);
        builder.setCancelable(true);
        final BaseCircleDialog dialog = builder.show(getSupportFragmentManager());
        noBtn.setOnClickListener(v -> dialog.dialogDismiss());
        yesBtn.setOnClickListener(v -> {
            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 100);
            dialog.dialogDismiss();
        });
    }

    @Override
    public void onClick(View v) {
        // The upgrade button uses the server package path; choose-other opens the file picker
        // instead.
        if (v == tv_upgrade) {
            showUpgradeDialog(type, serverUpgradeFilePath);
        } else if (v == tv_choose_other) {
            chooseOther();
        }
    }

    /**
     * Asks the system picker for a single zip document and converts its URI to a File. A cancelled
     * pick, a failed conversion or a missing file starts nothing.
     */
    private void chooseOther() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/zip");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);

        ActivityBridge.startActivity(this, intent, new ActivityBridge.OnActivityForResult() {
            @Override
            public void onActivityForResult(Context context, int resultCode, Intent data) {
                if (resultCode == RESULT_OK) {
                    File file = FileUtils.uriToFile(data.getData(), context);
                    if (file != null && file.exists()) {
                        showUpgradeDialog(type, file.getAbsolutePath());
                    }
                }
            }
        });
    }

}
