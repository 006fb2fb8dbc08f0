/*
 * A multi-type list adapter in which ITEM2 is the only registered type. convert writes each bean's
 * title and content into that row's two text views.
 */
package com.welbedex.shinetools.module.localbox.wit;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHLiwangBean;

import java.util.List;

public class WITBatParamAdapter extends BaseMultiItemQuickAdapter<TLXHLiwangBean, BaseViewHolder> {

    public static final int ITEM2 = 1;

    public WITBatParamAdapter(List<TLXHLiwangBean> data) {
        super(data);
        // A bean uses this layout only when its getItemType returns 1.
        addItemType(ITEM2, R.layout.item_tlxh_tool_liwang_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, TLXHLiwangBean item) {
        // Beans of any other type fall through without having their text set.
        switch (item.getItemType()) {
            case ITEM2:
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setText(R.id.tvContent,item.getrContent());
                break;
        }
    }
}
