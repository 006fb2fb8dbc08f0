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
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bluetooth.BlueToothScanActivity;
import com.welbedex.shinetools.module.AboutActivity;
import com.welbedex.shinetools.module.ConnetApHostActivity;
import com.welbedex.shinetools.module.DeviceTypeChooseActivity;
import com.welbedex.shinetools.module.ManulInputActivity;
import com.welbedex.shinetools.module.ScanTypeActivity;
import com.welbedex.shinetools.utils.SharedPreferencesUnit;

import java.util.Arrays;

/**
 * Reaching the device by hand: each mode in the list opens its screen (scan, serial number,
 * the device's WiFi hotspot, Bluetooth); "select type" opens the device types. A guide mask shows
 * on the first visit.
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
            startActivity(new Intent(this, AboutActivity.class));
        } else {
            clMask.setVisibility(View.GONE);
        }
    }
}
