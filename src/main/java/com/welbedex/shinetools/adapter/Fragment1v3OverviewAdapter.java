/*
 * Binds each StorageOverviewBean to the storage overview row, putting its title and content in two
 * text views and painting the content area with the bean's colour. getColorId must be a colour
 * resource id, since it is resolved through ContextCompat.getColor.
 */
package com.welbedex.shinetools.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bean.StorageOverviewBean;

import java.util.List;

/**
 * Rows of the storage overview table: title and content on the row's background colour.
 */
public class Fragment1v3OverviewAdapter extends BaseQuickAdapter<StorageOverviewBean, BaseViewHolder> {

    public Fragment1v3OverviewAdapter(List<StorageOverviewBean> data) {
        super(R.layout.item_storage_overview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StorageOverviewBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvContent, item.getContent());
        // The background is set on every bind, so a recycled row takes the colour of the bean it
        // now shows.
        helper.getView(R.id.llContent).setBackgroundColor(ContextCompat.getColor(mContext, item.getColorId()));
    }
}
