/*
 * Shows a settings list for the SPHX charge group and opens a second-level page for the row the
 * user taps. initViews builds the toolbar and title, and creates an empty adapter. initData then
 * fills that adapter from SPHXConfigControl, so it relies on initViews having created
 * usParamsetAdapter first. Row taps arrive in onItemClick, which picks the target page by row
 * index.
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
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXBatterySettingActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXTimeActivity;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class SPHXChargeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {


    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;

    /**
     * Created empty in initViews and refilled wholesale by initData through replaceData;
     * onItemClick reads the tapped row back from it.
     */
    private DeviceSettingAdapter usParamsetAdapter;
    private MenuItem item;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        // Default title; a non-empty "title" extra on the launching Intent replaces it below,
        // while a null or empty extra keeps this one.
        tvTitle.setText(R.string.市电码参数设置);
        toolbar.setOnMenuItemClickListener(this);
        ///关于 右上角点击
        toolbar.inflateMenu(R.menu.comment_right_menu);
        // The right-hand item is looked up only after inflateMenu, since findItem before inflation
        // would return null; its text is then replaced with a string resource.
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);

        }


        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<>(), this);

        // Row separators use the white color and a 1dp size read from dimension resources and cast
        // to whole pixels.
        GridDivider gridDivider = new GridDivider(ContextCompat.getColor(this, R.color.white), (int) getResources().getDimension(R.dimen.dp_1), (int) getResources().getDimension(R.dimen.dp_1));
        rvSetting.addItemDecoration(gridDivider);

        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        // The rows come from SPHXConfigControl for the charge group; their order decides which
        // page each index in onItemClick opens.
        List<ALLSettingBean> settingList = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_CHARGE_SETTING, this);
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
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The position must lie within the data list.
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);

        String title = allSettingBean.getTitle();
        // Index 0 opens the time page with no extras, 1 to 3 share the battery page, and any other
        // index matches no case, so nothing opens.
        switch (position) {
            case 1:
            case 2:
            case 3:
                // battery settings page, told which item was chosen
                Intent batIt = new Intent(mContext, SPHXBatterySettingActivity.class);
                batIt.putExtra("position", position);
                startActivity(batIt);

                break;
            case 0:
                Intent standby = new Intent(mContext, SPHXTimeActivity.class);
                startActivity(standby);
                break;

        }
    }


    @Override
    public void oncheck(boolean isCheck, int position) {

    }
}
