package com.welbedex.shinetools.module.localbox.max.config;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.modxh.MODXHGridCodeSecondActivity;
import com.welbedex.shinetools.module.localbox.pfsetting.CapacitiveActivity;
import com.welbedex.shinetools.module.localbox.pfsetting.InductivePFActivity;
import com.welbedex.shinetools.module.localbox.pfsetting.PFCurveActivity;
import com.welbedex.shinetools.module.localbox.pfsetting.PFLimitLoadPointActivity;
import com.welbedex.shinetools.utils.ActivityUtils;

/**
 * The MAX grid code sub-screen. The MOD-XH one is this screen under another name: the same layout,
 * the same extras (curpos, title, deviceType) and the MAX_GRID_SECOND_* rows of MaxConfigControl.
 * On the PF page (curpos 0) the rows whose MAX third-level lists the pfsetting pages read open
 * those pages (2 capacitive, 3 PF setting, 4 PF curve in/out voltage, 6 PF limit load point), as
 * MODXHGridCodeSecondActivity sends its custom curve row to CustomPFCurveActivity; the other rows
 * open the third page as before.
 */
public class MaxGridCodeSecondActivity extends MODXHGridCodeSecondActivity {
    private static final Class<?>[] PF_PAGES = {null, null, CapacitiveActivity.class, InductivePFActivity.class,
            PFCurveActivity.class, null, PFLimitLoadPointActivity.class};

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        Class<?> page = getIntent().getIntExtra("curpos", 0) == 0 && i < PF_PAGES.length ? PF_PAGES[i] : null;
        if (page == null) {
            super.onItemClick(adapter, view, i);
            return;
        }
        Intent intent = new Intent(this, page);
        intent.putExtra("title", ((ALLSettingBean) adapter.getData().get(i)).getTitle());
        intent.putExtra("curpos", i);
        intent.putExtra("deviceType", getIntent().getStringExtra("deviceType"));
        ActivityUtils.startActivity(this, intent, false);
    }
}
