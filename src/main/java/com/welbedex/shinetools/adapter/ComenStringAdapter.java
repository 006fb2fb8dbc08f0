package com.welbedex.shinetools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;


import java.util.List;

/**
 * One text per row, such as a server address to pick.
 */
public class ComenStringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ComenStringAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvContent, item);
    }
}
