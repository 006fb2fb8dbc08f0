/*
 * Shows a countdown message after an upgrade that cannot be cancelled, with the device label
 * chosen by type, and lowers the count once a second through a main-thread Handler. When the count
 * reaches zero it dismisses itself and calls ICountDownFinish. Ticks are started in onStart and
 * cancelled in onStop and onDestroyView, so counting pauses while the screen is hidden and time
 * spent away is not deducted. The seconds left and the type survive recreation through the saved
 * state.
 */
package com.welbedex.shinetools.module.localbox.ustool.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.welbedex.shinetools.R;

public class UpgradeSuccessCountDownDialog extends DialogFragment {

    private TextView tv_time;
    private TextView tv_upgrade_tip;
    private int countDownSecond;
    /**
     * Main-looper handler, so each tick can update tv_time directly; removing all its callbacks is
     * what stops the chain.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 0, 1 and 2 pick the inverter, battery or local_wifi label; any other value leaves the label
     * empty.
     */
    private int type;

    public interface ICountDownFinish {
        void onCountDownFinish();
    }

    private ICountDownFinish iCountDownFinish;

    public static UpgradeSuccessCountDownDialog show(FragmentManager manager, int type, int countDownSecond, ICountDownFinish iCountDownFinish) {
        UpgradeSuccessCountDownDialog dialog = new UpgradeSuccessCountDownDialog();
        dialog.countDownSecond = countDownSecond;
        dialog.iCountDownFinish = iCountDownFinish;
        dialog.type = type;
        dialog.show(manager, UpgradeSuccessCountDownDialog.class.getName());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        requireDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Started here, after initView, because every tick writes tv_time; onStop holds the ticks
        // while the screen is in the background, and this picks them up again.
        countDown();
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_upgrade_success_count_down, null, false);
        // The dialog already exists by onCreateView, so back press and outside touches are
        // disabled before the view is shown.
        requireDialog().setCancelable(false);
        requireDialog().setCanceledOnTouchOutside(false);
        // On recreation, show is not called, so the saved values replace the field defaults before
        // initView reads them.
        if (savedInstanceState != null) {
            countDownSecond = savedInstanceState.getInt("countDownSecond");
            type = savedInstanceState.getInt("type");
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_time = view.findViewById(R.id.tv_time);
        tv_upgrade_tip = view.findViewById(R.id.tv_upgrade_tip);

        String deviceDesc = "";
        if (type == 0) {
            deviceDesc = getString(R.string.inverter);
        } else if (type == 1) {
            deviceDesc = getString(R.string.battery);
        } else if (type == 2) {
            deviceDesc = getString(R.string.local_wifi);
        }

        tv_upgrade_tip.setText(getString(R.string.upgrade_success_reboot_format, deviceDesc));

        // Shows the starting value at once, before the first tick fires a second later.
        refreshTimeText();
    }

    /**
     * Each tick schedules the next one, keeping a single chain. Starting from 3 the screen shows
     * 3S, then 2S, 1S and 0S one second apart; the tick that reaches 0 calls countDown again,
     * which dismisses immediately. A start value of 0 or less dismisses on the first onStart.
     */
    private void countDown() {
        if (countDownSecond > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDownSecond--;
                    refreshTimeText();
                    countDown();
                }
            }, 1000);
        } else {
            // Dismisses before the callback, so the caller can show its next screen without this
            // dialog on top.
            this.dismiss();
            if (iCountDownFinish != null) {
                iCountDownFinish.onCountDownFinish();
            }
        }
    }

    private void refreshTimeText() {
        // Displays whole seconds with an "S" suffix, for example 5 becomes "5S".
        tv_time.setText(countDownSecond + "S");
    }

    /**
     * Keeps the seconds left and the type across a recreation. The finish callback belongs to the
     * screen that showed the dialog and is not kept.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("countDownSecond", countDownSecond);
        outState.putInt("type", type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending tick so no callback runs against a view that is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
