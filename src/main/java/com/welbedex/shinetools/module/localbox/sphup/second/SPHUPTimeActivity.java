/*
 * Shows two fixed rows, grid-first and battery-first, and opens a time-period settings screen for
 * the row that is tapped. The deviceType extra picks the screen: the exact value "SPH4-10K UP"
 * picks SPHUPTimeSetGridActivity, and any other value picks SPHUP3TimeSetActivity. The row's
 * position and its title go to that screen as extras. The menu handler and the switch callback do
 * nothing here, and no socket is used.
 */
package com.welbedex.shinetools.module.localbox.sphup.second;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.DeviceSettingAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;
import com.welbedex.shinetools.module.localbox.sphup.up3k.SPHUP3TimeSetActivity;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:SPH UP
 */

public class SPHUPTimeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners,
        Toolbar.OnMenuItemClickListener {

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;

    private DeviceSettingAdapter usParamsetAdapter;
    /**
     * Read from the intent's "deviceType" extra in initViews and compared in onItemClick to choose
     * the next screen.
     */
    private String deviceType;
    private MenuItem item;

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.m设置充放电优先时间段);
        // When the intent carries a non-empty "title" extra, it replaces the default title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        deviceType = getIntent().getStringExtra("deviceType");
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList(), this);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), (int) getResources().getDimension(R.dimen.dp_1), (int) getResources().getDimension(R.dimen.dp_1));
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        List<ALLSettingBean> list = new ArrayList();
        String[] stringItem = new String[]{getString(R.string.m210电网优先), getString(R.string.m209电池优先)};
        // Both rows use item type 6 in DeviceSettingAdapter. The titles and types are matched by
        // index, so a new row needs an entry in both arrays.
        int[] GridTypeConfig = new int[]{6, 6};
        for (int i = 0; i < stringItem.length; i++) {
            ALLSettingBean allSettingBean = new ALLSettingBean();
            allSettingBean.setTitle(stringItem[i]);
            allSettingBean.setItemType(GridTypeConfig[i]);
            list.add(allSettingBean);
        }
        usParamsetAdapter.replaceData(list);
    }

    @Override
    public boolean onMenuItemClick(MenuItem items) {
        switch (items.getItemId()) {
            case R.id.right_action:
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String title = usParamsetAdapter.getData().get(position).getTitle();

        Intent intent;
        // The comparison is exact and case-sensitive, so any other spelling opens
        // SPHUP3TimeSetActivity.
        if (deviceType.equals("SPH4-10K UP")) {
            intent = new Intent(mContext, SPHUPTimeSetGridActivity.class);
        } else {
            intent = new Intent(mContext, SPHUP3TimeSetActivity.class);
        }
        // Positions 0 and 1 pass the same title text the row shows; any other position opens
        // nothing.
        switch (position) {
            case 0:
                intent.putExtra("position", position);
                intent.putExtra("title", getString(R.string.m210电网优先));
                startActivity(intent);
                break;
            case 1:
                intent.putExtra("position", position);
                intent.putExtra("title", getString(R.string.m209电池优先));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void oncheck(boolean crile, int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
