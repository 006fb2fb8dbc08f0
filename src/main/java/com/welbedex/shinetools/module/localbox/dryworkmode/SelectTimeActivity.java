/*
 * Lets the user pick a start and end hour and minute, then returns the choice as a string of the
 * form startHour:startMinute-endHour:endMinute, each part formatted by timeIntToStr. A caller
 * builds the launch intent with getStartIntent, passing the current segment string. onCreate binds
 * the views first, then initData parses that string and builds the picker labels, and initView
 * loads the pickers. initView depends on the arrays and start values that initData sets. save puts
 * the result under the same key and returns RESULT_OK.
 */
package com.welbedex.shinetools.module.localbox.dryworkmode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.module.localbox.dryworkmode.bean.DryTimeListBean;
import com.welbedex.shinetools.widget.NumberPicker;

public class SelectTimeActivity extends DemoBase {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView mTvRight;

    @BindView(R.id.np_choose1)
    NumberPicker mPickStartHour;
    @BindView(R.id.np_choose2)
    NumberPicker mPickStartMinute;

    @BindView(R.id.np_choose1_end)
    NumberPicker mPickEndHour;
    @BindView(R.id.np_choose2_end)
    NumberPicker mPickEndMinute;

    /**
     * The same key carries the incoming time string and the returned result.
     */
    public static final String KEY_SELECT_TIME = "key_select_time";

    private String[] hours;
    private String[] minutes;
    private int startHour, startMinute;
    private int endHour, endMinute;

    public static Intent getStartIntent(Context context, String timeStr){
        Intent starter = new Intent(context,SelectTimeActivity.class);
        starter.putExtra(KEY_SELECT_TIME, timeStr);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        // Each label's index equals its hour or minute, so a picker value can be used directly as
        // the time number.
        hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = DryTimeListBean.TimePeriodBean.timeIntToStr(i);
        }
        minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = DryTimeListBean.TimePeriodBean.timeIntToStr(i);
        }

        String timeStr = getIntent().getStringExtra(KEY_SELECT_TIME);
        DryTimeListBean.TimePeriodBean timePeriodBean = DryTimeListBean.TimePeriodBean.convert(timeStr);
        startHour = timePeriodBean.getStartHour();
        startMinute = timePeriodBean.getStartMinute();
        // For an invalid segment the start still comes from the parsed bean, but the end defaults
        // to 23:59, the last index of each array.
        if (timePeriodBean.isValid()){
            endHour = timePeriodBean.getEndHour();
            endMinute = timePeriodBean.getEndMinute();
        }else {
            endHour = 23;
            endMinute = 59;
        }
    }

    private void initView() {
        mTvTitle.setText(R.string.m596选择时间);
        mTvRight.setText(R.string.m182保存);

        initPicker(mPickStartHour, hours, startHour);
        initPicker(mPickStartMinute, minutes, startMinute);
        initPicker(mPickEndHour, hours, endHour);
        initPicker(mPickEndMinute, minutes, endMinute);
    }

    /**
     * The range runs from 0 to length - 1, so a picker value is the array index; the current value
     * is set last, after the range that contains it is in place.
     */
    private void initPicker(NumberPicker picker, String[] displayValue, int currentValue){
        picker.setDisplayedValues(displayValue);
        picker.setMinValue(0);
        picker.setMaxValue(displayValue.length - 1);
        picker.setValue(currentValue);
    }

    @OnClick({R.id.tvRight, R.id.ivLeft})
    public void onViewClicked(View view) {
        int action = view.getId();
        if (action == R.id.tvRight) {
            save();
        } else if (action == R.id.ivLeft) {
            finish();
        }
    }

    private void save() {
        Intent intent = new Intent();
        int startHourPos = mPickStartHour.getValue();
        int startMinutePos = mPickStartMinute.getValue();
        int endHourPos = mPickEndHour.getValue();
        int endMinutePos = mPickEndMinute.getValue();
        // The picker values are the numbers themselves: values 8, 30, 17 and 0 give
        // timeIntToStr(8):timeIntToStr(30)-timeIntToStr(17):timeIntToStr(0).
        String result = String.format("%s:%s-%s:%s",
                        DryTimeListBean.TimePeriodBean.timeIntToStr(startHourPos),
                        DryTimeListBean.TimePeriodBean.timeIntToStr(startMinutePos),
                        DryTimeListBean.TimePeriodBean.timeIntToStr(endHourPos),
                        DryTimeListBean.TimePeriodBean.timeIntToStr(endMinutePos));
        intent.putExtra(KEY_SELECT_TIME, result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
