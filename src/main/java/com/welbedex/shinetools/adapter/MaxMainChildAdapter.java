/*
 * Binds each MaxChildBean's title and content into the tvTitle and tvContent views of the layout
 * chosen by the caller, one cell per bean. Only those two views are set, so the layout passed in
 * has to contain both ids.
 */
package com.welbedex.shinetools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.bean.MaxChildBean;

import java.util.List;

/**
 * Title/content cells of a device info grid.
 */
public class MaxMainChildAdapter extends BaseQuickAdapter<MaxChildBean, BaseViewHolder> {

    public MaxMainChildAdapter(int layoutResId, List<MaxChildBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaxChildBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvContent, item.getContent());
    }
}
