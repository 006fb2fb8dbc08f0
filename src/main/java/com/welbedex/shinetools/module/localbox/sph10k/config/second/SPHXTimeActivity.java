/*
 * Shows a fixed list of six charge and discharge time slot rows and opens SPHXTimeSetActivity for
 * the slot that is tapped. No device data is read or sent here. The rows are built locally from
 * the slot label plus a number, and a tap passes the slot's 1-based number and a title to the next
 * screen. The menu and switch callbacks exist only to satisfy the interfaces and do nothing.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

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
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * SPHX 充放电优先时间段
 */
public class SPHXTimeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;


    private DeviceSettingAdapter usParamsetAdapter;
    private MenuItem item;


    @Override
    protected void initViews() {
        initToobar(toolbar);

        tvTitle.setText(R.string.m设置充放电优先时间段);
        // A non-empty "title" extra replaces the default title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);
        int dimension = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), dimension, dimension);
        rvSetting.addItemDecoration(gridDivider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        List<ALLSettingBean> settingBeanList = new ArrayList<>();
        String[] title = new String[]{
                getString(R.string.sphx_time_slot) + " 1",
                getString(R.string.sphx_time_slot) + " 2",
                getString(R.string.sphx_time_slot) + " 3",
                getString(R.string.sphx_time_slot) + " 4",
                getString(R.string.sphx_time_slot) + " 5",
                getString(R.string.sphx_time_slot) + " 6",
        };
        // Every one of the six rows uses item type 6, so all of them render alike. The arrays
        // title and type must stay the same length, because the loop indexes both by i.
        int[] type = {6, 6, 6, 6, 6, 6};
        for (int i = 0; i < title.length; i++) {
            ALLSettingBean bean = new ALLSettingBean();
            bean.setTitle(title[i]);
            bean.setItemType(type[i]);
            settingBeanList.add(bean);
        }
        usParamsetAdapter.replaceData(settingBeanList);

    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Reads the item id but takes no action, and still reports the click as handled.
        item.getItemId();
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();

        // Cases 0 to 5 cover all six rows built in initData, so the default branch is reached only
        // if more rows are added.
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                Intent intent = new Intent(mContext, SPHXTimeSetActivity.class);
                // The position is passed 1-based, so row 0 becomes slot 1, matching the " 1" to "
                // 6" labels.
                intent.putExtra("position", position + 1);
                // The title is a separate label with the slot number appended. For example, row 2
                // gives that label followed by 3.
                intent.putExtra("title", getString(R.string.android_key492) + (position + 1));
                startActivity(intent);
                break;

            default:
                break;
        }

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

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    /**
     * Switch changes are ignored on this screen.
     */
    @Override
    public void oncheck(boolean isChecked, int position) {

    }
}
