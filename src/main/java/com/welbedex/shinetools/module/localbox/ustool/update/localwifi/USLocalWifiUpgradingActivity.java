package com.welbedex.shinetools.module.localbox.ustool.update.localwifi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base2.Base2Activity;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;
import com.welbedex.shinetools.module.inverterUpdata.IUpdataListeners;
import com.welbedex.shinetools.module.inverterUpdata.UpgradePath;
import com.welbedex.shinetools.module.localbox.ustool.dialog.HintDialog;
import com.welbedex.shinetools.module.localbox.ustool.dialog.UpgradeSuccessCountDownDialog;
import com.welbedex.shinetools.module.localbox.ustool.update.USFileSendToDataLoger03;
import com.welbedex.shinetools.module.localbox.ustool.update.UpgradeUtils;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.ConnectUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.ModBusFunUtils19;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.fragment.ActivityBridge;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.res.drawable.CircleDrawable;
import com.mylhyl.circledialog.res.values.CircleColor;
import com.mylhyl.circledialog.res.values.CircleDimen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class USLocalWifiUpgradingActivity extends Base2Activity {

    /**
     * Intent extra key for the serial number, which is also compared against the current Wi-Fi
     * SSID when retrying after a connection error.
     */
    private static final String KEY_SN = "key_sn";
    /**
     * Send ids tag each request so the shared response listener can tell the version reply from
     * the register 65 reply and ignore replies meant for other screens.
     */
    private static final String US_LOCAL_WIFI_UPGRADING_GET_DATALOGGER_VERSION_SEND_ID = "us_local_wifi_upgrading_get_datalogger_version_send_id";
    private static final String US_LOCAL_WIFI_UPGRADING_GET_65_SEND_ID = "us_local_wifi_upgrading_get_65_send_id";
    private ProgressBar pb_progress;
    private TextView tv_progress;
    private String sn;
    /**
     * Passed on unchanged to the failure screen; defaults to 1 when the intent lacks it.
     */
    private int fromType;
    /**
     * Created only in startUpdate once firmware files are found, so it stays null until then;
     * onDestroy and the reconnect retry both use it.
     */
    private USFileSendToDataLoger03 usFileSendToDataLoger03;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_us_local_wifi_upgrading;
    }

    /**
     * Launches this screen with the serial number and the caller's origin type, both read back in
     * initData.
     */
    public static void start(final Context context, String serialNum, int fromType) {
        Intent intent = new Intent(context, USLocalWifiUpgradingActivity.class);
        intent.putExtra(KEY_SN, serialNum);
        intent.putExtra("from_type", fromType);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        sn = getIntent().getStringExtra(KEY_SN);
        fromType = getIntent().getIntExtra("from_type", 1);

        // A live connection skips the connect round; both paths end in getDatalogVersion, which
        // starts the request chain.
        if (LocalManager.getClient().getConnectStatus() == ConnectStatus.CONNECTED) {
            getDatalogVersion();
        } else {
            connect();
        }

        // Replies to both requests arrive only through this listener, which onDestroy removes
        // again.
        LocalManager.getClient().addResponseListener(responseListener);
    }

    /**
     * Shows the loading dialog during the attempt; on success the version read begins, while on
     * failure the dialog just closes and nothing is retried.
     */
    private void connect() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(USLocalWifiUpgradingActivity.this);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                getDatalogVersion();
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    /**
     * Shown when the sender reports the connection-exception key. Cancel only dismisses. Confirm
     * opens the system Wi-Fi settings and, on return, restarts the same sender only if the current
     * SSID equals sn, so joining any other network does nothing.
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
            ActivityBridge.startActivity(this, new Intent(Settings.ACTION_WIFI_SETTINGS),
                    new ActivityBridge.OnActivityForResult() {
                        @Override
                        public void onActivityForResult(Context context, int resultCode, Intent data) {
                            if (sn.equals(ConnectUtils.getWifiSSID(context))) {
                                // Within this class the dialog is opened only from the sender's
                                // own failure callback, so the sender already exists here.
                                usFileSendToDataLoger03.update();
                            }
                        }
                    });
            dialog.dialogDismiss();
        });
    }

    /**
     * Resolves the firmware folder, maps the selector value to a file name and collects the
     * unzipped files matching it. If the folder is missing or no file matches, no sender is
     * created and the screen stays at its current progress.
     */
    private void startUpdate(int localWifiUpgradeFrom65Value) {
        File firmwareDir = UpgradeUtils.getLocalWifiFirmware(UpgradePath.FD_US_WIFI);
        List<File> files = new ArrayList<>();
        if (firmwareDir != null) {
            String localWifiUpgradeFileNameFrom65Value = UpgradeUtils.getLocalWifiUpgradeFileNameFrom65Value(localWifiUpgradeFrom65Value);
            files = UpgradeUtils.getUzipFileFromName(
                    firmwareDir.getAbsolutePath(), localWifiUpgradeFileNameFrom65Value
            );

            if (files != null && files.size() > 0) {
                usFileSendToDataLoger03 = new USFileSendToDataLoger03(
                        this,
                        USFileSendToDataLoger03.UpgradeType.LOCAL_WIFI, files,
                        new IUpdataListeners() {
                            @Override
                            public void preparing(int totalFile, int currentFile) {
                                refreshProgress(0);
                            }

                            @Override
                            public void sendFileProgress(int totalFile, int currentFile, int progress) {
                                // Splits 100% across the files with integer division, then adds
                                // this file's share of its own progress. Example: 3 files,
                                // currentFile 1 at 50% gives 100/3 = 33, 33*1 = 33, 50/3 = 16, so
                                // the bar shows 49.
                                int total = 100 / totalFile;
                                int currentIndex = total * currentFile;
                                int currentValue = progress / totalFile;
                                int currentProgress = currentIndex + currentValue;
                                refreshProgress(currentProgress);
                            }

                            // Device-side upgrade progress is not shown; only send progress moves
                            // the bar.
                            @Override
                            public void updataUpdataProgress(int totalFile, int currentFile, int progress) {

                            }

                            @Override
                            public void updataSuccess() {
                                upgradeSuccess();
                            }

                            @Override
                            public void updataFail(String errorMsg) {
                                // The connection-exception key leads to the Wi-Fi reconnect
                                // prompt, which can retry with the same sender; any other error
                                // replaces this screen with the failure screen.
                                if ("KEY_CONNECT_EXCEPTION_1".equals(errorMsg)) {
                                    showConnectErrorDialog();
                                } else {
                                    USLocalWifiUpgradeFailureActivity.start(USLocalWifiUpgradingActivity.this, sn, fromType);
                                    finish();
                                }
                            }
                        }
                );

                usFileSendToDataLoger03.update();
            }
        }
    }

    /**
     * Acts only on the two send ids issued by this screen; replies for other ids fall through
     * untouched.
     */
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String sendId, byte[] response) {
            if (US_LOCAL_WIFI_UPGRADING_GET_DATALOGGER_VERSION_SEND_ID.equals(sendId) || US_LOCAL_WIFI_UPGRADING_GET_65_SEND_ID.equals(sendId)) {
                if (US_LOCAL_WIFI_UPGRADING_GET_DATALOGGER_VERSION_SEND_ID.equals(sendId)) {
                    try {
                        // The frame check runs before any field is read. A failed check, or any
                        // exception during parsing such as a too-short response, sends the user to
                        // the failure screen.
                        boolean isCheckSuccess = DatalogApUtil.checkData(response);
                        if (isCheckSuccess) {
                            // The read code at byte 7 tells paserData how to decode the payload
                            // left after removePro and getDesBytes.
                            byte readcode = response[7];
                            byte[] data = DataLogApDataParseUtil.removePro(response);
                            // A null payload shows a toast and stops the chain without leaving the
                            // screen.
                            if (data == null) {
                                MyToastUtils.toast(R.string.android_key7);
                                DialogUtils.getInstance().closeLoadingDialog();
                                return;
                            }
                            byte[] desbyte = DataLogApDataParseUtil.getDesBytes(data);
                            DatalogResponBean bean = DataLogApDataParseUtil.paserData(readcode, desbyte);
                            String datalogVersion = bean.getValueS();
                            // The version parts are compared as numbers. Newer versions read
                            // register 65 to choose the file; older ones always use file selector 1.
                            if (CommenUtils.compareVersion(datalogVersion, "1.7.0.5") > 0) {
                                // The loading dialog stays open because another request follows;
                                // the register 65 branch closes it.
                                get65RegisterValue();
                            } else {
                                DialogUtils.getInstance().closeLoadingDialog();
                                startUpdate(1);
                            }
                        } else {
                            DialogUtils.getInstance().closeLoadingDialog();
                            USLocalWifiUpgradeFailureActivity.start(USLocalWifiUpgradingActivity.this, sn, fromType);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtils.getInstance().closeLoadingDialog();
                        USLocalWifiUpgradeFailureActivity.start(USLocalWifiUpgradingActivity.this, sn, fromType);
                        finish();
                    }
                } else if (US_LOCAL_WIFI_UPGRADING_GET_65_SEND_ID.equals(sendId)) {
                    // This is the last request, so the loading dialog is closed before parsing,
                    // whatever the outcome.
                    DialogUtils.getInstance().closeLoadingDialog();
                    try {
                        // Unlike the version branch, byte 7 is read before the check; an index
                        // error here is caught below and leads to the failure screen.
                        byte readcode = response[7];
                        boolean isCheck1Success = DatalogApUtil.checkData(response);
                        if (isCheck1Success) {
                            byte[] data2 = DataLogApDataParseUtil.removePro(response);
                            // A null payload only shows a toast; the screen stays open with no
                            // transfer started.
                            if (data2 == null) {
                                MyToastUtils.toast(R.string.android_key7);
                            } else {
                                byte[] desbyte2 = DataLogApDataParseUtil.getDesBytes(data2);
                                DatalogResponBean paserdata = DataLogApDataParseUtil.paserData(readcode, desbyte2);
                                // Only status 0 proceeds. The text value is parsed as the file
                                // selector, and a non-numeric value throws into the catch, which
                                // opens the failure screen.
                                if (paserdata.getStatusCode() == 0) {
                                    int localWifiUpgradeFrom65Value = Integer.parseInt(paserdata.getValueS());
                                    startUpdate(localWifiUpgradeFrom65Value);
                                } else {
                                    USLocalWifiUpgradeFailureActivity.start(USLocalWifiUpgradingActivity.this, sn, fromType);
                                    finish();
                                }
                            }
                        } else {
                            USLocalWifiUpgradeFailureActivity.start(USLocalWifiUpgradingActivity.this, sn, fromType);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        USLocalWifiUpgradeFailureActivity.start(USLocalWifiUpgradingActivity.this, sn, fromType);
                        finish();
                    }
                }
            }
        }

        @Override
        public void onFail(ErrorCode errorCode, String sendId) {
            // Only a closed channel or a timeout is acted on; other error codes just close the
            // loading dialog and leave the screen waiting.
            if (US_LOCAL_WIFI_UPGRADING_GET_65_SEND_ID.equals(sendId) || US_LOCAL_WIFI_UPGRADING_GET_DATALOGGER_VERSION_SEND_ID.equals(sendId)) {
                DialogUtils.getInstance().closeLoadingDialog();
                if (errorCode == ErrorCode.CHANNEL_CLOSED) {
                    // The retry reconnects, and on success the chain starts again from the version
                    // read.
                    MyControl.showTcpDisConnect(USLocalWifiUpgradingActivity.this, getString(R.string.disconnet_retry), () -> {
                        connect();
                    });
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT) {
                    USLocalWifiUpgradeFailureActivity.start(USLocalWifiUpgradingActivity.this, sn, fromType);
                    finish();
                }
            }
        }
    };

    /**
     * Shows the countdown dialog, then a success hint; dismissing the hint finishes the screen.
     */
    private void upgradeSuccess() {

        UpgradeSuccessCountDownDialog.show(getSupportFragmentManager(),
                2, 10,
                new UpgradeSuccessCountDownDialog.ICountDownFinish() {
                    @Override
                    public void onCountDownFinish() {
                        HintDialog.show(getSupportFragmentManager(),
                                getString(R.string.note),
                                getString(R.string.upgrade_success_format, getString(R.string.local_wifi)),
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                }
                        );
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();

        setTitleText(getString(R.string.local_wifi_upgrade));
        tv_progress = findViewById(R.id.tv_progress);
        pb_progress = findViewById(R.id.pb_progress);
        refreshProgress(0);
    }

    /**
     * Updates both the bar and the text, so 49 shows as "49%". The views are looked up in
     * initView, so this must not run before that.
     */
    private void refreshProgress(int progress) {
        pb_progress.setProgress(progress);
        tv_progress.setText(String.format("%s%%", progress));
    }

    /**
     * Asks for confirmation first. Confirming leaves the screen and destroys the shared client;
     * cancelling does nothing, so the upgrade keeps running.
     */
    @Override
    public void onBackPressed() {
        CircleDialogUtils.showCommentDialog(this, getString(R.string.note),
                getString(R.string.confirm_exit_upgrade_tip),
                getString(R.string.android_key1935),
                getString(R.string.android_key2152),
                Gravity.CENTER,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        USLocalWifiUpgradingActivity.super.onBackPressed();
                        LocalManager.getClient().destroy();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Closes the sender if one was created and unregisters the listener added in initData, so
        // replies no longer reach this finished screen.
        super.onDestroy();
        if (usFileSendToDataLoger03 != null) {
            usFileSendToDataLoger03.close();
        }
        LocalManager.getClient().removeResponseListener(responseListener);
    }

    /**
     * 定制的65读取的协议
     */
    private void get65RegisterValue() {
        // Builds the request from {65, 65} and tags it so the listener routes its reply to the
        // file-selection branch.
        int[] arr = new int[]{65, 65};
        byte[] sendbyte = ModBusFunUtils19.sendMsg(arr);
        LocalManager.getClient().sendBytesMsg(US_LOCAL_WIFI_UPGRADING_GET_65_SEND_ID, sendbyte);
    }

    private void getDatalogVersion() {
        // Builds the version request from {21, 21}. The loading dialog opened here stays up until
        // the version branch or the register 65 branch closes it.
        int[] arr = new int[]{21, 21};
        byte[] sendbyte = ModBusFunUtils19.sendMsg(arr);
        DialogUtils.getInstance().showLoadingDialog(this);
        LocalManager.getClient().sendBytesMsg(US_LOCAL_WIFI_UPGRADING_GET_DATALOGGER_VERSION_SEND_ID, sendbyte);
    }

}
