/*
 * Displays the fault and warning codes passed in the starting intent, each as a main code with a
 * two-digit sub code. A card stays hidden when its main code is missing or 0.
 * USToolsMainActivityV2 sends only "key_us_error", so from that page the warning card is always
 * hidden and the fault's sub code shows as "00".
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;

/**
 * Shows the inverter's fault and warning codes handed over by the device screen; a card whose
 * code is 0 stays hidden.
 */
public class USFaultDetailActivity extends BaseActivity {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header_title)
    LinearLayout headerTitle;
    @BindView(R.id.iv_fault)
    ImageView ivFault;
    @BindView(R.id.tv_fault)
    AppCompatTextView tvFault;
    @BindView(R.id.tv_fault_code)
    AppCompatTextView tvFaultCode;
    @BindView(R.id.v_fault)
    View vFault;
    @BindView(R.id.tv_fault_detail)
    AppCompatTextView tvFaultDetail;
    @BindView(R.id.cvError)
    CardView cvError;
    @BindView(R.id.iv_warn)
    ImageView ivWarn;
    @BindView(R.id.tv_warning)
    AppCompatTextView tvWarning;
    @BindView(R.id.tv_warning_code)
    AppCompatTextView tvWarningCode;
    @BindView(R.id.v_warning)
    View vWarning;
    @BindView(R.id.tv_warning_detail)
    AppCompatTextView tvWarningDetail;
    @BindView(R.id.cvWarning)
    CardView cvWarning;

    @Override
    protected int getContentView() {
        return R.layout.activity_us_fault_detail;
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        // The title is the shared common data string, not a fault-specific one.
        tvTitle.setText(R.string.commondata_title);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra reads as 0, which hides that card below.
        int error = intent.getIntExtra("key_us_error", 0);
        int warning = intent.getIntExtra("key_us_warning", 0);
        // Main code with the sub code in two digits, as the device screen shows them: 3 and 5 give "3(05)".
        tvFaultCode.setText(String.format("%d(%02d)", error, intent.getIntExtra("key_us_second_error", 0)));
        // The warning code is formatted the same way as the fault code, with its sub code in two
        // digits.
        tvWarningCode.setText(String.format("%d(%02d)", warning, intent.getIntExtra("key_us_second_warning", 0)));
        // The texts are set before the visibility check, so a hidden card still holds "0(00)".
        cvError.setVisibility(error == 0 ? View.GONE : View.VISIBLE);
        cvWarning.setVisibility(warning == 0 ? View.GONE : View.VISIBLE);
    }
}
