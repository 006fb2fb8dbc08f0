/*
 * Binds each tutorial step to the caller's layout, with getPic used as an image resource id for
 * ivPic, followed by the title and text. Steps appear in list order, so the order of the list
 * given at construction is the order of the tutorial.
 */
package com.welbedex.shinetools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bean.TutorialBean;

import java.util.List;

/**
 * Connection tutorial steps: picture, title and text.
 */
public class TutorialAdapter extends BaseQuickAdapter<TutorialBean, BaseViewHolder> {

    public TutorialAdapter(int layoutResId, List<TutorialBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TutorialBean item) {
        helper.setImageResource(R.id.ivPic, item.getPic());
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvContent, item.getContent());
    }
}
