package com.welbedex.shinetools.module.inverterUpdata;

import android.content.Intent;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.utils.CircleDialogUtils;

/**
 * Entry to an inverter upgrade from a device's tool screen: the datalogger must be new enough to
 * pass the upgrade on; then the manual upgrade screen opens on the model's package folder.
 */
public class InverterUpdataManager {

    private static final InverterUpdataManager instance = new InverterUpdataManager();

    /** The model name the upgrade screen shows. */
    private String deviceType;

    public static InverterUpdataManager getInstance() {
        return instance;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void isDatalogSupport(FragmentActivity activity, InverterCheckUpdataCallback callback) {
        new CheckInvertUpdata(activity, callback).datalogSupport();
    }

    /**
     * Opens the upgrade screen for the packages in path once the datalogger is found to support
     * it; otherwise says it must be upgraded first.
     */
    public void checkUpdata(FragmentActivity activity, int deviceModel, String path, String deviceType, boolean isbdc,
                            boolean isLowVersion) throws Exception {
        isDatalogSupport(activity, new InverterCheckUpdataCallback() {
            @Override
            protected void datalogVersion(boolean isSupport, String version) {
                if (!isSupport) {
                    // The answer may come after the page was left (state saved) or closed: no dialog then.
                    if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) return;
                    CircleDialogUtils.showCommentDialog(activity, activity.getString(R.string.温馨提示),
                            activity.getString(R.string.update_err_tip), activity.getString(R.string.all_ok), "",
                            Gravity.CENTER, v -> {
                            }, null);
                    return;
                }
                Intent intent = new Intent(activity, DeviceManualUpdataActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("deviceType", InverterUpdataManager.this.deviceType != null ? InverterUpdataManager.this.deviceType : deviceType);
                intent.putExtra("deviceModel", deviceModel);
                intent.putExtra("isbdc", isbdc);
                intent.putExtra("isLowVersion", isLowVersion);
                activity.startActivity(intent);
            }
        });
    }
}
