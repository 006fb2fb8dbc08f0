/*
 * Shows one row per BaseString, displaying only its title, and passes a tap to the OnClickEvent as
 * a row position. The list is used by reference, so the caller must notify the adapter after
 * changing it. Views are inflated with the parent's context, so no Context is passed in.
 */
package com.welbedex.shinetools.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bean.BaseString;

import java.util.List;

/**
 * The discharge time periods: one row per period title; a tap reports the row position.
 */
public class SetDischargeTimeAdapter extends RecyclerView.Adapter<SetDischargeTimeAdapter.Holder> {

    private final List<BaseString> list;
    private final OnClickEvent onClickEvent;

    public SetDischargeTimeAdapter(List<BaseString> list, OnClickEvent onClickEvent) {
        this.list = list;
        this.onClickEvent = onClickEvent;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discharge_time, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.tvTitle.setText(list.get(position).getTitle());
        // The position is read when the tap happens instead of being captured from the position
        // argument, which goes stale once rows are inserted or removed without a rebind. While the
        // row is being removed it can be NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> onClickEvent.onClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        Holder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }

    public interface OnClickEvent {
        void onClick(int position);
    }
}
