/*
 * Shows a dialog that cannot be cancelled while it polls the server for one datalogger's upgrade
 * progress and updates a percentage label and progress bar. Each response either schedules another
 * request one second later or ends the session through upgradeResult. upgradeResult reports to the
 * callback and dismisses the dialog. Every network callback and scheduled poll first checks
 * isAdded, so nothing runs after the fragment is removed.
 */
package com.welbedex.shinetools.ui.fuda.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.module.localbox.ustool.update.UpgradeUtils;
import com.welbedex.shinetools.okhttp.callback.StringCallback;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.ShineToolsApi;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 升级进度弹窗
 */
public class FudaUpgradeProgressDialog extends DialogFragment {

    private ProgressBar pb_progress;
    private TextView tv_progress;

    /**
     * The callback is held only in this field, set by showDialog.
     */
    private IUpgradeResultCallback callback;

    /**
     * Polls upgrade progress for dataloggerSn until a result arrives. The callback then gets one
     * success or failure and the dialog dismisses. The serial is kept in the arguments; the
     * callback is not, so a dialog the system recreates ends without reporting.
     */
    public static FudaUpgradeProgressDialog showDialog(FragmentManager fragmentManager, String dataloggerSn, IUpgradeResultCallback callback) {
        FudaUpgradeProgressDialog progressDialog = new FudaUpgradeProgressDialog();
        Bundle args = new Bundle();
        args.putString("dataloggerSn", dataloggerSn);
        progressDialog.setArguments(args);
        progressDialog.callback = callback;
        progressDialog.show(fragmentManager, FudaUpgradeProgressDialog.class.getName());
        return progressDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.requireDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;
        int dialogWidth = (int) (mScreenWidth * 0.8f);
        this.requireDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The first request goes out via initData before initView finds the views. The response
     * handler uses those views, so initView must have run by the time any response is handled.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fuda_upgrade_progress, null, false);
        // With cancelling and outside touches disabled, the back button and taps outside do
        // nothing. Within this class, only upgradeResult dismisses the dialog.
        this.requireDialog().setCancelable(false);
        this.requireDialog().setCanceledOnTouchOutside(false);
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        getUpgradeProgress();
    }

    private void getUpgradeProgress() {
        // The serial is read from the arguments on every poll, not cached in a field.
        ShineToolsApi.postGetFudaUpgradeProgress(requireContext(), requireArguments().getString("dataloggerSn"), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Once the fragment is removed, results are dropped and polling stops.
                if (!isAdded()) {
                    return;
                }

                // A toast explains the network failure, then the session ends as a failure with an
                // empty message.
                handleHttpError(e);

                upgradeResult(false, "");
            }

            @Override
            public void onResponse(String response, int id) {
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.optBoolean("success");
                    String msg = jsonObject.optString("msg");
                    if (success) {
                        // 成功时 msg 为升级进度
                        int progress = UpgradeUtils.getIntFromString(msg);
                        if (progress >= 0) {
                            tv_progress.setText(progress + "%");
                            pb_progress.setProgress(progress);
                            // For example, msg "45" sets the label to 45% and the bar to 45 and
                            // schedules the next poll. "100" or more ends with success and an
                            // empty message, and no further poll is made.
                            if (progress >= 100) {
                                upgradeResult(true, "");
                            } else {
                                delayGetUpgradeProgress();
                            }
                        } else {
                            upgradeResult(false, msg);
                        }
                    } else {
                        upgradeResult(false, msg);
                    }
                } catch (Exception e) {
                    // Malformed JSON, or any exception while updating the views, ends the session
                    // as a failure with an empty message.
                    upgradeResult(false, "");
                }
            }
        });
    }

    /**
     * The callback is told the result before the dismiss. A success or any failure path reaches
     * here once per finishing response, and ends polling because no further delay is scheduled.
     */
    private void upgradeResult(boolean success, String msg) {
        if (callback != null) {
            callback.onUpgradeResult(success, msg);
        }
        dismiss();
    }

    private void delayGetUpgradeProgress() {
        // The next poll runs 1000 ms later on the view's handler, unless the fragment is removed by
        // then. Each response schedules at most one follow-up.
        tv_progress.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    getUpgradeProgress();
                }
            }
        }, 1000);
    }

    private void initView(View view) {
        pb_progress = view.findViewById(R.id.pb_progress);
        tv_progress = view.findViewById(R.id.tv_progress);
    }

    /**
     * The generic message applies to a null exception and to any type other than the two checked.
     * A SocketTimeoutException or a ConnectException selects its own string.
     */
    private void handleHttpError(Exception e) {
        String message = ShineToosApplication.getContext().getString(R.string.android_key2030);
        if (e != null) {
            if (e instanceof SocketTimeoutException) {
                message = ShineToosApplication.getContext().getString(R.string.android_key1853);
            }
            if (e instanceof ConnectException) {
                message = ShineToosApplication.getContext().getString(R.string.android_key1922);
            }
        }
        MyToastUtils.toast(message);
    }

    /**
     * success is true only when the reported progress reached 100. message is empty on success,
     * and on failure it is either the server's msg or empty.
     */
    public interface IUpgradeResultCallback {
        void onUpgradeResult(boolean success, String message);
    }
}
