/*
 * Fills each row from a BleBean: the name goes into tvName and the address into tvContent. The
 * progress bar is shown only when the status equals "conneting" exactly. Because equals is called
 * on the literal, a null status hides the bar without error.
 */
package com.welbedex.shinetools.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bluetooth.bean.BleBean;

import java.util.List;

/**
 * Nearby Bluetooth devices: name and address; a spinner shows while the row's status is "conneting".
 */
public class BlueToothAdapter extends BaseQuickAdapter<BleBean, BaseViewHolder> {

    public BlueToothAdapter(int layoutResId, List<BleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleBean item) {
        helper.setText(R.id.tvName, item.getBleName());
        helper.setText(R.id.tvContent, item.getAddress());
        helper.getView(R.id.progressBar).setVisibility("conneting".equals(item.getStatus()) ? View.VISIBLE : View.GONE);
    }
}
