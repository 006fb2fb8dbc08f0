/*
 * Binds a list of title/value pairs to rows inflated from item_add_device and reports taps by
 * position through OnClickEvent. A null list gives zero rows. The list passed to the constructor
 * or to setData is the one read on every bind.
 */
package com.welbedex.shinetools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bean.BaseString;

import java.util.List;

/**
 * Devices found behind a collector: each row shows the device address (the value) and, once read,
 * its serial number (the title). A tap reports the row position.
 */
public class AddDeviceAdapter extends RecyclerView.Adapter<AddDeviceAdapter.Holder> {

    private List<BaseString> list;
    private final Context context;
    private final OnClickEvent onClickEvent;

    public AddDeviceAdapter(List<BaseString> list, Context context, OnClickEvent onClickEvent) {
        this.list = list;
        this.context = context;
        this.onClickEvent = onClickEvent;
    }

    /**
     * Keeps the caller's list by reference; the caller notifies.
     */
    public void setData(List<BaseString> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_add_device, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BaseString item = list.get(position);
        holder.tvValue.setText(item.getValue());
        holder.tvTitle.setText(item.getTitle());
        // The position is read when the tap happens, not when the row was bound, so a row that has
        // moved reports where it is now. It can be NO_POSITION (-1) while the row is being
        // removed.
        holder.itemView.setOnClickListener(v -> onClickEvent.onClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvValue;

        Holder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvValue = view.findViewById(R.id.tv_value);
        }
    }

    public interface OnClickEvent {
        void onClick(int position);
    }
}
