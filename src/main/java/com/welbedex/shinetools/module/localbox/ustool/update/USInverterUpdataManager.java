/*
 * Checks inverter or battery firmware against local zip packages, asks the user whether to
 * upgrade, and then either sends the unpacked files itself or opens USDeviceManualUpdataActivity.
 * A version check runs through USCheckInvertUpdata or the static checkUpdataByLocal, whose
 * callbacks lead to one of the two confirmation dialogs. When files are sent, the IUpdataListeners
 * callbacks drive a progress dialog: preparing builds the dialog and binds its views, the progress
 * callbacks write to those views, and success or failure dismisses it. The sender, the checker and
 * the dialog views live in fields shared across calls, and cancel stops the sender and the
 * checker.
 */
package com.welbedex.shinetools.module.localbox.ustool.update;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.inverterUpdata.DeviceUpdateErrorParseMsg;
import com.welbedex.shinetools.module.inverterUpdata.ISendInterface;
import com.welbedex.shinetools.module.inverterUpdata.IUpdataListeners;
import com.welbedex.shinetools.module.inverterUpdata.bean.BatArkVersionBean;
import com.welbedex.shinetools.module.inverterUpdata.bean.InvVersionBean;
import com.welbedex.shinetools.module.localbox.ustool.dialog.HintDialog;
import com.welbedex.shinetools.module.localbox.ustool.dialog.UpgradeSuccessCountDownDialog;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.FileUtils;
import com.welbedex.shinetools.utils.datalogupdata.UpdateAppBean;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.TextParams;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class USInverterUpdataManager {

    /**
     * Created on the first updata call and reused afterwards, so later calls keep the file list
     * and listener of that first call; cancel closes it but does not clear it.
     */
    private ISendInterface fileUpdataSend;
    /**
     * Progress dialog shown while files are sent; reset to null on success or failure so the next
     * preparing callback builds a fresh one together with the views below.
     */
    private BaseCircleDialog dialogFragment;
    private TextView tvSubtext;
    /**
     * Its current value also decides whether updataSuccess animates the remaining progress, so it
     * must be bound by showDialogFragment before any progress callback arrives.
     */
    private ProgressBar pbar;
    private TextView tvProgress;
    private BaseCircleDialog dialog_error;
    private TextView tvUpdating;
    /**
     * Built on the first call of the five-argument checkUpdata and reused, so arguments passed on
     * later calls do not reach it.
     */
    private USCheckInvertUpdata usCheckInvertUpdata;
    /**
     * Posts the delayed steps of the success animation on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the version check and turns each callback into a prompt; when isLowVersion is true,
     * none of the three callbacks shows anything. filePath is forwarded in the current-version
     * position and path as the directory.
     */
    public void checkUpdata(FragmentActivity activity, int deviceModel, String filePath, String path, boolean isbdc, boolean isLowVersion) throws Exception {
        checkUpdata(activity, filePath, deviceModel, path, new USInverterCheckUpdataCallback() {
            @Override
            protected void invHasNewVersion(String oldVersion, String oldBatVersion, String newInvVersion, String newBatVersion, String invZipPath, String batZipPath) {
                String title = activity.getString(R.string.note);
                String content = activity.getString(R.string.inverter_version_low_goto_upgrade_continue);
                if (!isLowVersion) {
                    // A new inverter version whose lowercased text contains
                    // UpdateAppBean.NO_PV_CONTAIN_TEXT only gets an information dialog with a
                    // single OK button, and no upgrade is offered.
                    if (newInvVersion.toLowerCase().contains(UpdateAppBean.NO_PV_CONTAIN_TEXT)) {
                        new CircleDialog.Builder()
                                .configText(new ConfigText() {
                                    @Override
                                    public void onConfig(TextParams params) {
                                        params.gravity = Gravity.CENTER;
                                    }
                                })
                                .setWidth(0.75f)
                                .setTitle(activity.getString(R.string.温馨提示))
                                .setText(activity.getString(R.string.inverter_new_version_dont_upgrade_tip))
                                .setPositive(activity.getString(R.string.all_ok), null)
                                .show(activity.getSupportFragmentManager());
                    } else {
                        // Type 0 makes updata label the job as an inverter upgrade.
                        showUpdateDialog(newInvVersion,
                                newBatVersion,
                                title,
                                content,
                                activity,
                                invZipPath, batZipPath, 0);
                    }
                }
            }

            @Override
            protected void batHasNewVersion(String oldVersion, String oldBatVersion, String newInvVersion, String newBatVersion, String invZipPath, String batZipPath) {
                String title = activity.getString(R.string.note);
                String content = activity.getString(R.string.battery_version_low_goto_upgrade_continue);
                if (!isLowVersion) {
                    // Type 1 makes updata label the job as a battery upgrade and choose the
                    // battery text in the progress and success dialogs.
                    showUpdateDialog(oldBatVersion,
                            newInvVersion,
                            title,
                            content,
                            activity,
                            invZipPath, batZipPath, 1);

                }
            }

            @Override
            protected void hasNewVersion(String importantMsg, String suggestMsg, String newInvVersion, String newBatVersion, String oldInvVersion, String oldBatVersion, String invZipPath, String batZipPath, String tempDirPath) {
                // Hands over to the dialog whose OK button opens the manual upgrade screen instead
                // of sending files here.
                if (!isLowVersion)
                    showUpdateDialog(activity, importantMsg, suggestMsg, oldInvVersion, oldBatVersion, filePath, invZipPath, isbdc);
            }

        });

    }

    private void showUpdateDialog(String newInvVersion, String newBatVersion, String title, String content, FragmentActivity activity, String finalZipPath, String finalZipTargetPath, int deviceModel) {
        CircleDialogUtils.showUSUpdataDialog(activity, title, content, newInvVersion, newBatVersion, new CircleDialogUtils.OndialogClickListeners() {
            @Override
            public void buttonOk() {
                try {
                    // Collects the upgrade files from the two paths; a null result or an empty
                    // list ends the action silently, and only a non-empty list starts the
                    // transfer.
                    List<File> files = FileUtils.getFiles(finalZipTargetPath, finalZipPath);
                    if (files == null) return;
                    if (files.size() > 0)
                        updata(activity, files, deviceModel);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An unreadable package is reported in the same error dialog that a failed
                    // transfer uses.
                    showUpdataError(activity, e.getMessage());
                }
            }

            @Override
            public void buttonCancel() {
                LocalManager.log("升级提示弹框：点击取消按钮取消升级");

            }
        });
    }

    private void showUpdateDialog(FragmentActivity activity, String oldInvVersion, String newInvVersion, String oldBatVersion, String newBatVersion, String invZipPath, String batZipPath, boolean isbdc) {
        // The old and new texts each hold two lines, one labelled by android_key939 and one by
        // android_key1001.
        CircleDialogUtils.showUSUpdataDialog(activity, activity.getString(R.string.note),
                activity.getString(R.string.firmware_version_low_goto_upgrade_continue),
                activity.getString(R.string.android_key939) + ":" + oldInvVersion + "\n" + activity.getString(R.string.android_key1001) + ":" + oldBatVersion,
                activity.getString(R.string.android_key939) + ":" + newInvVersion + "\n" + activity.getString(R.string.android_key1001) + ":" + newBatVersion,
                new CircleDialogUtils.OndialogClickListeners() {
                    @Override
                    public void buttonOk() {
                        Intent intent = new Intent(activity, USDeviceManualUpdataActivity.class);
                        intent.putExtra("oldVersion", oldInvVersion);
                        intent.putExtra("batOldVersion", oldBatVersion);
                        // needCheck is false, which the manual upgrade screen receives together
                        // with both package paths and the bdc flag.
                        intent.putExtra("needCheck", false);
                        intent.putExtra("path", invZipPath);
                        intent.putExtra("batPath", batZipPath);
                        intent.putExtra("isbdc", isbdc);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void buttonCancel() {
                        LocalManager.log("升级提示弹框：点击取消按钮取消升级");

                    }
                });
    }

    /**
     * 通过本地zip升级包检查逆变器或者电池是否需要升级
     * 1、先检查设备型号是逆变器还是电池。
     * 2、如果是逆变器，分段比较版本号
     * 3、如果是电池，需要分段去判断电池版本
     * 4、其余情况，直接升级
     *
     * @param deviceModel 设备型号，逆变器0
     * @param batModel    电池型号
     * @param oldVersion  设备当前版本
     * @param dirPath     本地放置升级包的文件夹
     */
    public static void checkUpdataByLocal(int deviceModel, int batModel, String oldVersion, String dirPath, USInverterCheckUpdataCallback callBack) {
        // An empty directory or an empty current version ends the check at once with noNewVirsion,
        // before the file system is touched.
        if (TextUtils.isEmpty(dirPath)) {
            callBack.noNewVirsion(oldVersion, "", "");
            return;
        }
        File file = new File(dirPath);
        if (TextUtils.isEmpty(oldVersion)) {
            callBack.noNewVirsion(oldVersion, "", "");
            return;
        }
        if (file.exists()) {
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a readable directory, which is reported
            // as no upgrade with an empty package name.
            if (files == null) {
                callBack.noVersionUp("", oldVersion);
                return;
            }
            String zipPath = "";
            String zipName = "";
            String tempFolderDir = "";
            String newVersion = "";
            boolean hasNewVersion = false;

            // Only the first .zip in listing order is used, and the order of listFiles is not
            // fixed. The version is the name without its extension, cut at the last dash if one
            // exists: "ABC-1.zip" gives "ABC-1", the dash sits at index 3, so the version becomes
            // "ABC".
            for (File file1 : files) {
                String name = file1.getName();
                if (!name.endsWith(".zip")) {
                    continue;
                }
                zipName = name;
                zipPath = file1.getAbsolutePath();
                newVersion = zipName.substring(0, zipName.lastIndexOf("."));
                int indexOf = newVersion.lastIndexOf("-");
                if (indexOf != -1) {
                    newVersion = zipName.substring(0, indexOf);
                }
                // Folder named after the version inside the scan directory, passed on to
                // deviceHasNewVersion.
                tempFolderDir = file.getAbsolutePath() + File.separator + newVersion + File.separator;
                break;
            }


            // Reached with an empty version when the directory holds no .zip, in which case
            // zipName is still empty as well.
            if (TextUtils.isEmpty(newVersion)) {
                callBack.noVersionUp(zipName, oldVersion);
                return;
            }

            if (deviceModel == 0) {
                //逆变器：
                InvVersionBean newVersionBean = new InvVersionBean();
                // Inverter versions are split by fixed positions into 6, 2 and 2 characters plus
                // the remainder, so both strings need at least 10 characters or substring throws;
                // "ABCDEF1234XYZ" gives "ABCDEF", "12", "34", "XYZ".
                newVersionBean.setTlaa_sp1(oldVersion.substring(0, 6));
                newVersionBean.setTlaa_sp2(oldVersion.substring(6, 8));
                newVersionBean.setTlaa_cpld(oldVersion.substring(8, 10));
                newVersionBean.setZbaa(oldVersion.substring(10));


                InvVersionBean oldInvVersionBean = new InvVersionBean();
                // Despite the variable names, this bean holds the package version and the one
                // above holds the device version, so a positive compareTo means the package
                // compares higher.
                oldInvVersionBean.setTlaa_sp1(newVersion.substring(0, 6));
                oldInvVersionBean.setTlaa_sp2(newVersion.substring(6, 8));
                oldInvVersionBean.setTlaa_cpld(newVersion.substring(8, 10));
                oldInvVersionBean.setZbaa(newVersion.substring(10));
                hasNewVersion = oldInvVersionBean.compareTo(newVersionBean) > 0;

            } else {
                if (batModel == 0) {
                    //bat
                    BatArkVersionBean old = new BatArkVersionBean();
                    if (!TextUtils.isEmpty(oldVersion)) {
                        // Battery versions are split into two 6-character parts, a middle part and
                        // a final 6 characters, so at least 18 characters are needed; a
                        // 20-character string splits as 6, 6, 2 and 6.
                        old.setVcaa(oldVersion.substring(0, 6));
                        old.setVcba(oldVersion.substring(6, 12));
                        old.setQbaa(oldVersion.substring(12, oldVersion.length() - 6));
                        old.setZeba(oldVersion.substring(oldVersion.length() - 6));
                    }

                    BatArkVersionBean newBatVersionBean = new BatArkVersionBean();
                    if (!TextUtils.isEmpty(newVersion)) {
                        newBatVersionBean.setVcaa(newVersion.substring(0, 6));
                        newBatVersionBean.setVcba(newVersion.substring(6, 12));
                        newBatVersionBean.setQbaa(newVersion.substring(12, newVersion.length() - 6));
                        newBatVersionBean.setZeba(newVersion.substring(newVersion.length() - 6));
                    }
                    // An upgrade is offered only when the package compares strictly higher; equal
                    // versions fall through to noVersionUp.
                    hasNewVersion = newBatVersionBean.compareTo(old) > 0;

                } else {
                    //其他电池型号直接升级
                    hasNewVersion = true;
                }
            }

            if (hasNewVersion) {
                callBack.deviceHasNewVersion(oldVersion, zipName, zipPath, tempFolderDir);
            } else {
                callBack.noVersionUp(zipName, oldVersion);
            }
        } else {
            // A missing directory is reported as no upgrade with an empty package name.
            callBack.noVersionUp("", oldVersion);
        }
    }

    public void checkUpdata(Context context, String currentVersion, int deviceModel, String dir, USInverterCheckUpdataCallback callBack) {
        // The checker is built only once, so the context, version, model, directory and callback
        // of the first call stay in use.
        if (usCheckInvertUpdata == null)
            usCheckInvertUpdata = new USCheckInvertUpdata(context, currentVersion, deviceModel, dir, callBack);
        usCheckInvertUpdata.checkNewVersion();
    }

    public void updata(Context context, List<File> apks, int type) {
        try {
            // Sets a static field read by DeviceUpdateErrorParseMsg; a type other than 0 or 1
            // leaves the previous value in place.
            if (type == 0) {
                DeviceUpdateErrorParseMsg.deviceType = "inv";
            } else if (type == 1) {
                DeviceUpdateErrorParseMsg.deviceType = "bat";
            }

            IUpdataListeners iUpdataListeners = new IUpdataListeners() {

                @Override
                public void preparing(int allPackageFiles, int currentIndex) {
                    showDialogFragment(context, allPackageFiles, currentIndex, type);
                }

                @Override
                public void sendFileProgress(int allPackageFiles, int currentIndex, int progress) {
                    // File sending fills the first quarter of the bar with integer division, so 63
                    // percent sent shows as 15.
                    int p = progress / 4;
                    refreshProgress(p);
                }

                @Override
                public void updataUpdataProgress(int allPackageFiles, int currentIndex, int progress) {
                    int resultProgress = 25;
                    // Device progress from 0 to 90 maps onto 25 to 50, rounded down: 45 gives 25 +
                    // 12 = 37, and 90 gives 50. Above 90 each point adds five, so 95 shows 75 and
                    // 100 shows 100. A negative value leaves the bar at 25.
                    if (progress >= 0 && progress <= 90) {
                        resultProgress += BigDecimal.valueOf(progress)
                                .divide(BigDecimal.valueOf(3.6), 0, RoundingMode.DOWN)
                                .intValue();
                    } else if (progress > 90) {
                        resultProgress = 50 + (progress - 90) * 5;
                    }
                    refreshProgress(resultProgress);
                }

                @Override
                public void updataFail(String msg) {
                    // Clearing the field makes the next preparing callback inflate a new dialog
                    // and rebind the progress views.
                    if (dialogFragment != null) {
                        dialogFragment.dialogDismiss();
                        dialogFragment = null;
                    }
                    showUpdataError(context, msg);
                }

                @Override
                public void updataSuccess() {
                    // A bar below 90 is raised by 10 every 500 ms until the next step would reach
                    // 100, and only then does the success dialog appear. Starting from 50, the bar
                    // shows 60, 70, 80 and 90 before success is shown.
                    if (isNeedSlowlyShowProgress()) {
                        slowlyProgress();
                    } else
                        showUpdataSuccess(context, type);
                }

                private void slowlyProgress() {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int newProgress = pbar.getProgress() + 10;
                            if (newProgress < 100) {
                                refreshProgress(newProgress);
                                slowlyProgress();
                            } else {
                                showUpdataSuccess(context, type);
                            }
                        }
                    }, 500);
                }
            };
            // The sender is created only when none exists, so a later call reuses the first sender
            // even if new files, a new context or a new type are passed.
            if (fileUpdataSend == null)
                fileUpdataSend = new USFileSendToDataLoger03(context, apks, iUpdataListeners);

            if (fileUpdataSend instanceof USFileSendToDataLoger03) {
                ((USFileSendToDataLoger03) fileUpdataSend).update();
            }
        } catch (Exception e) {
            // Any exception while starting the transfer is only printed, and no error dialog is
            // shown.
            e.printStackTrace();
        }


    }

    private void refreshProgress(int resultProgress) {
        // Writes to views bound in showDialogFragment, so a progress callback before preparing
        // would hit null views.
        pbar.setProgress(resultProgress);
        tvProgress.setText(resultProgress + "%");
    }

    private boolean isNeedSlowlyShowProgress() {
        return pbar.getProgress() < 90;
    }


    private void showDialogFragment(Context context, int allPackageFiles, int currentIndex, int type) {
        // The first preparing callback inflates the layout and shows it; the context must be a
        // FragmentActivity because of the cast. Later callbacks only update the counter text.
        if (dialogFragment == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.us_updata_progress_dialog, null);
            tvSubtext = view.findViewById(R.id.tv_subtext);
            pbar = view.findViewById(R.id.loading_img);
            tvProgress = view.findViewById(R.id.tv_progress);
            tvUpdating = view.findViewById(R.id.uptating_tips);
            refreshSubText(context, allPackageFiles, currentIndex, type);
            dialogFragment = CircleDialogUtils.showCommentBodyView(context,
                    view, "", ((FragmentActivity) context).getSupportFragmentManager(), bodyView -> {
                    }, Gravity.CENTER, 0.8f, 0.5f, false);

        } else {
            refreshSubText(context, allPackageFiles, currentIndex, type);
        }
    }

    private void refreshSubText(Context context, int allPackageFiles, int currentIndex, int type) {
        String resultText = "";
        if (type == 0) {
            resultText = context.getString(R.string.the_inverter_is_being_upgraded);
        } else if (type == 1) {
            resultText = context.getString(R.string.the_battery_is_being_upgraded);
        }
        // The index is zero-based, so the first of two packages reads "(1/2)"; a type other than 0
        // or 1 shows only this counter.
        resultText += "(" + (currentIndex + 1) + "/" + allPackageFiles + ")";

        tvSubtext.setText(resultText);
    }

    private void showUpdataSuccess(Context context, int type) {
        // Dismissing the progress dialog and clearing the field lets a later upgrade build a new
        // one.
        if (dialogFragment != null) {
            dialogFragment.dialogDismiss();
            dialogFragment = null;
        }

        // When the countdown dialog finishes, a hint dialog shows the success text filled with the
        // inverter or battery name chosen by type.
        UpgradeSuccessCountDownDialog.show(((FragmentActivity) context).getSupportFragmentManager(), type, 30, new UpgradeSuccessCountDownDialog.ICountDownFinish() {
            @Override
            public void onCountDownFinish() {
                String content = "";
                if (type == 0) {
                    content = context.getString(R.string.inverter_2);
                } else if (type == 1) {
                    content = context.getString(R.string.battery_2);
                }
                HintDialog.show(((FragmentActivity) context).getSupportFragmentManager(),
                        context.getString(R.string.note),
                        context.getString(R.string.upgrade_success_format, content));

            }
        });
    }

    private void showUpdataError(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_us_upgrade_error, null);
        // The click listener reads dialog_error only when tapped, by which time the field already
        // holds the dialog returned here; a newer error dialog replaces the reference.
        dialog_error = CircleDialogUtils.showCommentBodyView(context, view, "", ((FragmentActivity) context).getSupportFragmentManager(), dialogView -> {

            TextView tv_errorMsg = dialogView.findViewById(R.id.tv_error_msg);
            TextView tv_ok = dialogView.findViewById(R.id.tv_ok);
            tv_ok.setOnClickListener(v -> {
                dialog_error.dialogDismiss();
            });
            tv_errorMsg.setText(msg);

        }, Gravity.CENTER, 0.8f, 0.5f, true);
    }

    /**
     * Stops any transfer and any running check, but keeps both instances in their fields, so the
     * next updata or checkUpdata reuses them.
     */
    public void cancel() {
        if (fileUpdataSend != null) {
            fileUpdataSend.close();
        }
        if (usCheckInvertUpdata != null) {
            usCheckInvertUpdata.cancel();
        }
    }
}
