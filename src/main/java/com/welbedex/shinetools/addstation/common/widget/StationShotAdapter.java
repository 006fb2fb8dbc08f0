/*
 * RecyclerView adapter that shows StationParamBean title/value pairs, one row per bean, and
 * colours each value by what the row describes. Rows titled as inverter status get a colour per
 * known status, fault and warning code rows get the fault colour, and datalogger working-mode rows
 * get a colour per link type. setData replaces the list and redraws it. The Context used to look
 * up strings and colours is taken from the parent in onCreateViewHolder.
 */
package com.welbedex.shinetools.addstation.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;

import java.util.ArrayList;
import java.util.List;

public class StationShotAdapter extends RecyclerView.Adapter<StationShotAdapter.MyHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setData is called.
     */
    List<StationParamBean> lists = new ArrayList<>();

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station_param, parent, false);
        // Kept for onBindViewHolder, which only runs on a holder created here, so the context is
        // set by then.
        context = parent.getContext();
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.textTitle.setText(lists.get(position).getTitle());
        holder.textContent.setText(lists.get(position).getContent());
        // Reset first because holders are reused: a row recoloured for one bean would otherwise
        // keep that colour when it later shows a plain value.
        holder.textContent.setTextColor(holder.defaultContentColors);
        // Titles and values are compared against the localized resource strings, so a bean must
        // carry exactly that text for a colour to apply.
        if (context.getString(R.string.inverter_status).equals(lists.get(position).getTitle())) {
            // Status values not listed below keep the view's default text colour.
            if (context.getString(R.string.all_Waiting).equals(lists.get(position).getContent())) {
                holder.textContent.setTextColor(context.getResources().getColor(R.color.color_status_wait));
            } else if (context.getString(R.string.us_on_grid).equals(lists.get(position).getContent())) {
                holder.textContent.setTextColor(context.getResources().getColor(R.color.color_status_grid));
            } else if (context.getString(R.string.us_off_grid).equals(lists.get(position).getContent())) {
                holder.textContent.setTextColor(context.getResources().getColor(R.color.color_status_offgrid));
            } else if (context.getString(R.string.m故障).equals(lists.get(position).getContent())) {
                holder.textContent.setTextColor(context.getResources().getColor(R.color.color_status_fault));
            } else if (context.getString(R.string.us_update).equals(lists.get(position).getContent())) {
                holder.textContent.setTextColor(context.getResources().getColor(R.color.color_status_upgrade));
            }
        } else {
            holder.textContent.setText(lists.get(position).getContent());
        }
        // The single | evaluates both comparisons; a match on either title gives the fault colour.
        if (context.getString(R.string.m324故障码).equals(lists.get(position).getTitle())
                | context.getString(R.string.m326警告码).equals(lists.get(position).getTitle())) {
            holder.textContent.setTextColor(context.getResources().getColor(R.color.color_fault));
        }

        if (context.getString(R.string.datalogger_working_mode).equals(lists.get(position).getTitle())) {
            // These are literal, case-sensitive matches; for example, "wifi" keeps the default
            // colour.
            if ("WiFi".equals(lists.get(position).getContent())) {
                holder.textContent.setTextColor(context.getResources().getColor(R.color.online_wifi_text));
            } else if ("4G".equals(lists.get(position).getContent())) {
                holder.textContent.setTextColor(context.getResources().getColor(R.color.online_4g_text));
            } else if ("LAN".equals(lists.get(position).getContent())) {
                holder.textContent.setTextColor(context.getResources().getColor(R.color.online_lan_text));
            }
        }

    }


    @Override
    public int getItemCount() {
        return lists.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView textTitle;
        TextView textContent;
        ColorStateList defaultContentColors;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.textItemStationParamTitle);
            textContent = itemView.findViewById(R.id.textItemStationParamValue);
            // Captured once per holder, before any bind changes it, so this is always the layout's
            // own colour.
            defaultContentColors = textContent.getTextColors();
        }
    }

    Context context;

    /**
     * The given list is kept by reference, so later changes to it show only after another notify
     * call.
     */
    public void setData(ArrayList<StationParamBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }
}
