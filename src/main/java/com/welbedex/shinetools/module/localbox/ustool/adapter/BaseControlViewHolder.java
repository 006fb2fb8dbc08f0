/*
 * Defines the common base for RecyclerView rows that show a ControlParam. Its factory picks the
 * concrete holder from the adapter's view type, so each row inflates its own layout and fills
 * itself through bindData.
 */
package com.welbedex.shinetools.module.localbox.ustool.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.module.localbox.ustool.bean.ControlParam;

public abstract class BaseControlViewHolder extends RecyclerView.ViewHolder {
    public abstract void bindData(ControlParam param);

    public static BaseControlViewHolder create(ViewGroup parent, int type, ControlParamListAdapter.OnItemClickListener onItemClickListener) {
        if(type == ControlParam.ControlParamType.TYPE_SWITCH){
            return SwitchViewHolder.create(parent, onItemClickListener);
        }else if(type == ControlParam.ControlParamType.TYPE_INPUT){
            return InputViewHolder.create(parent, onItemClickListener);
        }
        // Any type other than the two constants yields null.
        return null;
    }

    public BaseControlViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
