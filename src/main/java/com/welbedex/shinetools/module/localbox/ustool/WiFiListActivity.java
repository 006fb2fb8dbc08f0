/*
 * Lists the SSIDs from the phone's last WiFi scan results and returns the tapped one to the caller
 * as the "wifiName" result extra with RESULT_OK. The list is built by showNetworks in initData,
 * and built again when the list is pulled down. The item click, the pull refresh and showNetworks
 * all use the same adapter, whose data holds the names in scan-result order.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.ComenStringAdapter;
import com.welbedex.shinetools.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the WiFi networks the phone sees; tapping one hands its name back in the "wifiName"
 * extra. Pulling the list down scans again.
 */
public class WiFiListActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.relativeLayout1)
    RelativeLayout relativeLayout1;
    @BindView(R.id.headerView)
    LinearLayout headerView;
    @BindView(R.id.rv_wifi_list)
    RecyclerView rvWifiList;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout srlPull;

    private ComenStringAdapter adapter;
    private WifiManager wifiManager;

    @Override
    protected int getContentView() {
        return R.layout.activity_wifi_list;
    }

    @Override
    protected void initViews() {
        adapter = new ComenStringAdapter(R.layout.item_main_mode, new ArrayList<>());
        adapter.setOnItemClickListener((a, view, position) -> {
            // The position indexes the adapter's current names, which are the strings showNetworks
            // last put there.
            setResult(RESULT_OK, new Intent().putExtra("wifiName", adapter.getData().get(position)));
            finish();
        });
        rvWifiList.setLayoutManager(new LinearLayoutManager(this));
        rvWifiList.setAdapter(adapter);
        srlPull.setOnRefreshListener(() -> {
            // startScan only asks for a new scan, and the list is rebuilt from the results already
            // held, so a new scan's networks show up only on a later pull.
            wifiManager.startScan();
            showNetworks();
            srlPull.setRefreshing(false);
        });
    }

    @Override
    protected void initData() {
        // The application context is used to get the WifiManager instead of this activity's
        // context.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        showNetworks();
    }

    /** One row per network name; hidden networks (no name) and repeats are left out. */
    private void showNetworks() {
        List<String> names = new ArrayList<>();
        for (ScanResult result : wifiManager.getScanResults()) {
            // The check keeps the first result for each SSID, so a network seen on several access
            // points gives one row.
            if (!TextUtils.isEmpty(result.SSID) && !names.contains(result.SSID)) {
                names.add(result.SSID);
            }
        }
        adapter.replaceData(names);
    }

    public void onClickView(View view) {
        // Finishing without setResult gives the caller RESULT_CANCELED and no name.
        finish();
    }
}
