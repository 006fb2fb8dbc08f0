/*
 * Failure screen for the local Wi-Fi upgrade. It keeps the serial number and from_type it was
 * started with. The retry button reopens USLocalWifiUpgradeActivity with the same values and
 * finishes this screen.
 */
package com.welbedex.shinetools.module.localbox.ustool.update.localwifi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base2.Base2Activity;

public class USLocalWifiUpgradeFailureActivity extends Base2Activity {
    private static final String KEY_SN = "key_sn";

    private String sn;
    private int fromType;
    private TextView tv_re_upgrade;

    public static void start(Context context, String sn, int from) {
        Intent intent = new Intent(context, USLocalWifiUpgradeFailureActivity.class);
        intent.putExtra(KEY_SN, sn);
        // Uses the same "from_type" key as USLocalWifiUpgradeActivity, so the value can be passed
        // on unchanged.
        intent.putExtra("from_type", from);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        sn = getIntent().getStringExtra(KEY_SN);
        // Defaults to 1 when the extra is missing, the same default the confirmation screen uses.
        fromType = getIntent().getIntExtra("from_type", 1);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.local_wifi_upgrade));
        tv_re_upgrade = findViewById(R.id.tv_re_upgrade);
        tv_re_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                USLocalWifiUpgradeActivity.start(USLocalWifiUpgradeFailureActivity.this, sn, fromType);
                // Finishing means Back from the restarted confirmation screen doesn't show this
                // failure page again.
                finish();
            }
        });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_us_local_wifi_upgrade_failure;
    }
}
