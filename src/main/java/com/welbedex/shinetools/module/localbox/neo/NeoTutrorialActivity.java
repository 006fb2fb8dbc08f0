/*
 * Shows a one-step connection guide, and from a footer button checks the camera permission before
 * opening CustomScanActivity. The "key_wifi_type" extra read in initData is passed on to the scan
 * screen. EasyPermissions handles the request: results are forwarded from
 * onRequestPermissionsResult, and the @AfterPermissionGranted(1) annotation makes it call
 * checkCameraPermissions again once request 1 is granted, which then opens the scanner.
 */
package com.welbedex.shinetools.module.localbox.neo;

import android.Manifest;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.TutorialAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bean.TutorialBean;
import com.welbedex.shinetools.module.CustomScanActivity;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.widget.LinearDivider;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class NeoTutrorialActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.rlv_tutorial)
    RecyclerView rlvTutorial;

    private TutorialAdapter adapter;
    /**
     * Copied from the incoming intent, 0 when absent, and forwarded to the scan screen.
     */
    private int type;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key3066);
        rlvTutorial.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TutorialAdapter(R.layout.item_tutorial_connet,new ArrayList<>());
        rlvTutorial.setAdapter(adapter);


        // The button is added as the adapter's footer, so it follows the last tutorial item.
        View view = LayoutInflater.from(this).inflate(R.layout.foot_recycleview_button, rlvTutorial, false);
        Button btnNext = view.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(view1 -> {
            checkCameraPermissions();
        });
        adapter.addFooterView(view);

        LinearDivider bottomDiver = new LinearDivider(this,
                LinearLayoutManager.VERTICAL, 50, ContextCompat.getColor(this,R.color.white));
        rlvTutorial.addItemDecoration(bottomDiver);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_connet_tutorial;
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("key_wifi_type", 0);
        // The three arrays are read by the same index, so the loop bound of 1 must match their
        // length when steps are added.
        String[] contentStr = {getString(R.string.welink_connect_tip2)};
        String[] titles = {getString(R.string.welink_connect_tip1)};
        int[] pics = {R.drawable.icon_welink_device};
        List<TutorialBean> list = new ArrayList();

        for (int i = 0; i < 1; i++) {
            TutorialBean o = new TutorialBean();
            o.setContent(contentStr[i]);
            o.setPic(pics[i]);
            o.setTitle(titles[i]);
            list.add(o);
        }
        adapter.replaceData(list);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without this forwarding, EasyPermissions would neither call the callbacks below nor
        // rerun the annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Request code 1 here must match the code passed to requestPermissions below.
     */
    @AfterPermissionGranted(1)
    private void checkCameraPermissions() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            toScanSerial();
        } else {
            // When the permission is missing, the system prompt is requested with a rationale and
            // request code 1; the scanner then opens through the annotation.
            EasyPermissions.requestPermissions(this, getString(R.string.android_key2385),
                    1, perms);
        }
    }

    private void toScanSerial() {
        Intent intent = new Intent(this, CustomScanActivity.class);
        intent.putExtra("key_wifi_type", type);
        ActivityUtils.startActivity(this, intent, true);
    }

    /**
     * Empty: a grant is handled by the annotated method.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Empty: a denial leaves this screen as it is.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
