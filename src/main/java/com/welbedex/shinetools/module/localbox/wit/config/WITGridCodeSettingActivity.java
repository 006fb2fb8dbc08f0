package com.welbedex.shinetools.module.localbox.wit.config;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.max.config.MaxGridCodeSettingActivity;
import com.welbedex.shinetools.module.localbox.wit.config.pf.WITGridConnectionRangeActivity;
import com.welbedex.shinetools.utils.ActivityUtils;

/**
 * The WIT grid code page follows its MAX sibling of the same name,
 * MaxGridCodeSettingActivity (whose PF pages the WIT PF pages already copy): the grid code rows
 * read from and written to the same holding registers. Its PF row (0) and its synchronisation
 * range row (6) open the WIT pages of those names, as SPHUPGridCodeSettingActivity's rows 0 and 6
 * open its family's PF and grid sync range pages; the other rows open the MAX second page.
 */
public class WITGridCodeSettingActivity extends MaxGridCodeSettingActivity {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position != 0 && position != 6) {
            super.onItemClick(adapter, view, position);
            return;
        }
        Intent intent = new Intent(this, position == 0 ? WITPFSettingActivity.class : WITGridConnectionRangeActivity.class);
        intent.putExtra("title", ((ALLSettingBean) adapter.getData().get(position)).getTitle());
        ActivityUtils.startActivity(this, intent, false);
    }
}
