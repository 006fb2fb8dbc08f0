package com.welbedex.shinetools.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.bean.InverterConfigBean;

import java.util.List;

/**
 * The grid compliance report. Type 2 rows are section headings; every other type is a name with its
 * value and, where the row has one, a time.
 */
public class GridComplianceAdapter extends BaseMultiItemQuickAdapter<InverterConfigBean, BaseViewHolder> {

    public GridComplianceAdapter(List<InverterConfigBean> data) {
        super(data);
        addItemType(2, R.layout.item_grid_compliance_head);
        for (int type : new int[]{1, 3, 4, 5, 6, 7}) {
            addItemType(type, R.layout.item_grid_compliance);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, InverterConfigBean item) {
        helper.setText(R.id.tvTitle, item.getInverterName());
        if (item.getItemType() == 2) {
            return;
        }
        helper.setText(R.id.tv_value, item.getInverterValue());
        helper.setText(R.id.tvTime, item.getInverterTime());
        helper.getView(R.id.tvTime).setVisibility(TextUtils.isEmpty(item.getInverterTime()) ? View.GONE : View.VISIBLE);
    }
}
