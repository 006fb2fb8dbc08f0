package com.welbedex.shinetools.adapter;

import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHLiwangBean;
import com.welbedex.shinetools.module.localbox.wit.WITBatParamAdapter;

import java.util.List;

/**
 * Off-grid parameter rows: the same title/value rows as WITBatParamAdapter.
 */
public class TLXHLiwangAdapter extends WITBatParamAdapter {

    public TLXHLiwangAdapter(List<TLXHLiwangBean> data) {
        super(data);
    }
}
