/*
 * Lets the user pick a start and end time for one time period and writes it to the device over a
 * socket. The period bean arrives in the intent from start(), and initData builds the fixed write
 * header funSet from the bean's position. Tapping the value opens SelectTimeActivity, and its
 * result is copied into the same bean. Saving checks the bean, opens a connection and packs the
 * two times into registerValues. mHandlerW sends them once the connection reports ready, and after
 * a good reply it posts the bean on EventBus and closes the screen.
 */
package com.welbedex.shinetools.module.localbox.dryworkmode;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.module.localbox.dryworkmode.bean.DryTimeListBean;
import com.welbedex.shinetools.utils.ActivityBridge;
import com.welbedex.shinetools.utils.BtnDelayUtil;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * description :设置时段
 */
public class AddTimePeriodActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_time_period_value)
    TextView tvTimePeriodValue;
    @BindView(R.id.bt_save)
    TextView btSave;


    /**
     * Extra key shared by start() and initData(); the bean travels under it as a Serializable and
     * is cast back on read.
     */
    private static final String KEY_TIME_PERIOD = "key_time_period";
    private DryTimeListBean.TimePeriodBean timePeriodBean;

    private SocketClientUtil mClientUtilW;
    private byte[] sendBytes;
    /**
     * Start and end time, each packed with the hour in the high byte and the minute in the low
     * byte; createRegisterValues fills them before the write is sent.
     */
    private int[] registerValues = {0x0000, 0x0000};
    /**
     * Write header built once in initData: 0x10 followed by the start-time and end-time values of
     * the bean's position.
     */
    private int[] funSet;
    /**
     * Runs on the main looper, so messages from the socket client are handled on the UI thread,
     * and only after set() has returned.
     */
    Handler mHandlerW = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 连接建立，开始写入
                case 5:
                    BtnDelayUtil
                            .sendMessageWrite(this);
                    // registerValues is already filled here, because set() fills it before
                    // returning and this handler runs after it on the same thread.
                    sendBytes = SocketClientUtil.sendMsgToServer10(
                            mClientUtilW, funSet, registerValues);
                    LogUtil.i("发送写入：" + SocketClientUtil.bytesToHexString(sendBytes));

                    break;
                // 收到写入响应
                case 7:
                    BtnDelayUtil.receiveMessage(this);
                    // Whatever the result, a parse exception included, the finally block closes
                    // the write socket and hides the progress dialog, so each save opens a fresh
                    // connection.
                    try {
                        byte[] bytes = (byte[]) msg.obj;
                        if (MaxUtil.checkReceiverFull10(bytes)) {
                            toast(R.string.all_success);
                            // The edited bean is posted on the default EventBus only after a good
                            // reply, and only then does the screen close.
                            EventBus.getDefault().post(timePeriodBean);
                            finish();
                        } else {
                            toast(R.string.all_failed);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        SocketClientUtil.close(mClientUtilW);

                        Mydialog.Dismiss();
                    }

                    break;
            }
        }
    };


    /**
     * Entry point; initData reads the bean passed here back from the intent and uses its position,
     * so it must be supplied.
     */
    public static void start(Context context, DryTimeListBean.TimePeriodBean timePeriodBean) {
        Intent intent = new Intent(context, AddTimePeriodActivity.class);
        intent.putExtra(KEY_TIME_PERIOD, timePeriodBean);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        initToobar(toolbar);
        tvTitle.setText(R.string.android_key2804);
        tvTimePeriodValue.setOnClickListener(this);
        btSave.setOnClickListener(this);
    }

    private void refreshUi() {
        String timePeriodStr = timePeriodBean.getTimePeriodStr();
        tvTimePeriodValue.setText(timePeriodStr);
    }

    @Override
    public void onClick(View v) {
        if (v == tvTimePeriodValue) {
            // Only the four time fields are copied onto the existing bean, so its other fields
            // stay as they were, the position behind funSet included.
            ActivityBridge.startActivity(this,SelectTimeActivity.getStartIntent(this,timePeriodBean.getTimePeriodStr()),new ActivityBridge.OnActivityForResult() {
                @Override
                public void onActivityForResult(Context context, int resultCode, Intent data) {
                    if (resultCode == RESULT_OK) {
                        String selectTime = data.getStringExtra("key_select_time");
                        DryTimeListBean.TimePeriodBean selectTimePeriodBean = DryTimeListBean.TimePeriodBean.convert(selectTime);
                        timePeriodBean.setStartHour(selectTimePeriodBean.getStartHour());
                        timePeriodBean.setStartMinute(selectTimePeriodBean.getStartMinute());
                        timePeriodBean.setEndHour(selectTimePeriodBean.getEndHour());
                        timePeriodBean.setEndMinute(selectTimePeriodBean.getEndMinute());
                        refreshUi();
                    }
                }
            });
        } else if (v == btSave) {
            set();
        }
    }

    /**
     * An invalid bean shows a toast and nothing is sent. The connection is requested before the
     * values are packed; this works because the ready message is handled on the main thread after
     * this method returns.
     */
    private void set() {
        if (timePeriodBean.isValid()) {
            connectServerWrite();
            createRegisterValues();
        } else {
            toast(R.string.time_period_not_set_zero);
        }
    }

    /**
     * Expects getTimePeriodStr() in the form HH:MM-HH:MM, and anything else throws. Example:
     * 08:30-17:45 gives (8<<8)+30 = 2078 (0x081E) and (17<<8)+45 = 4397 (0x112D).
     */
    private void createRegisterValues() {
        String timePeriodStr = timePeriodBean.getTimePeriodStr();
        String[] splitTimes = timePeriodStr.split("-");
        String[] startTimes = splitTimes[0].split(":");
        String[] endTimes = splitTimes[1].split(":");
        int startHour = Integer.parseInt(startTimes[0]);
        int startMinute = Integer.parseInt(startTimes[1]);
        int endHour = Integer.parseInt(endTimes[0]);
        int endMinute = Integer.parseInt(endTimes[1]);
        registerValues[0] = (startHour << 8) + startMinute;
        registerValues[1] = (endHour << 8) + endMinute;
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_add_time_period;
    }

    @Override
    protected void initData() {
        timePeriodBean = (DryTimeListBean.TimePeriodBean) getIntent().getSerializableExtra(KEY_TIME_PERIOD);
        funSet = new int[]{0x10,timePeriodBean.getPosition().getStartTimeFun(),timePeriodBean.getPosition().getEndTimeFun()};
        // An invalid bean leaves the text view as the layout set it.
        if (timePeriodBean.isValid()) {
            refreshUi();
        }
    }

    /**
     * 建立Socket Write 连接
     */
    private void connectServerWrite() {
        // The progress dialog shown here is dismissed in the reply branch of mHandlerW.
        Mydialog.Show(mContext);
        mClientUtilW = SocketClientUtil.connectServer(mHandlerW);
    }

}
