/*
 * Shows a list of groups, each a title over a vertical stack of child rows with a title and a
 * value, and reports a tap on a child to the OnClickEvent given at construction. onBindViewHolder
 * rebuilds a group's child stack from scratch on every bind, inflating one child view per
 * BaseString, so a recycled holder never keeps rows from the group it showed before. The adapter
 * keeps a reference to the list, so changes to it show only after the caller notifies the adapter.
 */
package com.welbedex.shinetools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bean.BaseString;
import com.welbedex.shinetools.bean.ListBaseString;

import java.util.List;

/**
 * PF curve groups: each group title with its child rows (title and value). A tap on a child
 * reports the group and child positions.
 */
public class CustomPFCurveAdapter extends RecyclerView.Adapter<CustomPFCurveAdapter.Holder> {

    private final List<ListBaseString> list;
    private final Context context;
    private final OnClickEvent onClickEvent;

    public CustomPFCurveAdapter(List<ListBaseString> list, Context context, OnClickEvent onClickEvent) {
        this.list = list;
        this.context = context;
        this.onClickEvent = onClickEvent;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_custom_pf_curve, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ListBaseString group = list.get(position);
        holder.tvTitle.setText(group.getTitle());
        // Removes the child rows from this holder's previous bind; without this, rows from several
        // groups would pile up in a recycled holder.
        holder.llContent.removeAllViews();
        List<BaseString> children = group.getBaseStrings();
        // A null child list leaves the group with its title only, because the loop condition stops
        // before any child is read.
        for (int i = 0; children != null && i < children.size(); i++) {
            View child = LayoutInflater.from(context).inflate(R.layout.item_custom_pf_curve_child, holder.llContent, false);
            ((TextView) child.findViewById(R.id.tvTitle)).setText(children.get(i).getTitle());
            ((TextView) child.findViewById(R.id.tv_value)).setText(children.get(i).getValue());
            int childPosition = i;
            // The group position is read when the tap happens, through getAdapterPosition, so it
            // matches the row's current place even after items move. The child index is copied
            // into childPosition because the lambda cannot capture the changing loop variable i.
            child.setOnClickListener(v -> onClickEvent.subOnClick(holder.getAdapterPosition(), childPosition));
            holder.llContent.addView(child);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final LinearLayout llContent;

        Holder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            llContent = view.findViewById(R.id.llContent);
        }
    }

    public interface OnClickEvent {
        void subOnClick(int groupPosition, int childPosition);
    }
}
