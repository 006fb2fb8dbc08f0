/*
 * Shows one card per battery BM, turning each BatBmBean's raw integers into display text with
 * units. The list is replaced as a whole through setData, which refreshes every row;
 * onCreateViewHolder inflates item_bat_bm, BmHolder caches its text views, and onBindViewHolder
 * fills them.
 */
package com.welbedex.shinetools.module.localbox.wit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.tlxh.bean.BatBmBean;

import java.util.ArrayList;
import java.util.List;

public class WITBatBmAdapter extends RecyclerView.Adapter<WITBatBmAdapter.BmHolder> {

    /**
     * Holds the list setData last passed, by reference, so items the caller adds later appear only
     * after the next setData or notify call.
     */
    List<BatBmBean> list = new ArrayList<>();
    Context context;

    @NonNull
    @Override
    public BmHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept from the parent so onBindViewHolder can read strings; RecyclerView creates a holder
        // before binding it, so context is set by then.
        context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_bat_bm, parent, false);
        return new BmHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull BmHolder holder, int position) {
        // Rows are numbered from 1, so position 0 reads as BM1 followed by the info string.
        holder.textBMNum.setText("BM" + (position + 1) + context.getString(R.string.info));
        holder.textSN.setText(list.get(position).getSn());
        holder.textSoftVersion.setText(list.get(position).getSoftVersion());
        holder.textControlVersion.setText(list.get(position).getControlVersion());
        holder.textSoc.setText(list.get(position).getSoc() + "");
        // Voltage, current and both energy totals are stored in tenths, so a batVol of 1205
        // displays as 120.5V; the two powers are shown as stored, in watts.
        holder.textBatVol.setText(list.get(position).getBatVol() / 10f + "V");
        holder.textBatCurrent.setText(list.get(position).getBatCurrent() / 10f + "A");
        holder.textChargePower.setText(list.get(position).getChargePower() + "W");
        holder.textDischargePower.setText(list.get(position).getDischargePower() + "W");
        holder.textTotalCharge.setText(list.get(position).getTotalCharge() / 10f + "kWh");
        holder.textTotalDischarge.setText(list.get(position).getTotalDischarge() / 10f + "kWh");
        String[] stringArray = context.getResources().getStringArray(R.array.wit_bm_work_status);
        // Work modes 0 to 6 index the status array directly; any value of 7 or more falls back to
        // entry 5 of that array.
        if (list.get(position).getWorkMode() < 7) {
            holder.textWorkStatus.setText(stringArray[list.get(position).getWorkMode()]);
        } else {
            holder.textWorkStatus.setText(stringArray[5]);
        }
        // Both code rows show the main code followed by its sub code in parentheses, such as 3(1).
        holder.textErrorCodeWithSubCode.setText(list.get(position).getErrorCode() + "(" + list.get(position).getErrorSubCode() + ")");
        holder.textWarnCodeWithSubCode.setText(list.get(position).getWarnCode() + "(" + list.get(position).getWarnSubCode() + ")");
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Adopts the given list itself and redraws all rows; passing an empty list clears the cards.
     */
    public void setData(List<BatBmBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Resolves each text view once per inflated row, so binding does not search the item layout
     * again.
     */
    class BmHolder extends RecyclerView.ViewHolder {

        private final TextView textBMNum;
        private final TextView textSN;
        private final TextView textSoftVersion;
        private final TextView textControlVersion;
        private final TextView textSoc;
        private final TextView textBatVol;
        private final TextView textBatCurrent;
        private final TextView textChargePower;
        private final TextView textDischargePower;
        private final TextView textTotalCharge;
        private final TextView textTotalDischarge;
        private final TextView textWorkStatus;
        private final TextView textErrorCodeWithSubCode;
        private final TextView textWarnCodeWithSubCode;

        public BmHolder(@NonNull View itemView) {
            super(itemView);

            textBMNum = itemView.findViewById(R.id.BatBMNum);
            textSN = itemView.findViewById(R.id.BatBMSN);
            textSoftVersion = itemView.findViewById(R.id.BatBMSoftVersion);
            textControlVersion = itemView.findViewById(R.id.BatBMControlVersion);
            textSoc = itemView.findViewById(R.id.BatBMSoc);
            textBatVol = itemView.findViewById(R.id.BatBMVol);
            textBatCurrent = itemView.findViewById(R.id.BatBMCurrent);
            textChargePower = itemView.findViewById(R.id.BatBMChargePower);
            textDischargePower = itemView.findViewById(R.id.BatBMDischargePower);
            textTotalCharge = itemView.findViewById(R.id.BatBMTotalCharge);
            textTotalDischarge = itemView.findViewById(R.id.BatBMTotalDischarge);
            textWorkStatus = itemView.findViewById(R.id.BatBMWorkMode);
            textErrorCodeWithSubCode = itemView.findViewById(R.id.BatBMErrorCode);
            textWarnCodeWithSubCode = itemView.findViewById(R.id.BatBMWarnCode);

        }
    }
}
