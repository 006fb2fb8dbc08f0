/*
 * Shows the PF setting list that SPHXConfigControl builds for SPHX_PF and acts as a menu. Tapping
 * row 0 opens WITPFLimitLoadPointActivity and row 1 opens WITPFLimitActivity, each given the
 * tapped row's title under the "title" extra. Unlike the grid type screen, it opens no socket and
 * sends nothing itself. The toolbar action, the switch callback and the lifecycle overrides add no
 * behaviour.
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
import com.welbedex.shinetools.module.localbox.sph10k.config.SPHXConfigControl;
import com.welbedex.shinetools.module.localbox.wit.config.pf.WITPFLimitActivity;
import com.welbedex.shinetools.module.localbox.wit.config.pf.WITPFLimitLoadPointActivity;
import com.welbedex.shinetools.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class SPHXPFSettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DeviceSettingAdapter.OnChildCheckLiseners, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.rv_setting)
    RecyclerView rvSetting;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private DeviceSettingAdapter usParamsetAdapter;

    private MenuItem item;

    @Override
    protected int getContentView() {
        return R.layout.activity_tlx_quick_set;
    }

    /**
     * Sets up the shared quick-set layout. The title starts as "PF" and is replaced by a non-empty
     * "title" extra, the right menu action is relabelled, and the vertical list gets 1 dp white
     * dividers, with taps reported to onItemClick.
     */
    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText("PF");
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.comment_right_menu);
        item = toolbar.getMenu().findItem(R.id.right_action);
        item.setTitle(R.string.android_key816);
        toolbar.setOnMenuItemClickListener(this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        usParamsetAdapter = new DeviceSettingAdapter(new ArrayList<ALLSettingBean>(), this);
        int dim = (int) getResources().getDimension(R.dimen.dp_1);
        GridDivider divider = new GridDivider(ContextCompat.getColor(SPHXPFSettingActivity.this, R.color.white), dim, dim);
        rvSetting.addItemDecoration(divider);
        rvSetting.setAdapter(usParamsetAdapter);
        usParamsetAdapter.setOnItemClickListener(this);
    }

    /**
     * Rows come only from SPHXConfigControl. Nothing here reads device values, so the rows show
     * whatever that list supplies.
     */
    @Override
    protected void initData() {
        List<ALLSettingBean> item = SPHXConfigControl.getSettingList(SPHXConfigControl.SphxSettingEnum.SPHX_PF, this);
        usParamsetAdapter.replaceData(item);
    }

    @Override
    public void oncheck(boolean isCheck, int position) {

    }

    /**
     * The right action does nothing on this screen, but returning true still reports the click as
     * handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem it) {
        switch (it.getItemId()) {
            case R.id.right_action:
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The row index decides which screen opens. Taps on rows past index 1 fall to the default case
     * and open nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ALLSettingBean allSettingBean = usParamsetAdapter.getData().get(position);
        String title = allSettingBean.getTitle();
        switch (position) {
            case 0:{//PF曲线设置
                Intent intent = new Intent(mContext, WITPFLimitLoadPointActivity.class);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            }
            case 1:{//PF限制
                Intent intent = new Intent(mContext, WITPFLimitActivity.class);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            }
            default:break;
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
}
