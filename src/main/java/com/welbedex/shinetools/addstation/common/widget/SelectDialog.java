/*
 * Bottom-sheet dialog that lets the user pick one string from a list shown on a WheelView and, on
 * OK, writes it into a caller-supplied TextView. The title, target view and list come through the
 * constructor. initView fills the wheel and records the latest choice in select and pos each time
 * the wheel settles. An optional OnItemSelectListener hears each settled pick through onItemSelect
 * and the confirmed pick through onItemSelected; it must be set before the view is created to
 * receive the initial pick.
 */
package com.welbedex.shinetools.addstation.common.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private String title;
    private TextView textTitle;
    private WheelView wheelView;
    private Button btCancel;
    private Button btOk;
    /**
     * initView casts this to ArrayList, so the caller must pass an ArrayList or view creation
     * fails with ClassCastException.
     */
    private List<String> datas;
    private TextView textViewValue;
    /**
     * Index of the current choice in datas, kept alongside select.
     */
    int pos;
    /**
     * Stays null until something is chosen, which makes OK behave like Cancel.
     */
    private String select;

    /**
     * The fragment manager rebuilds the dialog with this after a restore; the target view and the
     * list are lost then, so onCreate closes it.
     */
    public SelectDialog() {
        // An empty list keeps datas non-null, even though onCreate closes the dialog because
        // textView is null.
        this(null, null, new ArrayList<>());
    }

    public SelectDialog(String title, TextView textView,List<String> datas) {
        this.textViewValue = textView;
        this.title=title;
        this.datas=datas;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (textViewValue == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_station_select,container,false);
        initParam();
        initView(view);
        return view;
    }

    private void initParam() {


    }

    private void initView(View view) {
        textTitle=view.findViewById(R.id.textSelectDialogTitle);
        textTitle.setText(title);
        btCancel=view.findViewById(R.id.btSelectDialogCancel);
        btCancel.setOnClickListener(this);
        btOk=view.findViewById(R.id.btSelectDialogOk);
        btOk.setOnClickListener(this);
        wheelView=view.findViewById(R.id.wheelSelectDialog);
        wheelView.setData((ArrayList<String>) datas);
        // The first entry is preselected only when a listener is already set; with no listener,
        // select stays null, so pressing OK before moving the wheel closes the dialog without
        // writing anything.
        if (datas.size()>0&&onItemSelectListener!=null){
            onItemSelectListener.onItemSelect(0,datas.get(0));
            select = datas.get(0);
            pos=0;
        }
            wheelView.setOnSelectListener(new WheelView.OnSelectListener() {
                @Override
                public void endSelect(int id, String text) {
                    select = text;
                    pos=id;
                    if (onItemSelectListener!=null){
                        onItemSelectListener.onItemSelect(id, text);
                    }
                    LogUtil.i("xzx-endselect id:" + id);

                }

                @Override
                public void selecting(int id, String text) {
                }
            });

        }

        @Override
        public void onClick (View view){
            if (view == btCancel) {
                dismiss();

            } else if (view == btOk) {
                // With nothing chosen, the dialog closes without touching the target view or
                // notifying the listener.
                if (select==null){
                    dismiss();
                    return;
                }
                // Whatever the title, the choice is written to the target view and then reported
                // through onItemSelected before the dialog closes.
                if (title.equals(getString(R.string.geographydata_timezone))) {
                    textViewValue.setText(select);
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelected(pos, select);
                    }
                } else {
                    textViewValue.setText(select);
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelected(pos, select);
                    }
                }
                dismiss();

            }
        }
        private OnItemSelectListener onItemSelectListener;

        /**
         * initView reads the listener once for the first-entry preselect, while the wheel callback
         * and OK read it only when they run.
         */
        public void setDialogItemClickListener (OnItemSelectListener onItemSelectListener){
            this.onItemSelectListener = onItemSelectListener;
        }

        /**
         * onItemSelect fires for every settled wheel position, including the initial preselect;
         * onItemSelected fires only when OK confirms a choice.
         */
        public interface OnItemSelectListener {
            void onItemSelect(int pos, String string);

            void onItemSelected(int pos, String string);
        }
    }
