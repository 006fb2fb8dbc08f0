package com.welbedex.shinetools.utils.datalogupdata;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.hjq.toast.ToastUtils;
import com.mylhyl.circledialog.CircleDialog;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bluetooth.ConfigManager;
import com.welbedex.shinetools.bluetooth.DatalogUpdataShowActivity;
import com.welbedex.shinetools.bluetooth.bean.DatalogConfigBean;
import com.welbedex.shinetools.db.realm.RealmUtils;
import com.welbedex.shinetools.module.localbox.ustool.update.UpgradeUtils;
import com.welbedex.shinetools.utils.Mydialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.realm.Realm;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The datalogger firmware on the phone: its version, and fetching a newer one from the server.
 */
public class DatalogUpdataUtils {

    public interface OnDialogCancelListener {
        void onCancel();
    }

    private static OnDialogCancelListener cancelListener;

    public static void setDialogCancelListener(OnDialogCancelListener listener) {
        cancelListener = listener;
    }

    /** The version of a package: a zip's name before ".zip", or that of the first zip in a folder. */
    public static String getVersionByPath(String path) {
        if (path != null && new File(path).isDirectory()) return UpgradeUtils.getLocalWifiVersionFromLocalDirPath(path);
        return UpgradeUtils.getVersionLocalFile(path);
    }

    /**
     * Offers the newer firmware at downloadUrl (its version is the file name before ".zip").
     * On yes it is downloaded, recorded as the full package of the ShineMaster-X datalogger, and
     * the update screen opens for the datalogger sn of type datalogType; on no the cancel listener
     * runs. detailUrl is the server's page about the datalogger.
     */
    public static void checkUpdata(FragmentActivity activity, String detailUrl, String downloadUrl, String datalogSn, int datalogType) {
        String version = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.lastIndexOf(".zip"));
        new CircleDialog.Builder()
                .setTitle(activity.getString(R.string.datalog_updata))
                .setText(activity.getString(R.string.datalog_new_version_tip, version))
                .setWidth(0.8f)
                .setCancelable(false)
                .setNegative(activity.getString(R.string.all_no), v -> {
                    if (cancelListener != null) cancelListener.onCancel();
                })
                .setPositive(activity.getString(R.string.all_ok), v -> download(activity, downloadUrl, version, datalogSn, datalogType))
                .show(activity.getSupportFragmentManager());
    }

    private static void download(FragmentActivity activity, String url, String version, String datalogSn, int datalogType) {
        Mydialog.Show(activity);
        File file = new File(new File(activity.getFilesDir(), "datalog"), version + ".zip");
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = false;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    file.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                    }
                    ok = true;
                }
            } catch (IOException | IllegalArgumentException e) {
                ok = false;
            }
            boolean done = ok;
            main.post(() -> {
                Mydialog.Dismiss();
                if (!done) {
                    ToastUtils.show(R.string.datalog_download_failed);
                    return;
                }
                savePath(file.getAbsolutePath(), version);
                // The screens after it (the ShineMaster-X upgrade) read the datalogger from ConfigManager.
                DatalogConfigBean config = new DatalogConfigBean();
                config.setSerialNumber(datalogSn);
                ConfigManager.getInstance().setConfigBean(config);
                Intent intent = new Intent(activity, DatalogUpdataShowActivity.class);
                intent.putExtra("device_type", datalogType);
                intent.putExtra("blueSn", datalogSn);
                activity.startActivity(intent);
            });
        }).start();
    }

    private static void savePath(String path, String version) {
        FilePathBean2 bean = RealmUtils.queryFilePathList();
        if (bean == null) bean = new FilePathBean2();
        bean.setShine_master_x_user1(path);
        bean.setShine_master_x_version(version);
        FilePathBean2 record = bean;
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> r.insertOrUpdate(record));
        } finally {
            realm.close();
        }
    }
}
