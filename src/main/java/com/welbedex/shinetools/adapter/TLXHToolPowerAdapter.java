/*
 * Binds TLXHEleBean power tiles with an icon from the bean's drawable id, a title, and the present
 * value from getContent. Unlike the energy tiles that share this bean, it reads neither the
 * today/total fields nor the unit, so any unit has to be part of the content text.
 */
package com.welbedex.shinetools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHEleBean;

import java.util.List;

/**
 * Power tiles: icon, title and the present value.
 */
public class TLXHToolPowerAdapter extends BaseQuickAdapter<TLXHEleBean, BaseViewHolder> {

    public TLXHToolPowerAdapter(int layoutResId, List<TLXHEleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TLXHEleBean item) {
        helper.setImageResource(R.id.ivIcon, item.getDrawableResId());
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvContent, item.getContent());
    }
}
