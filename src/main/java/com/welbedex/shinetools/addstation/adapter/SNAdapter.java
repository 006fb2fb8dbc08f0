package com.welbedex.shinetools.addstation.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A plain one-line list of strings (serial numbers, time zones) for a ListView.
 */
public class SNAdapter extends ArrayAdapter<String> {

    public SNAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
