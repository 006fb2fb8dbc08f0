package com.welbedex.shinetools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.bean.MaxContentBean;

import java.util.List;

/**
 * Cells of a device info table. Row titles (status 0) and column titles (status 1) are grey, values
 * (status 2) dark.
 */
public class MaxContentAdapter extends BaseQuickAdapter<MaxContentBean, BaseViewHolder> {

    public MaxContentAdapter(int layoutResId, List<MaxContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaxContentBean item) {
        helper.setText(R.id.tvContent, item.getText());
        helper.setTextColor(R.id.tvContent, item.getStatus() == 2 ? 0xFF333333 : 0xFF999999);
    }
}
