package com.welbedex.shinetools.module.localbox.mintool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.utils.Position;

/**
 * Shows the fault and warning codes that the tool screen hands over (main code, sub code and the
 * two raw fault words), in the form the tool screen shows them.
 */
public class TLXWarningActivity extends DemoBase {
    @BindView(R.id.headerView)
    View headerView;
    @BindView(R.id.tvErrCode)
    TextView mTvErrCode;
    @BindView(R.id.tvErrCodeContent)
    TextView mTvErrCodeContent;
    @BindView(R.id.tvError)
    TextView mTvError;
    @BindView(R.id.tvErrorContent)
    TextView mTvErrorContent;
    @BindView(R.id.tvWarm)
    TextView mTvWarm;
    @BindView(R.id.tvWarnContent)
    TextView mTvWarnContent;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvRight)
    TextView mTvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tlxwarning);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        setHeaderImage(headerView, R.drawable.icon_return, Position.LEFT, v -> finish());
        setHeaderTitle(headerView, intent.getStringExtra("title"));
        int errCode = intent.getIntExtra("errCode", 0);
        int warmCode = intent.getIntExtra("warmCode", 0);
        int error1 = intent.getIntExtra("error1", 0);
        int error2 = intent.getIntExtra("error2", 0);
        boolean withSub = errCode >= 200 || warmCode >= 200;
        mTvErrCodeContent.setText(errCode == 0 ? getString(R.string.m351无故障信息)
                : codeText(errCode, intent.getIntExtra("errCodeSecond", 0), withSub));
        mTvWarnContent.setText(warmCode == 0 ? getString(R.string.m352无警告信息)
                : codeText(warmCode, intent.getIntExtra("warmCodeSecond", 0), withSub));
        mTvErrorContent.setText(error1 == 0 && error2 == 0 ? getString(R.string.android_key316) : error1 + " / " + error2);
    }

    /** Codes from 200 up show with their sub code, e.g. 203(05); lower codes show 99 higher, as on the tool screen. */
    private String codeText(int code, int second, boolean withSub) {
        return withSub ? String.format("%d(%02d)", code, second) : String.valueOf(code + 99);
    }
}
