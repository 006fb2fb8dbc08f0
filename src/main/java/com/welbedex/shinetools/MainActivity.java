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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.welbedex.common.core.manager.AppManager;
import com.welbedex.shinetools.addstation.common.StationActivity;
import com.welbedex.shinetools.auth.AuthManage;
import com.welbedex.shinetools.auth.DevAuthActivity;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bluetooth.BlueToothScanActivity;
import com.welbedex.shinetools.bluetooth.wilanx2.WilanX2TutorialActivity;
import com.welbedex.shinetools.constant.DebugConstant;
import com.welbedex.shinetools.constant.enums.CollectorTypeEnum;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.AboutActivity;
import com.welbedex.shinetools.module.ConnetApHostActivity;
import com.welbedex.shinetools.module.DeviceTypeChooseActivity;
import com.welbedex.shinetools.module.DirectDeviceChooseActivity;
import com.welbedex.shinetools.module.ManulInputActivity;
import com.welbedex.shinetools.module.localbox.neo.NeoTutrorialActivity;
import com.welbedex.shinetools.module.localbox.ustool.copy.USManualInputActivity;
import com.welbedex.shinetools.socket2.ShareLogActivity;
import com.welbedex.shinetools.ui.download.UpgradePackageDownloadActivity;
import com.welbedex.shinetools.utils.SharedPreferencesUnit;
import com.welbedex.shinetools.widget.MenuPopwindow;

import java.util.Arrays;

/**
 * Reaching the device by hand: the list shows the collector types (CollectorTypeEnum.showElements:
 * icon, name, description), each opening the screen that reads its type (key_wifi_type) and leads on
 * to the device's tool page; "select type" opens the device types; the menu button opens a popup of
 * app-level screens. A guide mask shows on the first visit.
 */
public class MainActivity extends BaseActivity {

    /**
     * The screens of CollectorTypeEnum.showElements, in the same order, and the type each is opened
     * with: USB-WiFi the serial entry (its search reads 0; the scan opens from it), ShineWiFi-X the
     * hotspot (1, then the device types), direct WiFi/Bluetooth the US direct inverters (the MIN
     * TL-XH-US to the US Bluetooth search, whose 6 leads on to the US tool and whose WiFi link to the
     * US tutorial; SPH 10K and WIT-US to their search), WeLink its tutorial (5), ShineMaster-X the
     * search (11) and ShineWiLan-X2 its tutorial (13). Guesses: the USB-WiFi stick is reached over
     * Bluetooth by its serial, as the search's type-0 branch (the ShineWiFi-X2 version) implies, the
     * ShineWiFi-X over its hotspot; the direct entry opens the direct inverters' list, as the WIT
     * tool's back (WITBaseActivity) returns to it.
     */
    private static final Class<?>[] MODE_SCREENS = {ManulInputActivity.class, ConnetApHostActivity.class,
            DirectDeviceChooseActivity.class, NeoTutrorialActivity.class, BlueToothScanActivity.class, WilanX2TutorialActivity.class};
    private static final int[] MODE_TYPES = {DebugConstant.TYPE_USB_WIFI, DebugConstant.TYPE_SHINE_WIFI,
            DebugConstant.TYPE_US_TUTORIAL, DebugConstant.TYPE_WELINK_BLUE, DebugConstant.TYPE_MASTER_X_BLUE, DebugConstant.TYPE_WILAN_X2};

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
        BaseQuickAdapter<CollectorTypeEnum, BaseViewHolder> adapter = new BaseQuickAdapter<CollectorTypeEnum, BaseViewHolder>(
                R.layout.item_collector_type, CollectorTypeEnum.Companion.getShowElements()) {
            @Override
            protected void convert(BaseViewHolder helper, CollectorTypeEnum item) {
                helper.setImageResource(R.id.iv_icon, item.icon()).setText(R.id.tv_name, item.showName())
                        .setText(R.id.tv_description, item.description());
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            AppManager.INSTANCE.setCurrentCollectorType(MODE_TYPES[position]);
            // The search opened here runs over Bluetooth, as USManualInputActivity sets it before its search.
            if (MODE_SCREENS[position] == BlueToothScanActivity.class) ModbusUtil.setLocalDebugMode(2);
            startActivity(new Intent(this, MODE_SCREENS[position]).putExtra(DebugConstant.KEY_WIFI_TYPE, MODE_TYPES[position]));
        });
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
                    getString(R.string.upgrade_package_download), getString(R.string.fuda_collector_upgrade),
                    getString(R.string.android_key225), getString(R.string.device_set_auth)};
            new MenuPopwindow(this, Arrays.asList(titles).subList(0, AuthManage.getInstance().isAllowAuth() ? 6 : 5),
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
                                USManualInputActivity.start(this, 1, "", "");
                                break;
                            case 4:
                                startActivity(new Intent(this, StationActivity.class));
                                break;
                            case 5:
                                AuthManage.getInstance().gpsStatus(); // the area, looked up as the Bluetooth search does
                                startActivity(new Intent(this, DevAuthActivity.class));
                                break;
                        }
                    }).showAsDropDown(iv_menu);
        } else {
            clMask.setVisibility(View.GONE);
        }
    }
}
