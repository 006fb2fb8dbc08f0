/*
 * Checks a server for a newer upgrade package, offers a download button when one exists, and shows
 * download progress until the package is stored. initData obtains the FileUpdataManager and asks
 * it for a new version. Its callbacks switch the page between three states, each showing one view
 * and hiding the other two: the download button, the progress row, and the latest-version text.
 * The download callbacks update the progress bar and unzip zip packages next to the downloaded
 * file. On failure they show an error dialog that offers a retry. isDownLoading is raised when a
 * download starts and cleared on finish or error, so the back key is ignored while a download
 * runs.
 */
package com.welbedex.shinetools.ui.download;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base2.Base2Activity;
import com.welbedex.shinetools.module.inverterUpdata.CheckDownloadUtils;
import com.welbedex.shinetools.module.inverterUpdata.FileCheckUpdataCallback;
import com.welbedex.shinetools.module.inverterUpdata.FileDownBean;
import com.welbedex.shinetools.module.inverterUpdata.FileDownLoadManager;
import com.welbedex.shinetools.module.inverterUpdata.FileUpdataManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * description 升级包下载
 */
public class UpgradePackageDownloadActivity extends Base2Activity {
    private TextView tv_latest_version;
    private TextView tv_download;
    private LinearLayout ll_progress;
    private ProgressBar pb_progress;
    private TextView tv_progress;

    /**
     * Created in initData. download() depends on it, and download() can only be reached after the
     * version check has made the download button visible, or from the retry in the error dialog.
     */
    private FileUpdataManager fileUpdataManager;
    /**
     * Set to true in onStart and back to false in onFinish or onError; onBackPressed reads it.
     */
    private boolean isDownLoading;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UpgradePackageDownloadActivity.class));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_upgrade_package_download;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.upgrade_package_download));
        tv_latest_version = findViewById(R.id.tv_latest_version);
        tv_download = findViewById(R.id.tv_download);
        tv_progress = findViewById(R.id.tv_progress);
        ll_progress = findViewById(R.id.ll_progress);
        pb_progress = findViewById(R.id.pb_progress);
        // All three state views start hidden, so nothing shows until the version check answers.
        ll_progress.setVisibility(View.GONE);
        tv_download.setVisibility(View.GONE);
        tv_latest_version.setVisibility(View.GONE);

        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download();
            }
        });

    }

    private void download() {
        fileUpdataManager.startDownLoad(new FileDownLoadManager.DownloadCallback() {
            @Override
            public void onStart() {
                ll_progress.setVisibility(View.VISIBLE);
                tv_download.setVisibility(View.GONE);
                tv_latest_version.setVisibility(View.GONE);
                showProgress(0);
                isDownLoading = true;
            }

            @Override
            public void setMax(long totalLength) {

            }

            @Override
            public void onProgress(float downloadProgress, int totalLength, int writeLength) {
                // The percentage is downloadProgress × writeLength × 100 ÷ totalLength, rounded
                // toward zero. For example, downloadProgress 1.0 with 512 of 2048 written gives
                // 51200 ÷ 2048 = 25. The 100L makes writeLength × 100 a long multiplication, so
                // large byte counts do not overflow int.
                BigDecimal progress = BigDecimal.valueOf(downloadProgress)
                        .multiply(BigDecimal.valueOf(writeLength * 100L))
                        .divide(BigDecimal.valueOf(totalLength),0, RoundingMode.DOWN);
                int intProgress = progress.intValue();
                pb_progress.setProgress(intProgress);
                showProgress(intProgress);
            }

            @Override
            public void onFinish(File file) {
                String filePath = file.getAbsolutePath();
                String filedir = file.getParent();
                // Only names ending in zip are extracted, into the directory that holds the
                // download; other files are kept as downloaded.
                if (file.getName().endsWith("zip")) {
                    //将压缩文件解压 并生成文件列表
                    List<File> list = null;
                    try {
                        list = FileUtils.unzip(filePath, filedir);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //如果文件列表为0则证明文件的存储可能出现问题 把文件删除掉,，只有文件列表中有文件时文件才显示
                    if (list == null || list.size() == 0) {
                        // An IOException leaves list null, so a failed unzip is handled like an
                        // empty archive. The package is deleted and the user can retry from the
                        // dialog.
                        file.delete();
                        showErrorDialog();
                        isDownLoading = false;
                        return;
                    }
                }
                // Every finished download whose file was kept leaves the page in the
                // latest-version state.
                noNewVersion();
                isDownLoading = false;
            }

            @Override
            public void onError(String error) {
                showErrorDialog();
                isDownLoading = false;
            }
        });
    }


    private void showProgress(int progress) {
        // Renders 25 as "25%"; %% produces the literal percent sign.
        tv_progress.setText(String.format("%d%%", progress));
    }

    @Override
    protected void initData() {
        fileUpdataManager = CheckDownloadUtils.checkUpdata(this);
        checkUpdate();
    }

    private void checkUpdate() {
        fileUpdataManager.checkNewVersion(new FileCheckUpdataCallback() {
            @Override
            protected void hasNewVersion(FileDownBean info, FileUpdataManager fileUpdataManager) {
                super.hasNewVersion(info, fileUpdataManager);
                UpgradePackageDownloadActivity.this.hasNewVersion();
            }

            @Override
            protected void noNewVirsion(String error) {
                super.noNewVirsion(error);
                UpgradePackageDownloadActivity.this.noNewVersion();
            }

            // Server errors are shown as if no newer version existed, so the page ends in the
            // latest-version state instead of an error.
            @Override
            protected void onServerError() {
                UpgradePackageDownloadActivity.this.noNewVersion();
            }
        });
    }

    private void hasNewVersion() {
        ll_progress.setVisibility(View.GONE);
        tv_download.setVisibility(View.VISIBLE);
        tv_latest_version.setVisibility(View.GONE);
    }

    private void noNewVersion() {
        ll_progress.setVisibility(View.GONE);
        tv_download.setVisibility(View.GONE);
        tv_latest_version.setVisibility(View.VISIBLE);
    }

    private void showErrorDialog() {
        // The confirm button retries the whole download. The other button returns to the
        // download-button state, which also hides the progress row that onStart left visible.
        CircleDialogUtils.showCommentDialog(this,
                getString(R.string.android_key2263),
                getString(R.string.download_fail),
                getString(R.string.download_again),
                getString(R.string.android_key2152),
                Gravity.CENTER,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        download();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasNewVersion();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed while a download runs, so the back key cannot close the page
        // mid-transfer.
        if (isDownLoading) {
            return;
        }
        super.onBackPressed();
    }
}
