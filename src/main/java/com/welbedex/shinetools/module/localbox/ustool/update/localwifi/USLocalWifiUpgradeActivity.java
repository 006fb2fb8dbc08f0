/*
 * Confirmation screen for the local Wi-Fi upgrade. It gets a serial number and a from_type from
 * the Intent. Confirming opens USLocalWifiUpgradingActivity with both values and finishes this
 * screen. The right title action goes back to Wi-Fi config when from_type is 0, and to the tools
 * main screen otherwise.
 */
package com.welbedex.shinetools.module.localbox.ustool.update.localwifi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base2.Base2Activity;
import com.welbedex.shinetools.module.localbox.ustool.USToolsMainActivityV2;
import com.welbedex.shinetools.module.localbox.ustool.WIFIConfigActivity;
import com.welbedex.shinetools.utils.ActivityUtils;

public class USLocalWifiUpgradeActivity extends Base2Activity {
    private static final String KEY_SN = "key_sn";

    private String sn;
    private int fromType;
    private TextView tv_confirm_upgrade;

    public static void start(Context context, String sn, int from) {
        Intent intent = new Intent(context, USLocalWifiUpgradeActivity.class);
        intent.putExtra(KEY_SN, sn);
        // Written under the literal "from_type" key, which initData must read back with the same
        // string.
        intent.putExtra("from_type", from);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        sn = getIntent().getStringExtra(KEY_SN);
        // If the extra is missing, the value is 1, which makes onRightClick take the tools main
        // screen branch.
        fromType = getIntent().getIntExtra("from_type", 1);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.local_wifi_upgrade));
        setRightText(getString(R.string.mCancel_ios));
        tv_confirm_upgrade = findViewById(R.id.tv_confirm_upgrade);
        tv_confirm_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                USLocalWifiUpgradingActivity.start(USLocalWifiUpgradeActivity.this, sn, fromType);
                // Finishing means Back from the upgrading screen doesn't return to this
                // confirmation.
                finish();
            }
        });
    }

    @Override
    protected void onRightClick(View v) {
        if (fromType == 0) {  // wifi配置页面进入,点击右上角返回Wi-Fi配置页面
            WIFIConfigActivity.start(this, 0);
            finish();
        } else {
            // Every from_type other than 0 goes to the tools main screen.
            ActivityUtils.gotoActivity(this, USToolsMainActivityV2.class, true);
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_us_local_wifi_upgrade;
    }
}
