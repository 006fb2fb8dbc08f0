package com.welbedex.shinetools.addstation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;

import java.util.List;

/**
 * Names filed under letters (countries, agents); a row shows the name in textView1.
 */
public class SelectCountryV2Adapter extends BaseQuickAdapter<CitynameBean, BaseViewHolder> {

    public SelectCountryV2Adapter(int layoutResId, List<CitynameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CitynameBean item) {
        helper.setText(R.id.textView1, item.getCityName());
    }

    /** The first row filed under the letter, or -1 when none is. */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getData().size(); i++) {
            if (Character.toUpperCase(getData().get(i).getSortLetter()) == Character.toUpperCase(section)) return i;
        }
        return -1;
    }
}
