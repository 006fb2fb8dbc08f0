/*
 * Shows a list of ControlParam entries in a RecyclerView, using each entry's type as the view type
 * so BaseControlViewHolder.create builds a switch row or an input row for it. Clicks flow back
 * from the holders to the single OnItemClickListener held here.
 */
package com.welbedex.shinetools.module.localbox.ustool.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.module.localbox.ustool.bean.ControlParam;

import java.util.List;

public class ControlParamListAdapter extends RecyclerView.Adapter<BaseControlViewHolder> {
    /**
     * Holds the caller's list reference as given, not a copy, so changes to that list show up
     * after a notify call.
     */
    List<ControlParam> controlParamList;

    public static ControlParamListAdapter newInstance(List<ControlParam> controlParamList) {
        ControlParamListAdapter adapter = new ControlParamListAdapter();
        adapter.controlParamList = controlParamList;
        return adapter;
    }

    public interface OnItemClickListener {
        void onSwitchClick(boolean isRun, int position);

        void onItemClick(int position);
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BaseControlViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // The listener is handed over at creation and kept by the holder, so set it before the
        // list first lays out rows.
        return BaseControlViewHolder.create(parent, type, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseControlViewHolder holder, int position) {
        holder.bindData(controlParamList.get(position));
    }

    @Override
    public int getItemCount() {
        return controlParamList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return controlParamList.get(position).getType();
    }
}
