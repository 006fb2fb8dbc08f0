/*
 * Builds a white ListView of the titles as the content of a focusable, outside-dismissible popup
 * 45% of the screen wide, which showPop hangs below the toolbar.
 */
package com.welbedex.shinetools.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;

import java.util.List;

/**
 * The toolbar's drop-down menu: a list of titles under the bar's right end; a pick closes it and
 * reports the position.
 */
public class MenuPopwindow extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public MenuPopwindow(Context context, List<String> titles, OnItemClickListener listener) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissed before the listener runs; listener must not be null, as it is called
            // without a check.
            dismiss();
            listener.onItemClick(position);
        });
        setContentView(listView);
        // E.g. a 1080 px wide screen gives 486 px.
        setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.45f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPop(Toolbar toolbar) {
        // Gravity.END aligns the popup's end edge with the toolbar's end edge.
        showAsDropDown(toolbar, 0, 0, Gravity.END);
    }
}
