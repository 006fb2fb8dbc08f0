/*
 * Binds each auto test step to the layout given by the caller, with the step title in tvTitle and
 * its result text in tvContent. No click handling is set here; any reaction to a tap comes from
 * the screen's item click listener.
 */
package com.welbedex.shinetools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHToolAutoTestBean;

import java.util.List;

/**
 * Auto test steps: title and the step's result text.
 */
public class TLXHToolAutoTestAdapter extends BaseQuickAdapter<TLXHToolAutoTestBean, BaseViewHolder> {

    public TLXHToolAutoTestAdapter(int layoutResId, List<TLXHToolAutoTestBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TLXHToolAutoTestBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvContent, item.getContent());
    }
}
