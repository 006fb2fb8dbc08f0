/*
 * Builds a one-step guide: a list whose adapter starts empty, gets a footer holding the Next
 * button, and then gets one tutorial step. Next leaves for the WiFi screen with a from_type extra
 * of 1. All the setup happens in initViews, and initData adds nothing.
 */
package com.welbedex.shinetools.module;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.TutorialAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bean.TutorialBean;
import com.welbedex.shinetools.module.localbox.ustool.UsWlanActivity;
import com.welbedex.shinetools.utils.ActivityUtils;

import java.util.ArrayList;

/**
 * The US tool over the device's WiFi hotspot instead of Bluetooth: one tutorial step, then Next
 * opens the local WiFi screen of the MIN TL-XH US path.
 */
public class UsTutorialActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_connet_tutorial;
    }

    @Override
    protected void initViews() {
        initToobar(findViewById(R.id.toolbar));
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText(R.string.android_key3066);
        RecyclerView list = findViewById(R.id.rlv_tutorial);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on an empty list. The only step is added last, after the footer, so
        // the list shows one item above the button.
        TutorialAdapter adapter = new TutorialAdapter(R.layout.item_tutorial_connet, new ArrayList<>());
        list.setAdapter(adapter);
        View foot = LayoutInflater.from(this).inflate(R.layout.foot_recycleview_button, list, false);
        // Next carries from_type 1 to the WiFi screen. The step's picture and texts below all come
        // from fixed resources.
        foot.findViewById(R.id.btn_next).setOnClickListener(v -> ActivityUtils.startActivity(this,
                new Intent(this, UsWlanActivity.class).putExtra("from_type", 1), true));
        adapter.addFooterView(foot);
        TutorialBean step = new TutorialBean();
        step.setTitle(getString(R.string.hold_connet_wifi));
        step.setContent(getString(R.string.jump_wifi_set_tip));
        step.setPic(R.drawable.icon_welink_device);
        adapter.addData(step);
    }

    @Override
    protected void initData() {
    }
}
