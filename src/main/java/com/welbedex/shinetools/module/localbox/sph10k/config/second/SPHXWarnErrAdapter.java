/*
 * Renders SPHXWarnErrBean rows in a RecyclerView. setData stores the list and a type flag and then
 * redraws, and onBindViewHolder copies each bean's title and content into its row. The single type
 * flag picks the same icon and label for every row. Type 0 gives the fault icon and
 * android_key316, and any other value gives the warning icon and android_key424.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;

import java.util.ArrayList;
import java.util.List;

public class SPHXWarnErrAdapter extends RecyclerView.Adapter<SPHXWarnErrAdapter.MainHolder>{



    /**
     * Starts empty so getItemCount returns 0 before setData is called.
     */
    List<SPHXWarnErrBean> list = new ArrayList<>();
    int type;

    @Override
    public MainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sphx_warn_err, parent, false);
        return new MainHolder(view);
    }

    @Override
    public void onBindViewHolder(MainHolder holder, int position) {
        holder.textTile.setText(list.get(position).getTitle());
        holder.textContent.setText(list.get(position).getContent());
        if (type == 0){
            holder.ivIcon.setImageResource(R.drawable.icon_fault);
            holder.tvValue.setText(R.string.android_key316);
        }else {
            holder.ivIcon.setImageResource(R.drawable.icon_warn);
            holder.tvValue.setText(R.string.android_key424);
        }
        
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(ArrayList<SPHXWarnErrBean> list,int type) {
        // Stores the caller's list object itself rather than a copy.
        this.list = list;
        this.type = type;
        notifyDataSetChanged();
    }

    class MainHolder extends RecyclerView.ViewHolder {

        private TextView textTile;
        private TextView textContent;
        private ImageView ivIcon;
        private TextView tvValue;

        public MainHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused on every later bind.
            textTile = view.findViewById(R.id.tv_fault_title);
            textContent = view.findViewById(R.id.tv_fault_detail);
            ivIcon = view.findViewById(R.id.iv_fault);
            tvValue = view.findViewById(R.id.tv_fault);
        }



    }
}
