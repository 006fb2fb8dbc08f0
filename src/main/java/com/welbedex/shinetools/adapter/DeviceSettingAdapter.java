/*
 * Binds setting rows by item type. Every type except SWITCH shares one layout with a title, a
 * value text and a next arrow; SWITCH rows use a layout with a CompoundButton. A switch is checked
 * when the bean's value is "1", and a user toggle goes to OnChildCheckLiseners with the row's
 * index in the data list. The adapter does not change the bean when a switch is toggled; the
 * listener decides what happens.
 */
package com.welbedex.shinetools.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;

import java.util.List;

/**
 * Rows of a device setting screen, by ALLSettingBean item type: 1 pick from a list, 2 on/off switch,
 * 3 input, 6 opens another screen, 7 shown only. A switch reports its new state through
 * OnChildCheckLiseners; every other row is handled by the screen's item click.
 */
public class DeviceSettingAdapter extends BaseMultiItemQuickAdapter<ALLSettingBean, BaseViewHolder> {

    public static final int SELECT = 1;
    public static final int SWITCH = 2;
    public static final int INPUT = 3;
    public static final int NEXT = 6;
    public static final int SHOW = 7;

    private final OnChildCheckLiseners liseners;

    public DeviceSettingAdapter(List<ALLSettingBean> data, OnChildCheckLiseners liseners) {
        super(data);
        this.liseners = liseners;
        addItemType(SELECT, R.layout.item_device_setting);
        addItemType(INPUT, R.layout.item_device_setting);
        addItemType(NEXT, R.layout.item_device_setting);
        addItemType(SHOW, R.layout.item_device_setting);
        addItemType(SWITCH, R.layout.item_device_setting_switch);
    }

    @Override
    protected void convert(BaseViewHolder helper, ALLSettingBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        if (item.getItemType() == SWITCH) {
            CompoundButton sw = helper.getView(R.id.sw_switch);
            // The old listener is detached before setChecked, so restoring the stored state on a
            // recycled view does not fire the previous row's listener as if the user had tapped.
            sw.setOnCheckedChangeListener(null);
            sw.setChecked("1".equals(item.getValue()));
            sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (liseners != null) {
                    // Subtracting the header count turns the adapter position into an index in the
                    // data list; with one header, adapter position 3 is reported as 2. With no
                    // listener set, a toggle only changes the view.
                    liseners.oncheck(isChecked, helper.getAdapterPosition() - getHeaderLayoutCount());
                }
            });
            return;
        }
        // NEXT rows show an empty value, while SELECT, INPUT and SHOW rows show getValueStr.
        helper.setText(R.id.tv_value, item.getItemType() == NEXT ? "" : item.getValueStr());
        // SHOW rows hide the arrow with INVISIBLE rather than GONE, so the arrow's space stays in
        // the layout.
        helper.getView(R.id.iv_next).setVisibility(item.getItemType() == SHOW ? View.INVISIBLE : View.VISIBLE);
    }

    public interface OnChildCheckLiseners {
        void oncheck(boolean isChecked, int position);
    }
}
