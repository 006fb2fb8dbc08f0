package com.welbedex.shinetools;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.module.account.LoginActivity;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.GetServerPushUtils;

/**
 * Launcher: a welcome text, the app's version and "try now", which leads on to the login. It asks
 * the server for a newer version or privacy notice to show.
 */
public class GuideActivity extends BaseActivity {

    TextView tvWelcome;
    TextView tvVersion;
    TextView tvTryNow;

    @Override
    protected int getContentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText(getString(R.string.guide_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void initData() {
        GetServerPushUtils.getServerMessage(this, false);
    }

    void onViewClicked() {
        ActivityUtils.gotoActivity(this, LoginActivity.class, true);
    }
}
