/*
 * Binds an input-type ControlParam to a row showing its name, its value with unit, and a forward
 * arrow. Taps anywhere on the row are reported to the adapter's listener by adapter position.
 */
package com.welbedex.shinetools.module.localbox.ustool.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.ustool.bean.ControlParam;

public class InputViewHolder extends BaseControlViewHolder {
    private final TextView tv_name;
    private final TextView tv_text;
    private final ImageView iv_next;

    public static InputViewHolder create(ViewGroup parent, ControlParamListAdapter.OnItemClickListener onItemClickListener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_input, parent, false);
        InputViewHolder inputViewHolder = new InputViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than at creation, so it stays correct
                // after the holder is recycled for another entry.
                onItemClickListener.onItemClick(inputViewHolder.getAdapterPosition());
            }
        });
        return inputViewHolder;
    }

    /**
     * Private so rows are only built through create, which also wires the row click.
     */
    private InputViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_text = itemView.findViewById(R.id.tv_text);
        iv_next = itemView.findViewById(R.id.iv_next);
    }

    @Override
    public void bindData(ControlParam param) {
        tv_name.setText(param.getName());
        tv_text.setText(param.getShowText());
        // Read-only entries only lose the arrow; the row's click listener stays attached either
        // way.
        iv_next.setVisibility(param.isOnlyRead()? View.GONE:View.VISIBLE);
    }

}
