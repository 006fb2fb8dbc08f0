/*
 * Lists nine charge/discharge time periods for the device given in the "blueSn" extra and opens
 * TimePeriodActivity for the period tapped. Row titles come from the energyset_period string
 * filled with the numbers 1 to 9. The list is built once in initViews, and initData loads nothing.
 */
package com.welbedex.shinetools.module.localbox.parallel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.adapter.SetDischargeTimeAdapter;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bean.BaseString;
import com.welbedex.shinetools.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class SetDischargeTimeActivity extends BaseActivity {

    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private String blueSn;
    /**
     * Row models in display order; the click handler reads a row's title from here by position.
     */
    private List<BaseString> baseStrings;
    @Override
    protected int getContentView() {
        return R.layout.activity_basic_max_setting;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.paralle_chargingtimeperiod);
        blueSn = getIntent().getStringExtra("blueSn");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        rvSystem.setLayoutManager(new LinearLayoutManager(SetDischargeTimeActivity.this));
        baseStrings = new ArrayList<>();
        // Nine rows, each with an empty first field and a title formatted with i + 1, so row 0
        // shows period 1.
        for (int i = 0; i < 9; i++) {
            baseStrings.add(new BaseString("", getString(R.string.energyset_period, (i + 1))));
        }
        SetDischargeTimeAdapter dischargeTimeAdapter = new SetDischargeTimeAdapter(baseStrings, new SetDischargeTimeAdapter.OnClickEvent() {

            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mContext, TimePeriodActivity.class);
                intent.putExtra("blueSn", blueSn);
                // The period number is 1-based: tapping the third row (position 2) sends positions
                // = 3, along with that row's title and the serial.
                intent.putExtra("positions", position + 1);
                intent.putExtra("title", baseStrings.get(position).getTitle());
                ActivityUtils.startActivity(SetDischargeTimeActivity.this, intent, false);
            }
        });
        rvSystem.setAdapter(dischargeTimeAdapter);
    }

    @Override
    protected void initData() {

    }
}
