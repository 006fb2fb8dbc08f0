/*
 * Lists the SPHX grid-code settings and opens one of seven detail pages depending on the tapped
 * row. initViews builds the toolbar and title, and creates an empty adapter. initData then stores
 * the "dtc" Intent extra in a static field and fills the adapter from SPHXConfigControl.
 * onItemClick picks a page by row index and forwards the stored code to two of those pages.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config;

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
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXFreqRideActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXFrequencyDroopActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXPFSettingActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXVolDroopActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXVoltageProtectActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXVoltageRideActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXVoltageValActivity;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class SPHXGridCodeSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {


    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;

    /**
     * Empty until initData replaces its rows; onItemClick reads the tapped row from it.
     */
    private DeviceSettingAdapter usParamsetAdapter;
    private MenuItem item;
    /**
     * Static, so the value outlives this activity and is shared by every instance; each initData
     * run overwrites it, with null when the launching Intent has no "dtc" extra.
     */
    public static String deviceTypeCode;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        // Default title, replaced below only when the "title" extra is non-empty.
        tvTitle.setText(R.string.市电码参数设置);
        toolbar.setOnMenuItemClickListener(this);
        ///关于 右上角点击
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // findItem must follow inflateMenu; before inflation the menu has no such item and the
        // lookup gives null.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);

        }


        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);

        // Row separators use the white color and a 1dp size from dimension resources, cast to
        // whole pixels.
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), (int) getResources().getDimension(R.dimen.dp_1), (int) getResources().getDimension(R.dimen.dp_1));
        rvSetting.addItemDecoration(gridDivider);

        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {

        // Must be set before any row tap, since onItemClick forwards whatever value this static
        // field holds at that moment.
        deviceTypeCode = getIntent().getStringExtra("dtc");

        // The grid-code rows from SPHXConfigControl must keep the order the switch in onItemClick
        // expects.
        List<ALLSettingBean> settingList = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_GRID_CODE_SETTING, this);
        usParamsetAdapter.replaceData(settingList);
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


    @Override
    public boolean onMenuItemClick(MenuItem item) {

        int i = item.getItemId();

        return true;
    }


    @Override
    public void oncheck(boolean isCheck, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The position must lie within the data list.
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);

        String title = allSettingBean.getTitle();
        // Rows are routed by index, so reordering the list changes which page opens. Only
        // positions 3 and 4 forward the device type code. Position 6 opens the PF page with its
        // row's title, as SPHUPGridCodeSettingActivity opens its family's PF page.
        switch (position) {
            // Indexes 0, 1, 2 and 5 start their pages with no extras; an index above 6 matches no
            // case and nothing opens.
            case 0:
                Intent voltageValIntent = new Intent(mContext, SPHXVoltageValActivity.class);
                startActivity(voltageValIntent);
                break;
            case 1:
                Intent frequencyDroopIntent = new Intent(mContext, SPHXFrequencyDroopActivity.class);
                startActivity(frequencyDroopIntent);
                break;
            case 2:
                Intent volDroopIt = new Intent(mContext, SPHXVolDroopActivity.class);
                startActivity(volDroopIt);
                break;
            case 3:
                Intent voltageride = new Intent(mContext, SPHXVoltageRideActivity.class);
                // Sends the static code as last read in initData, which is null if that launch
                // lacked the extra.
                voltageride.putExtra("dtc", deviceTypeCode);
                startActivity(voltageride);
                break;
            case 4:
                Intent frequencyride = new Intent(mContext, SPHXFreqRideActivity.class);
                frequencyride.putExtra("dtc", deviceTypeCode);
                startActivity(frequencyride);
                break;
            case 5:
                //  电压保护
                Intent voltageprotecet1 = new Intent(mContext, SPHXVoltageProtectActivity.class);
                startActivity(voltageprotecet1);
                break;
            case 6:
                // putExtra returns the same Intent, so the title is attached inline before
                // startActivity.
                startActivity(new Intent(mContext, SPHXPFSettingActivity.class).putExtra("title", title));
                break;

        }
    }
}
