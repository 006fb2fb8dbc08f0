/*
 * Counts down 90 seconds and then opens the Bluetooth scan screen. initData starts an RxJava
 * interval that rewrites the time text each second. The skip text, the toolbar menu action and the
 * navigation button each cancel the timer and open the same scan screen early. Every exit finishes
 * this activity. onDestroy cancels the timer and calls disconnect on the application-wide
 * BleService if one exists.
 */
package com.welbedex.shinetools.bluetooth.update;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.bluetooth.BleService;
import com.welbedex.shinetools.bluetooth.BlueToothScanActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CollectorReBootingActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Null until startTimer runs; cancelTimer uses it to stop the interval.
     */
    private Disposable timerDisposable;

    private MenuItem item;

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.text_collector_restarting);
        tvRight.setText(R.string.m504跳过);
        tvRight.setVisibility(View.VISIBLE);
        toolbar.setOnMenuItemClickListener(this);
        // The timer is cancelled first so a later tick cannot open a second scan screen.
        toolbar.setNavigationOnClickListener(view -> {
            cancelTimer();
            startActivity(new Intent(this, BlueToothScanActivity.class));
            finish();
        });
        tvRight.setOnClickListener(view -> {
            cancelTimer();
            startActivity(new Intent(this, BlueToothScanActivity.class));
            finish();
        });
    }

    /**
     * 启动定时器
     *
     * @param time 秒单位
     */
    private void startTimer(int time) {
        // Any earlier timer is cancelled so two intervals never tick together.
        cancelTimer();
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The first emission is 0, one second after start. With time 90, 0 shows "90s"
                    // and 90 shows "0s". At 91, about 92 seconds in, the activity navigates.
                    if (aLong <= time) {
                        tvTime.setText((time - aLong) + "s");
                    } else {
                        // Cancelling before navigating stops further emissions from starting the
                        // scan screen again.
                        cancelTimer();
                        Intent intent = new Intent(this, BlueToothScanActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    @Override
    protected void initData() {
        startTimer(90);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_collector_re_bootiong;
    }

    private void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here keeps ticks from touching views of a destroyed activity; the disconnect
        // runs whichever path closed the screen.
        cancelTimer();
        BleService bleService = ShineToosApplication.getContext().getgBleServer();
        if (null != bleService) {
            bleService.disconnect();
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.right_action) {
            cancelTimer();
            Intent intent = new Intent(this, BlueToothScanActivity.class);
            startActivity(intent);
            finish();
        }
        // Returns true for every item, so clicks count as handled even when they are not
        // right_action.
        return true;
    }
}
