package com.welbedex.shinetools.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.bean.MaxCheckErrBean;

import java.util.List;

/**
 * The curves of a wave chart: colour mark, ID (blank while -1), the values at the cursor and the
 * display multiple. The ID, the selection mark and the multiple are clickable children.
 */
public class MaxCheckErrAdapter extends BaseQuickAdapter<MaxCheckErrBean, BaseViewHolder> {

    public MaxCheckErrAdapter(int layoutResId, List<MaxCheckErrBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaxCheckErrBean item) {
        String id = item.getErrId() == -1 ? "" : String.valueOf(item.getErrId());
        helper.setText(R.id.tvID, item.getTitle() + id);
        helper.setText(R.id.tvX, "X=" + (item.getxValue() == null ? "" : item.getxValue()));
        helper.setText(R.id.tvY, "Y=" + (item.getyValue() == null ? "" : item.getyValue()));
        helper.setText(R.id.tvMult, "x" + item.getMultiple());
        helper.getView(R.id.ivColor).setBackgroundColor(item.isSelect()
                ? ContextCompat.getColor(mContext, item.getImgColorId()) : 0xFFCCCCCC);
        helper.addOnClickListener(R.id.tvID, R.id.llSelect, R.id.llErrMult);
    }
}
