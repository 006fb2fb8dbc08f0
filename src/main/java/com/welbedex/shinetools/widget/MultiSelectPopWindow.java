/*
 * Builder collects the activity, the names, the labels and the confirm listener; build then
 * creates the view tree in code: a title, a multiple-choice ListView over the names, and cancel
 * and confirm buttons, in a focusable popup as wide as the screen and 60% as tall. The ListView
 * keeps the check marks; confirm reads them back row by row, dismisses, and hands the listener
 * positions and names in ascending order. Cancel dismisses without calling the listener.
 */
package com.welbedex.shinetools.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.View;

import java.util.ArrayList;

/**
 * A popup list with check marks; confirm reports the checked positions and names in list order.
 */
public class MultiSelectPopWindow {

    public interface OnConfirmClickListener {
        void onClick(ArrayList<Integer> indexList, ArrayList<String> selectedList);
    }

    private final PopupWindow popupWindow;
    private final ListView listView;

    private MultiSelectPopWindow(Builder builder) {
        Activity activity = builder.activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        listView = new ListView(activity);
        // CHOICE_MODE_MULTIPLE makes the ListView hold the checked state that confirm and
        // selectAll use.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, builder.names));
        // Height 0 with weight 1 lets the list take whatever height the title and buttons leave.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText(builder.cancel);
        Button confirm = new Button(activity);
        confirm.setText(builder.confirm);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        // E.g. a 2000 px tall screen gives a 1200 px popup.
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.6f);
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancel.setOnClickListener(v -> popupWindow.dismiss());
        confirm.setOnClickListener(v -> {
            ArrayList<Integer> indexes = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            // Walks builder.names, the same list the adapter shows; with nothing checked the
            // listener gets two empty lists.
            for (int i = 0; i < builder.names.size(); i++) {
                if (listView.isItemChecked(i)) {
                    indexes.add(i);
                    names.add(builder.names.get(i));
                }
            }
            popupWindow.dismiss();
            // The listener is optional; without one, confirm only dismisses.
            if (builder.listener != null) builder.listener.onClick(indexes, names);
        });
    }

    public void show(View anchor) {
        // Shown at the bottom of the window that holds anchor; anchor only supplies that window.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only checks every row; the listener is not called until confirm.
     */
    public void selectAll() {
        for (int i = 0; i < listView.getCount(); i++) listView.setItemChecked(i, true);
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Defaults keep build usable without setters: no names gives an empty list, and the title
         * and button labels are empty.
         */
        private ArrayList<String> names = new ArrayList<>();
        private OnConfirmClickListener listener;
        private String title = "";
        private String cancel = "";
        private String confirm = "";

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setNameArray(ArrayList<String> names) {
            // The list is kept, not copied; the adapter and confirm both use this same object.
            this.names = names;
            return this;
        }

        public Builder setConfirmListener(OnConfirmClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public MultiSelectPopWindow build() {
            return new MultiSelectPopWindow(this);
        }
    }
}
