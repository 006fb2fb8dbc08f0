package com.welbedex.shinetools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bean.USVThroughBean;

import java.util.List;

/**
 * Ride-through and grid limit rows: title and the value shown with its unit. Rows are edited
 * through the screen's item click.
 */
public class UsThroughAdapter extends BaseQuickAdapter<USVThroughBean, BaseViewHolder> {

    public UsThroughAdapter(List<USVThroughBean> data, OnChildCheckLiseners liseners) {
        super(R.layout.item_us_through, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, USVThroughBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        String value = item.getShowValue() == null ? "" : item.getShowValue();
        helper.setText(R.id.tv_value, value + (item.getUnit() == null ? "" : item.getUnit()));
    }

    public interface OnChildCheckLiseners {
        void oncheck(boolean isCheck, int position);
    }
}
