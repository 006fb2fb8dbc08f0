/*
 * Shows the installed app's version name under a toolbar titled about_title. initData writes into
 * tvVersion, which initViews looks up, so initViews must run before initData.
 */
package com.welbedex.shinetools.module;

import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;

/**
 * About: the app's version, opened from the start screen's menu and the manual mode screen.
 */
public class AboutActivity extends BaseActivity {

    Toolbar toolbar;
    AppCompatTextView tvTitle;
    TextView tvVersion;

    @Override
    protected int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        tvVersion = findViewById(R.id.tvVersion);
        initToobar(toolbar);
        tvTitle.setText(R.string.about_title);
    }

    @Override
    protected void initData() {
        try {
            // Reads versionName from this app's own package info and formats it into the
            // guide_version string.
            tvVersion.setText(getString(R.string.guide_version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // The package asked for is always this app's own, so the checked exception is rethrown
            // unchecked; the screen then ends in a crash rather than showing an empty version.
            throw new RuntimeException(e);
        }
    }
}
