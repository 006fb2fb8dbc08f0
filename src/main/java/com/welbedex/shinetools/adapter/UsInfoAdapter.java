/*
 * Binds each UsBdcInfoBean as a title/value row, with the value going into tvContent of the layout
 * given at construction. The text appears exactly as the bean returns it; no unit or formatting is
 * added here.
 */
package com.welbedex.shinetools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bean.UsBdcInfoBean;

import java.util.List;

/**
 * Title/value rows of battery and BDC information.
 */
public class UsInfoAdapter extends BaseQuickAdapter<UsBdcInfoBean, BaseViewHolder> {

    public UsInfoAdapter(int layoutResId, List<UsBdcInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UsBdcInfoBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvContent, item.getValue());
    }
}
