/*
 * Adapter that draws one card per battery module from a list of BatBmBean values. The activity
 * hands it a list through setData, which swaps the reference and redraws all rows.
 * onBindViewHolder formats each bean's fields with units and scaling. BmHolder hides the
 * work-status, error and warning rows when each card view is created.
 */
package com.welbedex.shinetools.module.localbox.tlxh;

import android.annotation.SuppressLint;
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

public class MODXHBatBmAdapter extends RecyclerView.Adapter<MODXHBatBmAdapter.BmHolder> {

    /**
     * Holds whatever list setData was last given, not a copy, so changes made to it elsewhere show
     * only after the next notify.
     */
    List<BatBmBean> list = new ArrayList<>();
    /**
     * Set from the parent in onCreateViewHolder and used in binding for string resources.
     */
    Context context;

    @NonNull
    @Override
    public BmHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_bat_bm, parent, false);
        return new BmHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BmHolder holder, @SuppressLint("RecyclerView") int position) {
        // Card headings count from 1: position 0 gives "BM1" followed by the info string.
        holder.textBMNum.setText("BM" + (position + 1) + context.getString(R.string.info));
        holder.textSN.setText(list.get(position).getSn());
        holder.textSoftVersion.setText(list.get(position).getSoftVersion());
        holder.textControlVersion.setText(list.get(position).getControlVersion());
        holder.textSoc.setText(list.get(position).getSoc() + "");
        // Voltage, current and both totals are stored in tenths, so batVol 120 shows as 12.0V and
        // batCurrent 330 as 33.0A; the two power values are shown unscaled in W.
        holder.textBatVol.setText(list.get(position).getBatVol() / 10f + "V");
        holder.textBatCurrent.setText(list.get(position).getBatCurrent() / 10f + "A");
        holder.textChargePower.setText(list.get(position).getChargePower() + "W");
        holder.textDischargePower.setText(list.get(position).getDischargePower() + "W");
        holder.textTotalCharge.setText(list.get(position).getTotalCharge() / 10f + "kWh");
        holder.textTotalDischarge.setText(list.get(position).getTotalDischarge() / 10f + "kWh");
        // A workMode below 7 indexes the array directly, so modes 0 to 6 need at least seven
        // entries and a negative mode would throw. Modes of 7 and above fall back to entry 5.
        // These rows are hidden by BmHolder but are still filled.
        String[] workStatus = context.getResources().getStringArray(R.array.wit_bm_work_status);
        if (list.get(position).getWorkMode() < 7) {
            holder.textWorkStatus.setText(workStatus[list.get(position).getWorkMode()]);
        } else {
            holder.textWorkStatus.setText(workStatus[5]);
        }
        // Codes are shown as code(subcode), for example 3(1).
        holder.textErrorCodeWithSubCode.setText(list.get(position).getErrorCode() + "(" + list.get(position).getErrorSubCode() + ")");
        holder.textWarnCodeWithSubCode.setText(list.get(position).getWarnCode() + "(" + list.get(position).getWarnSubCode() + ")");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<BatBmBean> data) {
        this.list = data;
        // Every row is redrawn, since nothing compares the new list with the old one.
        notifyDataSetChanged();
    }

    /**
     * Caches each card's views once per holder. Work status, error and warning values, their
     * labels and their divider lines are set to GONE here, and nothing in this adapter makes them
     * visible again.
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
        private final TextView textWork;
        private final TextView textErr;
        private final TextView textWarn;
        private final View lineWork;
        private final View lineErr;
        private final View lineWarn;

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
            textWorkStatus.setVisibility(View.GONE);
            textErrorCodeWithSubCode.setVisibility(View.GONE);
            textWarnCodeWithSubCode.setVisibility(View.GONE);

            textWork = itemView.findViewById(R.id.textBatBMWorkMode);
            textErr = itemView.findViewById(R.id.textBatBMErrorCode);
            textWarn = itemView.findViewById(R.id.textBatBMWarnCode);
            lineWork = itemView.findViewById(R.id.BatBMWorkModeLine);
            lineErr = itemView.findViewById(R.id.BatBMErrorCodeLine);
            lineWarn = itemView.findViewById(R.id.BatBMWarnCodeLine);
            textWork.setVisibility(View.GONE);
            textErr.setVisibility(View.GONE);
            textWarn.setVisibility(View.GONE);
            lineWork.setVisibility(View.GONE);
            lineErr.setVisibility(View.GONE);
            lineWarn.setVisibility(View.GONE);
        }
    }
}
