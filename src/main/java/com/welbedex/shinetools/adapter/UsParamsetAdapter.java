/*
 * Binds each UsToolParamBean to the caller's layout as an icon, from the bean's image resource id,
 * above a title. No click listener is set here; the screen tells entries apart by the position its
 * item click receives.
 */
package com.welbedex.shinetools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.ustool.bean.UsToolParamBean;

import java.util.List;

/**
 * The settings entries of a tool main screen: icon over title.
 */
public class UsParamsetAdapter extends BaseQuickAdapter<UsToolParamBean, BaseViewHolder> {

    public UsParamsetAdapter(int layoutResId, List<UsToolParamBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UsToolParamBean item) {
        helper.setImageResource(R.id.ivIcon, item.getIcon());
        helper.setText(R.id.tvTitle, item.getTitle());
    }
}
