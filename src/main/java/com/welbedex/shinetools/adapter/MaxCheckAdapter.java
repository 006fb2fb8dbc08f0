/*
 * Binds each MaxCheckBean to the layout given at construction, setting an icon from the bean's
 * image resource id and two texts, a title and a description. Each bind looks up the ivIcon,
 * tvTitle and tvContent ids, so the layout passed in is expected to hold all three.
 */
package com.welbedex.shinetools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.bean.MaxCheckBean;

import java.util.List;

/**
 * The smart-check menu: icon, title and description per entry.
 */
public class MaxCheckAdapter extends BaseQuickAdapter<MaxCheckBean, BaseViewHolder> {

    public MaxCheckAdapter(int layoutResId, List<MaxCheckBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaxCheckBean item) {
        helper.setImageResource(R.id.ivIcon, item.getImgId());
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvContent, item.getContent());
    }
}
