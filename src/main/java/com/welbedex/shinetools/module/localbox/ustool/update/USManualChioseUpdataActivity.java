/*
 * Lets the user upgrade inverter (type 0) or battery (type 1) firmware from a zip package. The
 * package is either the one already in the directory passed as the "path" extra, or one the user
 * picks with the system document picker. initData reads the intent extras and shows the current
 * version. It asks USInverterUpdataManager.checkUpdataByLocal for the package version, and
 * compares the zip's file-name version with the device version to decide which "latest version"
 * views show. Both upgrade routes end in the shared usInverterUpdataManager.updata call. A
 * DeviceUpdataSuccess event refreshes the shown version and is kept so the back button can repost
 * it before finishing.
 */
package com.welbedex.shinetools.module.localbox.ustool.update;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.message.DeviceUpdataSuccess;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.FileUtils;
import com.welbedex.shinetools.utils.datalogupdata.UpdateAppBean;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.TextParams;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class USManualChioseUpdataActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.tv_upgrade_type)
    TextView tv_upgrade_type;
    @BindView(R.id.tv_current_version)
    TextView tv_current_version;
    @BindView(R.id.tv_choose_other)
    TextView tv_choose_other;
    @BindView(R.id.tv_upgrade_package)
    TextView tv_upgrade_package;
    @BindView(R.id.tv_upgrade)
    TextView tv_upgrade;
    @BindView(R.id.ll_latest_version)
    LinearLayout ll_latest_version;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.tv_is_latest_version)
    View tv_is_latest_version;

    /**
     * Upgrade kind from the "type" extra, default 0; 0 is inverter and 1 is battery, and any other
     * value leaves upTips null and the type label empty.
     */
    private int type;
    /**
     * Current device version from the "version" extra. After a success event it is replaced by
     * deviceNewVersion cut at its first dot.
     */
    private String version;
    /**
     * Directory expected to hold the built-in upgrade zip; both getServerVersion and toUpdata scan
     * it.
     */
    private String path;
    private String upTips;
    /**
     * Battery kind from the "batType" extra, default 0, passed only to checkUpdataByLocal.
     */
    private int grtBatType;
    /**
     * Set only in the deviceHasNewVersion callback, so onEventUpsuc changes the displayed version
     * only when the check found a newer package.
     */
    private String deviceNewVersion;

    /**
     * One manager serves both the built-in and the picked-file upgrade; onDestroy cancels it and
     * sets it to null.
     */
    private USInverterUpdataManager usInverterUpdataManager = new USInverterUpdataManager();

    @Override
    protected int getContentView() {
        return R.layout.activity_us_manual_choise_updata;
    }

    /**
     * Last success event received; it is posted again only when the user navigates back, so
     * earlier screens learn of the upgrade on leaving this one.
     */
    private DeviceUpdataSuccess updataSuccessBean;

    @Override
    protected void initViews() {
        toolbar.setNavigationIcon(R.drawable.icon_return);
        toolbar.setNavigationOnClickListener(v -> {
            if (updataSuccessBean != null) {
                EventBus.getDefault().post(updataSuccessBean);
            }
            finish();
        });
        tvTitle.setText(R.string.device_upgrade);

        tv_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Versions containing UpdateAppBean.NO_PV_CONTAIN_TEXT, compared after
                // lowercasing, get an information dialog instead of the confirmation dialog.
                if (version.toLowerCase().contains(UpdateAppBean.NO_PV_CONTAIN_TEXT)) {
                    showInverterCantUpgradeDialog();
                    return;
                }
                String reminder = getString(R.string.reminder);

                // The dialog shows whatever text the check callback last put into
                // tv_upgrade_package as the package version.
                CircleDialogUtils.showUSUpdataDialog(USManualChioseUpdataActivity.this, reminder, upTips, version, tv_upgrade_package.getText().toString(), new CircleDialogUtils.OndialogClickListeners() {
                    @Override
                    public void buttonOk() {
                        try {
                            // An IOException from extracting the package is only logged, and no
                            // upgrade starts.
                            toUpdata();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void buttonCancel() {

                    }
                });
            }
        });
        tv_choose_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Boolean input is ignored by ResultContract.createIntent; the picked document
                // arrives in handleOpenDocumentAction.
                launcher.launch(true);
            }
        });


    }

    /**
     * Information-only dialog; its single button has a null listener, so it just closes.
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

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        version = getIntent().getStringExtra("version");
        path = getIntent().getStringExtra("path");
        grtBatType = getIntent().getIntExtra("batType", 0);
        String uptyp = "";
        if (type == 0) {
            upTips = getString(R.string.version_low);
            //逆变器升级
            uptyp = getString(R.string.inverter_upgrade);
        } else if (type == 1) {
            upTips = getString(R.string.bat_version_low);
            //电池升级
            uptyp = getString(R.string.bat_update);
        }
        tv_upgrade_type.setText(uptyp);

        refreshCurrentVersionText(version);
        // Only the deviceHasNewVersion branch records deviceNewVersion; both branches fill the
        // package label.
        USInverterUpdataManager.checkUpdataByLocal(type, grtBatType, version, path, new USInverterCheckUpdataCallback() {
            @Override
            protected void deviceHasNewVersion(String packageN, String version, String stPN, String stFwCode) {
                USManualChioseUpdataActivity.this.deviceNewVersion = version;
                tv_upgrade_package.setText(version);
            }

            @Override
            protected void noVersionUp(String packageV, String version) {
                tv_upgrade_package.setText(packageV);
            }
        });

        // An empty result hides all three version views; otherwise exactly one of "newer
        // available" (row plus divider) or "already latest" is shown.
        String serverVersion = getServerVersion(path);
        if (TextUtils.isEmpty(serverVersion)) {
            ll_latest_version.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            tv_is_latest_version.setVisibility(View.GONE);
        } else {
            //判断是否是最新版本
            if (isLatestVersion(serverVersion)) {
                ll_latest_version.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                tv_is_latest_version.setVisibility(View.VISIBLE);
            } else {
                ll_latest_version.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tv_is_latest_version.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Exact string match; a null version never equals the non-empty serverVersion passed here, so
     * the activity then reports a newer package.
     */
    private boolean isLatestVersion(String serverVersion) {
        return Objects.equals(version, serverVersion);
    }

    /**
     * Takes the first .zip in listFiles order and cuts its name at the last "-" before the
     * extension. For example, "V2-3.zip" gives "V2", "A-B-C.zip" gives "A-B" and "V2.zip" gives
     * "V2". Returns "" when the directory is missing, unreadable or has no zip.
     */
    private String getServerVersion(String path) {
        File builtInDir = new File(path);
        if (builtInDir.exists()) {
            File[] files = builtInDir.listFiles();
            if (files == null) {
                return "";
            }
            for (File file : files) {
                String fileName = file.getName();
                if (fileName.endsWith(".zip")) {
                    String name = fileName.substring(0, fileName.lastIndexOf("."));
                    int index = name.lastIndexOf("-");
                    if (index != -1) {
                        name = fileName.substring(0, index);
                    }
                    return name;
                }
            }
        }
        return "";
    }

    /**
     * An empty version, or the literal text "null", clears the label instead of showing a prefix
     * with no value.
     */
    private void refreshCurrentVersionText(String version) {
        String currentVersionText = "";
        if (!TextUtils.isEmpty(version) && !"null".equals(version)) {
            currentVersionText = mContext.getString(R.string.android_key1990) + ":" + version;
        }
        tv_current_version.setText(currentVersionText);
    }

    /**
     * Finds the first zip in path and derives the extraction folder from its name up to the first
     * "-", or the first "." when there is no dash. "V2-3.zip" extracts to path/V2, and "V2.zip"
     * also extracts to path/V2. This cuts at the first dash, unlike getServerVersion, which cuts
     * at the last. It returns silently when there is no zip or FileUtils.getFiles yields null.
     */
    private void toUpdata() throws IOException {
        File file = new File(path);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            String zipPath = "";
            String targetPath = "";
            for (File f : files) {
                String name = f.getName();
                if (name.endsWith(".zip")) {
                    zipPath = f.getAbsolutePath();
                    int i = name.indexOf("-");
                    if (i == -1) {
                        i = name.indexOf(".");
                    }
                    //获取大版本
                    String parentDir = name;
                    if (i != -1) {
                        parentDir = name.substring(0, i);
                    }
                    targetPath = file.getAbsolutePath() + "/" + parentDir;
                    break;
                }
            }
            if (TextUtils.isEmpty(zipPath)) {
                return;
            }
            List<File> fileList = FileUtils.getFiles(targetPath, zipPath);
            if (fileList == null) return;
            usInverterUpdataManager.updata(this, fileList, type);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return true;
    }

    /**
     * Registered in a field initializer so the launcher exists before the activity is started,
     * which registerForActivityResult requires.
     */
    ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Intent>() {
        @Override
        public void onActivityResult(Intent result) {
            // A null Intent means the picker closed without a choice, because
            // ResultContract.parseResult passes the Intent through unchanged.
            if (result == null) {
                return;
            }
            //处理返回事件
            handleOpenDocumentAction(result);
        }
    });

    private void handleOpenDocumentAction(Intent result) {
        if (result == null) {
            return;
        }
        Uri uri = result.getData();
        // The query supplies the document's display name, which becomes the local copy's file
        // name.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            // fileNameOf reduces the display name to its last path element, so the copy lands
            // directly inside INVERTER_OTHER_FILE_DIR.
            String name = fileNameOf(cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            cursor.close();
            if (name == null) {
                return;
            }
            // An existing directory is passed to FileUtils.removeDir before the new copy is
            // written.
            File dir = new File(ShineToosApplication.INVERTER_OTHER_FILE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            } else {
                FileUtils.removeDir(dir);
            }
            File copyFile = new File(dir.getAbsolutePath(), name);
            try {
                InputStream inputStream = getContentResolver().openInputStream(uri);
                BufferedInputStream bis = new BufferedInputStream(inputStream);
                // Copies in 1024-byte chunks and flushes after each chunk.
                byte[] buffer = new byte[1024];
                OutputStream outputStream = new FileOutputStream(copyFile.getAbsolutePath());
                BufferedOutputStream bos = new BufferedOutputStream(outputStream);
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                    bos.flush();
                }
                bos.close();
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy ends here, so no confirmation dialog appears.
                return;
            }
            String reminder = getString(R.string.reminder);
            String aDefault = getString(R.string.version_low);
            // Uses battery text only for type 1; every other type, including values other than 0,
            // gets the inverter text.
            String tips = type == 1 ? getString(R.string.bat_version_low) : aDefault;
            CircleDialogUtils.showUSUpdataDialog(this, reminder, tips, version, name, new CircleDialogUtils.OndialogClickListeners() {
                @Override
                public void buttonOk() {
                    //解压到.zip同级目录下的version版本目录下
                    String versionName = copyFile.getParent() + File.separator + name.replace(".zip", "");
                    List<File> files = new ArrayList<>();
                    File versionPath = new File(versionName);
                    // Both branches unzip into versionName; an existing folder is first passed to
                    // removeDir. Only the else branch stops when unzip returns null.
                    if (!versionPath.exists()) {
                        versionPath.mkdirs();
                        try {
                            files = FileUtils.unzip(copyFile.getAbsolutePath(), versionName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //清除里面的所有文件
                        FileUtils.removeDir(versionPath);
                        try {
                            files = FileUtils.unzip(copyFile.getAbsolutePath(), versionName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (files == null)
                            return;
                    }
                    try {
                        List<String> fileCols = new ArrayList<>();
                        // Only the first .txt file among the extracted files is read; each of its
                        // lines is trimmed and treated as a listing entry.
                        for (File file : files) {
                            String fName = file.getName();
                            if (fName.endsWith(".txt")) {
                                FileInputStream fis = new FileInputStream(file);
                                InputStreamReader isr = new InputStreamReader(fis);
                                BufferedReader br = new BufferedReader(isr);
                                try {
                                    String temp = null;
                                    while ((temp = br.readLine()) != null) {
                                        fileCols.add(temp.trim());
                                    }
                                } finally {
                                    br.close();
                                }
                                break;
                            }
                        }
                        List<File> fList = new ArrayList<>();
                        // A file is kept when some listing line contains its name as a substring.
                        // Files are kept in listing order, and a file matched by two lines is
                        // added twice. For example, the line "fw_a.bin" matches both "fw_a.bin"
                        // and "a.bin".
                        for (String temp : fileCols) {
                            for (File file : files) {
                                if (temp.contains(file.getName())) {
                                    fList.add(file);
                                }
                            }
                        }
                        // Without a .txt listing, or with no matching files, nothing is sent to
                        // the manager.
                        if (fList.size() > 0) {
                            usInverterUpdataManager.updata(USManualChioseUpdataActivity.this, fList, type);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void buttonCancel() {

                }
            });

        } else if (cursor != null) {
            cursor.close();
        }

    }

    /**
     * Keeps only the last path element of the display name, so "dir/pkg.zip" becomes "pkg.zip".
     * Returns null for a null name, or when the last element is empty, "." or "..".
     */
    private static String fileNameOf(String displayName) {
        if (displayName == null) {
            return null;
        }
        String name = new File(displayName).getName();
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            return null;
        }
        return name;
    }

    /**
     * Opens the system document picker for a single zip; parseResult ignores resultCode and
     * returns the Intent as given.
     */
    class ResultContract extends ActivityResultContract<Boolean, Intent> {
        /**
         * 创建打开系统文件浏览器的intent
         *
         * @param context 上下文
         * @param input   输入(未使用)
         * @return 选择zip文件的intent
         */
        @Override
        public Intent createIntent(@NonNull Context context, Boolean input) {
            //传入一个开启系统文件浏览器的Intent
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            //只显示可打开的文件
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            //过滤文件类型
            intent.setType("application/zip");
            //是否开启多选(true为开启)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            return intent;
        }

        @Override
        public Intent parseResult(int resultCode, @Nullable Intent intent) {
            //当点击返回键时,intent会返回null;
            return intent;
        }
    }

    /**
     * Delivered on the main thread. With deviceNewVersion "12.3", version and the event's
     * upVersion become "12", while the label shows the full "12.3". The event is stored for the
     * back button either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpsuc(DeviceUpdataSuccess updataSuccessBean) {
        if (deviceNewVersion != null) {
            int dot = deviceNewVersion.indexOf(".");
            version = dot == -1 ? deviceNewVersion : deviceNewVersion.substring(0, dot);
            updataSuccessBean.setUpVersion(version);
            refreshCurrentVersionText(deviceNewVersion);
        }
        this.updataSuccessBean = updataSuccessBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        usInverterUpdataManager.cancel();
        usInverterUpdataManager = null;
    }
}
