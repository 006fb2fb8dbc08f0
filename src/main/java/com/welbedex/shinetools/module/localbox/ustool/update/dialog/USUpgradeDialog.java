package com.welbedex.shinetools.module.localbox.ustool.update.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;
import com.welbedex.shinetools.module.inverterUpdata.IUpdataListeners;
import com.welbedex.shinetools.module.localbox.ustool.update.USFileSendToDataLoger03;
import com.welbedex.shinetools.module.localbox.ustool.update.UpgradeUtils;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.ModBusFunUtils19;
import com.welbedex.shinetools.utils.MyToastUtils;

import java.io.File;
import java.util.List;

/**
 * 采集器Upgrade弹框
 */
public class USUpgradeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Tags the register 65 request so the shared response listener handles only its own reply.
     */
    private static final String US_UPGRADE_DIALOG_GET_65_SEND_ID = "us_upgrade_dialog_get_65_send_id";

    private TextView tv_go_to_upgrade_tip;
    private TextView tv_current_version;
    private TextView tv_latest_version;
    private TextView tv_go_to_upgrade;
    private ImageView iv_close;
    private LinearLayout ll_upgrade_version_compare;
    private LinearLayout ll_progress;
    private TextView tv_upgrade_type;
    private TextView tv_progress;
    private ProgressBar pb_progress;

    /**
     * Set by show(); every success and failure path checks it for null before calling it.
     */
    private OnUpgradeResultListener onUpgradeResultListener;
    private int type;    // 升级哪个对象的固件. 2-本地盒子WiFi
    private String currentVersion;
    private String upgradeVersion;
    private String upgradeFilePath;
    /**
     * Created on the first upgrade() call and reused after that. onDestroyView closes it and sets
     * it to null.
     */
    private USFileSendToDataLoger03 usFileSendToDataLoger03;

    public interface OnUpgradeResultListener {
        void onSuccess(int type, String version);

        void onFailure(int type, String errorTip, String upgradeFilePath);
    }

    /**
     * @param type 升级对象. 2-本地盒子WiFi
     * @param currentVersion 对象的当前固件版本
     * @param upgradeFilePath 升级固件文件路径
     * @param onUpgradeResultListener 升级结果回调
     * @return DialogFragment
     */
    public static USUpgradeDialog show(
            FragmentManager fragmentManager,
            int type,
            String currentVersion,
            String upgradeFilePath,
            OnUpgradeResultListener onUpgradeResultListener
    ) {
        // The values are put straight into fields before show(), so initData and switchUI can read
        // them once the view is created.
        USUpgradeDialog usUpgradeDialog = new USUpgradeDialog();
        usUpgradeDialog.type = type;
        usUpgradeDialog.currentVersion = currentVersion;
        usUpgradeDialog.upgradeFilePath = upgradeFilePath;
        usUpgradeDialog.onUpgradeResultListener = onUpgradeResultListener;
        usUpgradeDialog.show(fragmentManager, USUpgradeDialog.class.getName());
        return usUpgradeDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent window background lets the layout draw its own shape. The width is 80% of
        // the screen, so a 1080 px wide screen gives 864 px.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = (int) (dm.widthPixels * 0.8f);
        requireDialog().getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog can't be cancelled by a tap outside or by Back, so it only closes through the
        // close icon or an upgrade result.
        requireDialog().setCanceledOnTouchOutside(false);
        requireDialog().setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window size comes from onStart, so the view is inflated without a parent.
        View rootView = inflater.inflate(R.layout.dialog_us_upgrade, null, false);
        // initData must run before initView because switchUI(false) shows upgradeVersion, which
        // initData reads from the file.
        initData();
        initView(rootView);
        return rootView;
    }

    private void initData() {
        upgradeVersion = UpgradeUtils.getVersionLocalFile(upgradeFilePath);
        // Added each time the view is created and removed in onDestroyView, so only one listener
        // is active while the view exists.
        LocalManager.getClient().addResponseListener(responseListener);
    }

    private void connect() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                // Shown during the connect attempt and closed in both the success and failure
                // callbacks.
                DialogUtils.getInstance().showLoadingDialog(requireContext());
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                // The register read starts only after a connection, so the request never goes out
                // on a closed client.
                get65RegisterValue();
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
                upgradeFailure("");
            }

            @Override
            protected boolean isNeedHandleConnectFailDialog() {
                return true;
            }
        });
    }

    private void initView(@NonNull View rootView) {
        tv_go_to_upgrade_tip = rootView.findViewById(R.id.tv_go_to_upgrade_tip);
        tv_current_version = rootView.findViewById(R.id.tv_current_version);
        tv_latest_version = rootView.findViewById(R.id.tv_latest_version);
        tv_go_to_upgrade = rootView.findViewById(R.id.tv_go_to_upgrade);
        iv_close = rootView.findViewById(R.id.iv_close);
        ll_upgrade_version_compare = rootView.findViewById(R.id.ll_upgrade_version_compare);
        ll_progress = rootView.findViewById(R.id.ll_progress);
        tv_upgrade_type = rootView.findViewById(R.id.tv_upgrade_type);
        tv_progress = rootView.findViewById(R.id.tv_progress);
        pb_progress = rootView.findViewById(R.id.pb_progress);

        iv_close.setOnClickListener(this);
        tv_go_to_upgrade.setOnClickListener(this);

        // The dialog opens in the version comparison state, and the progress views stay hidden
        // until the user confirms.
        switchUI(false);
    }

    /**
     * Switches between the version comparison view and the progress view. When upgrading, the
     * close icon is hidden and the progress is reset to 0%.
     */
    private void switchUI(boolean beUpgrading) {
        if (beUpgrading) {
            ll_upgrade_version_compare.setVisibility(View.GONE);
            ll_progress.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
            refreshProgress(0);
            String upgradingTip = getString(R.string.the_local_wifi_is_being_upgraded);
            // The upgrading tip is only set for type 2; other types keep whatever text the layout
            // gives.
            if (type == 2) {
                tv_upgrade_type.setText(upgradingTip);
            }
        } else {
            ll_upgrade_version_compare.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
            // For types other than 2, the format argument stays empty.
            String upgradeObjectTip = "";
            if (type == 2) {
                upgradeObjectTip = getString(R.string.local_wifi);
            }
            tv_go_to_upgrade_tip.setText(getString(R.string.go_to_upgrade_tip_format, upgradeObjectTip));
            tv_current_version.setText(currentVersion);
            tv_latest_version.setText(upgradeVersion);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == iv_close) {
            dismissAllowingStateLoss();
        } else if (v == tv_go_to_upgrade) {
            // The view switches to the progress state before checking the version, so a failure
            // below dismisses from that state.
            switchUI(true);
            if (type == 2) {
                // Without a known box version the file can't be chosen, so the upgrade fails at
                // once.
                if (TextUtils.isEmpty(currentVersion)) {
                    upgradeFailure("");
                    return;
                }
                if (CommenUtils.compareVersion(currentVersion, "1.7.0.5") > 0) {
                    fetchLocalWifiUpgradeParam();
                    return;
                }
                startLocalWifiUpgrade(1);
            }
        }
    }

    private void fetchLocalWifiUpgradeParam() {
        // An existing connection is reused. Otherwise connect() reads the register after it
        // succeeds.
        if (LocalManager.getClient().getConnectStatus() == ConnectStatus.CONNECTED) {
            get65RegisterValue();
        } else {
            connect();
        }
    }

    private void startLocalWifiUpgrade(int registerValue65) {
        upgrade(registerValue65);
    }

    private void startUpgrade() {
        upgrade(-1);
    }

    /**
     * Maps the register value to a file name, takes the matching files out of the archive at
     * upgradeFilePath, and starts sending them. targetFiles stays null for any type other than 2,
     * which leads to the failure branch.
     */
    private void upgrade(int registerValue65) {
        List<File> targetFiles = null;
        switch (type) {
            case 2: {
                String fileName = UpgradeUtils.getLocalWifiUpgradeFileNameFrom65Value(registerValue65);
                targetFiles = UpgradeUtils.getUzipFileFromName(upgradeFilePath, fileName);
                break;
            }
        }
        // If no file in the archive matches the name, or there are no files at all, this counts as
        // a failure.
        if (targetFiles == null || targetFiles.isEmpty()) {
            upgradeFailure("");
            return;
        }
        // Only the first call builds the sender, so a later call reuses the file list given then.
        if (usFileSendToDataLoger03 == null) {
            usFileSendToDataLoger03 = new USFileSendToDataLoger03(
                    requireContext(),
                    USFileSendToDataLoger03.UpgradeType.LOCAL_WIFI,
                    targetFiles,
                    new IUpdataListeners() {
                        @Override
                        public void preparing(int allSize, int allAddr) {
                            refreshProgress(0);
                        }

                        @Override
                        public void updataUpdataProgress(int fileCount, int index, int addr) {

                        }

                        @Override
                        public void sendFileProgress(int allSize, int addr, int currentsize) {
                            // Both divisions are integer divisions. With allSize 4, addr 1 and
                            // currentsize 2, this gives 100/4*1 + 2/4 = 25 + 0 = 25.
                            int tipProgress = 100/allSize * addr + currentsize/allSize;
                            refreshProgress(tipProgress);
                        }

                        @Override
                        public void updataSuccess() {
                            // The dialog closes before the caller is told, and the reported
                            // version is the one read from the file.
                            dismissAllowingStateLoss();
                            if (onUpgradeResultListener != null) {
                                onUpgradeResultListener.onSuccess(type, upgradeVersion);
                            }
                        }

                        @Override
                        public void updataFail(String msg) {
                            upgradeFailure(msg);
                        }
                    }
            );
        }
        usFileSendToDataLoger03.update();
    }

    /**
     * Every failure path in the dialog ends here. It dismisses the dialog and passes the error
     * text and file path back to the caller.
     */
    private void upgradeFailure(String errorTip) {
        dismissAllowingStateLoss();
        if (onUpgradeResultListener != null) {
            onUpgradeResultListener.onFailure(type, errorTip, upgradeFilePath);
        }
    }

    private void refreshProgress(int i) {
        // The %% prints a literal percent sign, so 25 shows as "25%".
        tv_progress.setText(String.format("%d%%", i));
        pb_progress.setProgress(i);
    }

    private void get65RegisterValue() {
        // This loading dialog is closed by either callback of responseListener.
        DialogUtils.getInstance().showLoadingDialog(requireActivity());
        // The array holds 65 twice. ModBusFunUtils19.sendMsg encodes it, and the message is sent
        // under the dialog's id so the reply can be matched.
        int[] registers = {65, 65};
        byte[] byteBuff = ModBusFunUtils19.sendMsg(registers);
        LocalManager.getClient().sendBytesMsg(US_UPGRADE_DIALOG_GET_65_SEND_ID, byteBuff);
    }

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String id, byte[] data) {
            // The client is shared, so replies to other ids are ignored here.
            if (US_UPGRADE_DIALOG_GET_65_SEND_ID.equals(id)) {
                DialogUtils.getInstance().closeLoadingDialog();
                try {
                    // The function byte is read before the reply is validated. If the array has
                    // fewer than 8 bytes it throws, and the catch below turns that into a failure.
                    byte function = data[7];
                    boolean isSuccess = DatalogApUtil.checkData(data);
                    if (isSuccess) {
                        byte[] newData = DataLogApDataParseUtil.removePro(data);
                        if (newData == null) {
                            MyToastUtils.toast(R.string.android_key7);
                            upgradeFailure("");
                        } else {
                            DatalogResponBean respon = DataLogApDataParseUtil.paserData(function, DataLogApDataParseUtil.getDesBytes(newData));
                            int registerValue65 = 0;
                            if (respon.getStatusCode() == 0) {
                                // The parsed value picks the upgrade file. A value that isn't a
                                // number throws NumberFormatException, which the catch turns into
                                // a failure.
                                registerValue65 = Integer.parseInt(respon.getValueS());
                                startLocalWifiUpgrade(registerValue65);
                            } else {
                                upgradeFailure("");
                            }
                        }
                    } else {
                        upgradeFailure("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    upgradeFailure("");
                }
            }
        }

        @Override
        public void onFail(ErrorCode errorCode, String id) {
            // A failed send or a missing reply for this id closes the loading dialog and ends the
            // upgrade.
            if (US_UPGRADE_DIALOG_GET_65_SEND_ID.equals(id)) {
                DialogUtils.getInstance().closeLoadingDialog();
                upgradeFailure("");
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the sender along with the view, and nulling it means a new view builds a fresh
        // sender.
        if (usFileSendToDataLoger03 != null) {
            usFileSendToDataLoger03.close();
            usFileSendToDataLoger03 = null;
        }
        // Matches the addResponseListener in initData, so a destroyed dialog gets no further
        // replies.
        LocalManager.getClient().removeResponseListener(responseListener);
    }
}
