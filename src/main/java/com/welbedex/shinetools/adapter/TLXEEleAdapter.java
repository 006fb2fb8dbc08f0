/*
 * Binds TLXHEleBean tiles whose today and total captions come from the bean rather than the
 * layout, followed by the two energy values, each with the unit appended. The content background
 * is recoloured only when the bean carries a non-zero colour resource id.
 */
package com.welbedex.shinetools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHEleBean;
import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Energy tiles whose today/total labels come from the bean: icon, title, labelled values and unit.
 */
public class TLXEEleAdapter extends BaseQuickAdapter<TLXHEleBean, BaseViewHolder> {

    public TLXEEleAdapter(int layoutResId, List<TLXHEleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TLXHEleBean item) {
        helper.setImageResource(R.id.ivIcon, item.getDrawableResId());
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvTodayTitle, item.getTodayTitle());
        helper.setText(R.id.tvTotalTitle, item.getTotalTitle());
        // The value and unit are joined with no space, so a value "12.5" with unit "kWh" shows as
        // "12.5kWh".
        helper.setText(R.id.tvToday, item.getTodayEle() + item.getUnit());
        helper.setText(R.id.tvTotal, item.getTotalEle() + item.getUnit());
        // Zero stands for no colour and leaves the layout's own background, since 0 is not a valid
        // resource id for getColor.
        if (item.getContentColor() != 0) {
            helper.getView(R.id.llContent).setBackgroundColor(ContextCompat.getColor(mContext, item.getContentColor()));
        }
    }
}
