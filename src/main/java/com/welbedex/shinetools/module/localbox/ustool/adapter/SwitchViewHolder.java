/*
 * Binds a switch-type ControlParam to a row. A read-only entry shows its open or close text, and
 * any other entry shows a Switch set from the SwitchBean state. Taps on the Switch report its
 * checked state and the row's adapter position to the adapter's listener.
 */
package com.welbedex.shinetools.module.localbox.ustool.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.ustool.bean.ControlParam;

public class SwitchViewHolder extends BaseControlViewHolder {
    private final TextView tv_name;
    private final TextView tv_text;
    private final Switch sw_switch;

    public static SwitchViewHolder create(ViewGroup parent, ControlParamListAdapter.OnItemClickListener onItemClickListener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_switch, parent, false);
        SwitchViewHolder holder = new SwitchViewHolder(view);
        Switch sw_switch = view.findViewById(R.id.sw_switch);
        sw_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Switch has already toggled when the click fires, so isChecked is the state
                // the user just chose.
                onItemClickListener.onSwitchClick(sw_switch.isChecked(), holder.getAdapterPosition());
            }
        });
        return holder;
    }

    private SwitchViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_text = itemView.findViewById(R.id.tv_text);
        sw_switch = itemView.findViewById(R.id.sw_switch);
    }

    @Override
    public void bindData(ControlParam param) {
        tv_name.setText(param.getName());
        // Both branches set both visibilities because a recycled holder may last have shown the
        // other kind of entry.
        if(param.isOnlyRead()) {
            tv_text.setText(param.getShowText());
            tv_text.setVisibility(View.VISIBLE);
            sw_switch.setVisibility(View.GONE);
        }else {
            tv_text.setVisibility(View.GONE);
            sw_switch.setVisibility(View.VISIBLE);
            // setChecked does not fire the click listener, so rebinding a row never reports a
            // switch change.
            sw_switch.setChecked(param.getSwitchBean().isOpen());
        }
    }

}
