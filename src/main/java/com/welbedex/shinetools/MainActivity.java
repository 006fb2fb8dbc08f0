package com.welbedex.shinetools;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.welbedex.shinetools.adapter.ComenStringAdapter;
import com.welbedex.shinetools.addstation.common.StationActivity;
import com.welbedex.shinetools.auth.AuthManage;
import com.welbedex.shinetools.auth.DevAuthActivity;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bluetooth.BlueToothScanActivity;
import com.welbedex.shinetools.module.AboutActivity;
import com.welbedex.shinetools.module.ConnetApHostActivity;
import com.welbedex.shinetools.module.DeviceTypeChooseActivity;
import com.welbedex.shinetools.module.ManulInputActivity;
import com.welbedex.shinetools.module.ScanTypeActivity;
import com.welbedex.shinetools.socket2.ShareLogActivity;
import com.welbedex.shinetools.ui.download.UpgradePackageDownloadActivity;
import com.welbedex.shinetools.utils.SharedPreferencesUnit;
import com.welbedex.shinetools.widget.MenuPopwindow;

import java.util.Arrays;

/**
 * Reaching the device by hand: each mode in the list opens its screen (scan, serial number,
 * the device's WiFi hotspot, Bluetooth); "select type" opens the device types; the menu button opens
 * a popup of app-level screens. A guide mask shows on the first visit.
 */
public class MainActivity extends BaseActivity {

    /** The screens of the modes in R.array.main_modes, in the same order. */
    private static final Class<?>[] MODE_SCREENS = {ScanTypeActivity.class, ManulInputActivity.class,
            ConnetApHostActivity.class, BlueToothScanActivity.class};

    View statusBarView;
    TextView tvSelectType;
    LinearLayout headerTitle;
    RecyclerView rlvMode;
    ConstraintLayout clMask;
    TextView tvVersion;
    ImageView iv_menu;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        statusBarView.getLayoutParams().height = ImmersionBar.getStatusBarHeight(this);
        try {
            tvVersion.setText(getString(R.string.guide_version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        ComenStringAdapter adapter = new ComenStringAdapter(R.layout.item_main_mode, Arrays.asList(getResources().getStringArray(R.array.main_modes)));
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(this, MODE_SCREENS[position])));
        rlvMode.setLayoutManager(new LinearLayoutManager(this));
        rlvMode.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Like the start screen's guide, the flag is saved as soon as the mask shows.
        SharedPreferencesUnit share = SharedPreferencesUnit.getInstance(this);
        clMask.setVisibility(share.getBoolean("SHOW_MAIN_GUIDE") ? View.GONE : View.VISIBLE);
        share.putBoolean("SHOW_MAIN_GUIDE", true);
    }

    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_select_type) {
            startActivity(new Intent(this, DeviceTypeChooseActivity.class));
        } else if (id == R.id.iv_menu) {
            // As the start screen's menu: the order of titles fixes the positions below. Device
            // authorisation comes last, offered only to an account the server allows (AuthManage
            // asks it at sign-in).
            String[] titles = {getString(R.string.about_title), getString(R.string.share_log),
                    getString(R.string.upgrade_package_download), getString(R.string.android_key225),
                    getString(R.string.device_set_auth)};
            new MenuPopwindow(this, Arrays.asList(titles).subList(0, AuthManage.getInstance().isAllowAuth() ? 5 : 4),
                    position -> {
                        switch (position) {
                            case 0:
                                startActivity(new Intent(this, AboutActivity.class));
                                break;
                            case 1:
                                ShareLogActivity.start(this);
                                break;
                            case 2:
                                UpgradePackageDownloadActivity.start(this);
                                break;
                            case 3:
                                startActivity(new Intent(this, StationActivity.class));
                                break;
                            case 4:
                                startActivity(new Intent(this, DevAuthActivity.class));
                                break;
                        }
                    }).showAsDropDown(iv_menu);
        } else {
            clMask.setVisibility(View.GONE);
        }
    }
}
