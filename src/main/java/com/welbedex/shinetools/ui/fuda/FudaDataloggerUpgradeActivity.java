/*
 * Shows a datalogger's serial number, firmware version, connection status and signal, and lets the
 * user start a remote firmware upgrade for it. The serial number arrives as an intent extra.
 * getDataloggerInfo fetches the details, stores them in info, and then either greys out the
 * upgrade button when the datalogger is lost or asks the server whether an upgrade exists.
 * Confirming the upgrade dialog posts the upgrade request and hands off to a progress dialog. Its
 * result either leads to a reboot notice followed by a fresh read, or shows the failure message.
 * Each request opens the shared loading dialog and closes it in both callbacks, and network
 * failures are reported through handleHttpError.
 */
package com.welbedex.shinetools.ui.fuda;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.base2.Base2Activity;
import com.welbedex.shinetools.module.localbox.ustool.dialog.HintDialog;
import com.welbedex.shinetools.okhttp.callback.StringCallback;
import com.welbedex.shinetools.ui.fuda.bean.FudaDataloggerInfo;
import com.welbedex.shinetools.ui.fuda.dialog.FudaUpgradeDialog;
import com.welbedex.shinetools.ui.fuda.dialog.FudaUpgradeProgressDialog;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.ShineToolsApi;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 浮达采集器升级页
 */
public class FudaDataloggerUpgradeActivity extends Base2Activity {

    /**
     * Intent extra key shared by start() and initData.
     */
    private static final String KEY_DATALOGGER_SN = "key_datalogger_sn";

    private TextView tv_datalogger_sn;
    private TextView tv_upgrade;
    private TextView tv_current_version;
    private TextView tv_connect_status;
    private TextView tv_signal;
    private TextView tv_is_latest_version;

    private String dataloggerSn;

    public static void start(Context context, String dataloggerSn) {
        Intent intent = new Intent(context, FudaDataloggerUpgradeActivity.class);
        intent.putExtra(KEY_DATALOGGER_SN, dataloggerSn);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_fuda_datalogger_upgrade;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.fuda_collector_upgrade));
        setRightText(getString(R.string.m370读取));
        tv_datalogger_sn = findViewById(R.id.tv_datalogger_sn);
        tv_upgrade = findViewById(R.id.tv_upgrade);
        tv_current_version = findViewById(R.id.tv_current_version);
        tv_connect_status = findViewById(R.id.tv_connect_status);
        tv_signal = findViewById(R.id.tv_signal);
        tv_is_latest_version = findViewById(R.id.tv_is_latest_version);
        tv_datalogger_sn.setText(dataloggerSn);

        // Clicks do nothing until a read has succeeded, because info stays null until refreshUI
        // sets it. The dialog shows the version from the most recent read.
        tv_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info != null) {
                    FudaUpgradeDialog.show(getSupportFragmentManager(), info.getVersion(), dataloggerSn, new FudaUpgradeDialog.OnToUpgradeListener() {
                        @Override
                        public void onToUpgrade() {
                            upgrade();
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks the server to start upgrading this datalogger. Only a JSON success of true opens the
     * progress dialog; otherwise the server's msg is shown as a toast.
     */
    public void upgrade() {
        DialogUtils.getInstance().showLoadingDialog(this);
        ShineToolsApi.postUpgradeFuda(this, dataloggerSn, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.getInstance().closeLoadingDialog();
                handleHttpError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtils.getInstance().closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        FudaUpgradeProgressDialog.showDialog(getSupportFragmentManager(), dataloggerSn, new FudaUpgradeProgressDialog.IUpgradeResultCallback() {
                            @Override
                            public void onUpgradeResult(boolean isSuccess, String msg) {
                                // The datalogger reboots after a successful upgrade, so the info
                                // is re-read only once the notice is dismissed. That read
                                // refreshes the version and the upgrade state.
                                if (isSuccess) {//升级成功
                                    HintDialog.show(getSupportFragmentManager(), getString(R.string.note), getString(R.string.fuda_datalogger_reboot_tip), new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            getDataloggerInfo();
                                        }
                                    });
                                } else {
                                    // A failure with an empty message closes without showing any
                                    // dialog.
                                    if (!TextUtils.isEmpty(msg)) {
                                        HintDialog.show(getSupportFragmentManager(), getString(R.string.upgrade_failed), msg);
                                    }
                                }
                            }
                        });
                    } else {
                        MyToastUtils.toast(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        dataloggerSn = getIntent().getStringExtra(KEY_DATALOGGER_SN);
        getDataloggerInfo();
    }

    /**
     * Tapping the title bar's right-hand text, set in initView, re-reads the datalogger.
     */
    @Override
    protected void onRightClick(View v) {
        getDataloggerInfo();
    }

    /**
     * Details from the most recent successful read. It is null until then, which keeps the upgrade
     * button's click handler inert.
     */
    private FudaDataloggerInfo info;

    private void getDataloggerInfo() {
        DialogUtils.getInstance().showLoadingDialog(this);
        ShineToolsApi.postFudaDataloggerInfo(this, dataloggerSn, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.getInstance().closeLoadingDialog();
                handleHttpError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtils.getInstance().closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.optInt("result");
                    // Only result 1 counts as found. Any other value is reported as a serial
                    // number error and leaves the previous display unchanged.
                    if (result == 1) {
                        JSONObject obj = jsonObject.optJSONObject("obj");
                        FudaDataloggerInfo dataloggerInfo = FudaDataloggerInfo.parseJson(obj);
                        refreshUI(dataloggerInfo);
                        // A lost datalogger is not checked for upgrades. The check runs only when
                        // the datalogger is reachable, using its device type and current version.
                        if (dataloggerInfo.isLost()) {
                            showLostUI();
                        } else {
                            checkUpgrade(dataloggerInfo);
                        }
                    } else {
                        MyToastUtils.toast(R.string.sn_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void checkUpgrade(FudaDataloggerInfo dataloggerInfo) {
        // Opens a new loading dialog because getDataloggerInfo closed its own before calling this
        // method.
        DialogUtils.getInstance().showLoadingDialog(this);
        ShineToolsApi.postCheckFudaUpgrade(this, dataloggerSn, dataloggerInfo.getDeviceTypeIndicate(), dataloggerInfo.getVersion(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.getInstance().closeLoadingDialog();
                handleHttpError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtils.getInstance().closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.optBoolean("success");
                    // The success flag alone decides whether an upgrade is offered; false shows
                    // the latest-version text instead of the button.
                    showNewVersionUI(success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showLostUI() {
        // The button stays visible but disabled and greyed, so a lost datalogger cannot be
        // upgraded.
        tv_upgrade.setEnabled(false);
        tv_upgrade.setBackgroundResource(R.drawable.white_background_corner_40_stroke_1_gray);
        tv_upgrade.setTextColor(getResources().getColor(R.color.color_text_99));
        tv_upgrade.setVisibility(View.VISIBLE);
        tv_is_latest_version.setVisibility(View.GONE);
    }

    private void showNewVersionUI(boolean hasUpgrade) {
        if (hasUpgrade) {
            // Re-enables and recolours the button, because an earlier showLostUI call may have
            // disabled it before this refresh.
            tv_upgrade.setEnabled(true);
            tv_upgrade.setBackgroundResource(R.drawable.white_background_corner_40_stroke_1);
            tv_upgrade.setTextColor(getResources().getColor(R.color.color_378FFA));
            tv_upgrade.setVisibility(View.VISIBLE);
            tv_is_latest_version.setVisibility(View.GONE);
        } else {
            tv_upgrade.setVisibility(View.GONE);
            tv_is_latest_version.setVisibility(View.VISIBLE);
        }
    }

    private void handleHttpError(Exception e) {
        // Starts from a generic message. A timeout or a connection failure replaces it with a more
        // specific one. A null exception keeps the generic text.
        String errorStr = ShineToosApplication.getContext().getString(R.string.android_key2030);
        if (e != null) {
            if (e instanceof SocketTimeoutException) {
                errorStr = ShineToosApplication.getContext().getString(R.string.android_key1853);
            }
            if (e instanceof ConnectException) {
                errorStr = ShineToosApplication.getContext().getString(R.string.android_key1922);
            }
        }
        MyToastUtils.toast(errorStr);
    }

    private void refreshUI(FudaDataloggerInfo dataloggerInfo) {
        // Stored so the upgrade click handler can read the version; each successful read replaces
        // it.
        this.info = dataloggerInfo;
        tv_current_version.setText(dataloggerInfo.getCurrentVersionText());
        tv_connect_status.setText(dataloggerInfo.getConnectionStatusText());
        tv_signal.setText(dataloggerInfo.getSignalText());
    }

}
