/*
 * Fills each list row from an InvBean: the inverter name goes into textInvName, and imgInvStatus
 * shows an online or offline icon.
 */
package com.welbedex.shinetools.module.localbox.neo.second;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;

import java.util.List;

public class NEOInvAdapter extends BaseQuickAdapter<InvBean,BaseViewHolder> {

    public NEOInvAdapter(int layoutResId, List<InvBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvBean item) {
        helper.setText(R.id.textInvName,item.getInvName());
        // Only status 3 shows the online icon; every other value, including unknown ones, shows
        // the offline icon.
        if (item.getInvStatus() == 3){
            helper.setImageResource(R.id.imgInvStatus,R.drawable.icon_inv_online);
        }else{
            helper.setImageResource(R.id.imgInvStatus,R.drawable.icon_inv_offline);
        }
    }



}
