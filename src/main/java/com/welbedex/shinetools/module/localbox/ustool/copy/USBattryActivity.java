/*
 * Shows battery readings for a device reached over the shared LocalManager socket client. On start
 * it sends one Modbus read for input registers 3125–3249, connecting first if needed. The
 * registered response listener parses the matching reply into mBean and refreshes the screen. A
 * sticky MaxDataBean from EventBus can also replace mBean and trigger the same refresh. refreshUI
 * fills the value, error and warning text views, sets the status label, and restarts a wave
 * animation whose color follows the BMS status.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.DemoBase;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.modbusbox.bean.ToolStorageDataBean;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.widget.WaveHelper;
import com.welbedex.shinetools.widget.WaveView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class USBattryActivity extends DemoBase {

    //Modbus 发送id
    private static final String US_BATTERY_READ_SEND_ID = "us_battery_read_send_id";

    @BindView(R.id.waveview)
    WaveView mWaveview;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvStatus)
    TextView mTvStatus;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.tvErrCode)
    TextView mTvErrCode;
    @BindView(R.id.tvWarnCode)
    TextView mTvWarnCode;

    @BindView(R.id.tvBus)
    TextView mTvBus;
    @BindView(R.id.tvCurrent)
    TextView mTvCurrent;
    @BindView(R.id.tvSOC)
    TextView mTvSOC;
    @BindView(R.id.tvTemp)
    TextView mTvTemp;
    @BindView(R.id.tvCV)
    TextView mTvCV;





    /**
     * Shared by the socket reply path and the EventBus path; whichever arrives last decides what
     * is shown.
     */
    private MaxDataBean mBean;

    /**
     * Replaced on every refresh and paused or resumed with the activity lifecycle; at most one
     * helper is referenced at a time.
     */
    private WaveHelper waveHelper;


    //输入寄存器 3125 - 3249
    private int[][] funs = new int[][]{
            {4, 3125, 3249}
    };
    /**
     * Selects the status label source: the BDC status when true, the BMS status otherwise.
     */
    private boolean isTlxhus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_us_battry);
        ButterKnife.bind(this);
        initString();
        // Registering delivers any stored sticky MaxDataBean at once, so mBean may already be set
        // before the null check below.
        EventBus.getDefault().register(this);

        // Keeps a bean delivered during registration and creates an empty one only when none
        // arrived.
        if (mBean == null) {
            mBean = new MaxDataBean();
        }
        isTlxhus = getIntent().getBooleanExtra("isTlxhus", false);

        // Only selecting btnBDC1 does anything: it resets mBDC to 0 and sends a fresh read.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.btnBDC1) {
                mBDC = 0;
                getData();
            }
        });

        // Reads right away on an open connection; otherwise connectSocket reads after a successful
        // connect.
        if (LocalManager.getClient().getConnectStatus() == ConnectStatus.CONNECTED) {
            getData();
        } else {
            connectSocket();
        }
        // The client is shared across screens, so the listener is added here and removed in
        // onDestroy.
        LocalManager.getClient().addResponseListener(responseListener);
    }


    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String id, byte[] message) {
            // Replies are matched by send id, so replies to other screens' requests on the same
            // client are ignored.
            if (US_BATTERY_READ_SEND_ID.equals(id)) {
                DialogUtils.getInstance().closeLoadingDialog();
                if (ModbusUtil.checkModbus(message)) {
                    toast(R.string.all_success);
                    // Runs only after checkModbus accepts the frame, so the parser never sees a
                    // reply that failed that check.
                    RegisterParseUtil.parseInput3125T3249(mBean, message);
                    refreshUI();
                } else {
                    toast(R.string.all_failed);
                }
            }

        }

        @Override
        public void onFail(ErrorCode errorCode, String id) {
            if (US_BATTERY_READ_SEND_ID.equals(id)) {
                DialogUtils.getInstance().closeLoadingDialog();
                // On a closed channel a dialog offers to reconnect. A timeout only shows a failure
                // toast, and any other error just closes the loading dialog.
                if (errorCode == ErrorCode.CHANNEL_CLOSED) {
                    MyControl.showTcpDisConnect(USBattryActivity.this, getString(R.string.disconnet_retry), () -> connectSocket());
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT) {
                    toast(R.string.all_failed);
                } else if (errorCode == ErrorCode.RESPONSE_TIMEOUT_MORE_THAN_2_TIMES) {
                }
            }
        }
    };

    /**
     * Function code 4 is the Modbus read of input registers; the range comes from the single row
     * of funs. The loading dialog stays open until the response listener's success or failure path
     * closes it.
     */
    private void getData() {
        byte[] bytes = ModbusUtil.sendMsg(funs[0][0], funs[0][1], funs[0][2]);
        DialogUtils.getInstance().showLoadingDialog(this);
        LocalManager.getClient().sendBytesMsg(US_BATTERY_READ_SEND_ID, bytes);
    }

    /**
     * On a successful connect this reads at once. A failed connect only closes the dialog and
     * sends nothing.
     */
    private void connectSocket() {
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(USBattryActivity.this);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                getData();
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Without this, the shared client would keep calling back into a destroyed activity.
        LocalManager.getClient().removeResponseListener(responseListener);
    }


    /**
     * Runs on the main thread because it touches views. Being sticky, it also receives the last
     * MaxDataBean posted before this activity registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMin(MaxDataBean bean) {
        this.mBean = bean;
        refreshUI();
    }


    private int mBDC = 0;

    /**
     * Every status value leaves mBDC at 0, so the refresh goes through refreshUIBDC1. Any status
     * other than 1 or 2, for example 0 or 3, also passes the radio group to
     * CommenUtils.showAllView.
     */
    private void refreshUI() {
        int status = mBean.getBdcStatus();
        if (status == 1) {
            mBDC = 0;
        } else if (status == 2) {
            mBDC = 0;
        } else if (status == 3) {
            mBDC = 0;
            CommenUtils.showAllView(mRadioGroup);
        } else {
            mBDC = 0;
            CommenUtils.showAllView(mRadioGroup);
        }
        if (mBDC == 1) {
            refreshUIBDC2();
        } else {
            refreshUIBDC1();
        }
    }

    /**
     * Fills the screen from the first set of storage fields; refreshUIBDC2 does the same from the
     * fields ending in 02.
     */
    private void refreshUIBDC1() {
        ToolStorageDataBean storage = mBean.getStorageBeen();
        mTvBus.setText(String.valueOf(storage.getvBms()));
        mTvCurrent.setText(String.valueOf(storage.getaBms()));
        mTvSOC.setText(storage.getSoc());
        mTvTemp.setText(String.valueOf(storage.getTempBms()));
        mTvCV.setText(String.valueOf(storage.getvCV()));

        int bmsErrorCode = storage.getBmsError();
        int bmsWarnCode = storage.getBmsWarm();
        // Zero shows the no-fault text. Codes below 200 are shifted up by 99 and codes from 200
        // upward are shown as is: 5 displays as 104 and 230 displays as 230. Warnings are treated
        // the same way.
        if (bmsErrorCode == 0) {
            mTvErrCode.setText(R.string.m351无故障信息);
        } else {
            int err = bmsErrorCode < 200 ? bmsErrorCode + 99 : bmsErrorCode;
            mTvErrCode.setText(String.valueOf(err));
        }

        if (bmsWarnCode == 0) {
            mTvWarnCode.setText(R.string.m352无警告信息);
        } else {
            int warn = bmsWarnCode < 200 ? bmsWarnCode + 99 : bmsWarnCode;
            mTvWarnCode.setText(String.valueOf(warn));
        }
        int bmsStatus = storage.getBmsStatus();

        int statusBDC = storage.getStatusBDC();
        // The label may come from the BDC status, but the wave color below is always taken from
        // the BMS status.
        if (isTlxhus) {
            mTvStatus.setText(getTextByBdcStatus(statusBDC));
        } else {
            mTvStatus.setText(getTextByStatus(bmsStatus));
        }

        // BMS status 1 gives the charge color, 2 the discharge color, and any other value, 0
        // included, the standby color.
        int colorId = -1;
        if (bmsStatus == 1) {
            colorId = R.color.wave_charge;//充电
        } else if (bmsStatus == 2) {
            colorId = R.color.wave_discharge;//放电
        } else {
            colorId = R.color.oss_status_oprating;//待机
        }

        if (colorId != -1)
            mWaveview.setWaveColor(ContextCompat.getColor(mContext, colorId), ContextCompat.getColor(mContext, colorId));
        // Cancels the current helper before replacing it, so the helper being dropped does not
        // stay started.
        if (waveHelper != null) {
            waveHelper.cancel();
        }
        waveHelper = new WaveHelper(mWaveview, 100, 100);
        waveHelper.start();


    }

    private void refreshUIBDC2() {

        ToolStorageDataBean storage = mBean.getStorageBeen();
        mTvBus.setText(String.valueOf(storage.getvBms02()));
        mTvCurrent.setText(String.valueOf(storage.getaBms02()));
        mTvSOC.setText(storage.getSoc02());
        mTvTemp.setText(String.valueOf(storage.getTempBms02()));
        mTvCV.setText(String.valueOf(storage.getvCV02()));

        int bmsErrorCode = storage.getBmsError02();
        int bmsWarnCode = storage.getBmsWarm02();
        if (bmsErrorCode == 0) {
            mTvErrCode.setText(R.string.m351无故障信息);
        } else {
            int err = bmsErrorCode < 200 ? bmsErrorCode + 99 : bmsErrorCode;
            mTvErrCode.setText(String.valueOf(err));
        }

        if (bmsWarnCode == 0) {
            mTvWarnCode.setText(R.string.m352无警告信息);
        } else {
            int warn = bmsWarnCode < 200 ? bmsWarnCode + 99 : bmsWarnCode;
            mTvWarnCode.setText(String.valueOf(warn));
        }
        // This path always labels by BMS status, whatever isTlxhus holds.
        int bmsStatus = storage.getBmsStatus02();
        mTvStatus.setText(getTextByStatus(bmsStatus));

        int colorId = -1;
        if (bmsStatus == 1) {
            colorId = R.color.wave_charge;//充电
        } else if (bmsStatus == 2) {
            colorId = R.color.wave_discharge;//放电
        } else {
            colorId = R.color.oss_status_oprating;//待机
        }

        if (colorId != -1)
            mWaveview.setWaveColor(ContextCompat.getColor(mContext, colorId), ContextCompat.getColor(mContext, colorId));
        if (waveHelper != null) {
            waveHelper.cancel();
        }
        waveHelper = new WaveHelper(mWaveview, 100, 100);
        waveHelper.start();
    }


    /**
     * Unknown codes fall back to the number as text, so 5 shows as "5".
     */
    public String getTextByStatus(int status) {
        String result = String.valueOf(status);
        switch (status) {
            case 2:
                result = getString(R.string.all_Discharge);
                break;
            case 1:
                result = getString(R.string.all_Charge);
                break;
            case 0:
                result = getString(R.string.all_Standby);
                break;
        }
        return result;
    }

    /**
     * Any value outside 0–3 shows as Fault through the default branch, so 7 shows as Fault and
     * never as "7".
     */
    public String getTextByBdcStatus(int status) {
        String result = String.valueOf(status);
        switch (status) {
            case 0:
                result = getString(R.string.all_Waiting);// 等待 Waiting
                break;
            case 1:
                result = getString(R.string.all_Normal);//正常 normal
                break;
            case 2:
                result = getString(R.string.all_Fault);//故障 Fault
                break;
            case 3:
                result = getString(R.string.m226升级中);//升级中 Upgrading
                break;
            default:
                result = getString(R.string.all_Fault);//故障 Fault
                break;
        }
        return result;
    }

    /**
     * Runs right after binding, before any data arrives, to show a blue wave until the first
     * refresh recolors it.
     */
    private void initString() {
        mTvTitle.setText(R.string.m电池参数);

        mWaveview.setWaterLevelRatio(0.79f);
        mWaveview.setAmplitudeRatio(0.2f);
        mWaveview.setWaveLengthRatio(0.5f);
        mWaveview.setWaveColor(ContextCompat.getColor(mContext, R.color.wave_blue),
                ContextCompat.getColor(mContext, R.color.wave_blue));
        waveHelper = new WaveHelper(mWaveview,100, 100);
        waveHelper.start();
    }

    /**
     * Only ivLeft has an effect, closing the screen; a click on vErr matches a case that does
     * nothing.
     */
    @OnClick({R.id.ivLeft, R.id.vErr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.vErr:
                break;
            default:
        }
    }

    /**
     * Pauses the wave while the screen is hidden; onResume starts the same helper again rather
     * than creating a new one.
     */
    @Override
    public void onStop() {
        if (waveHelper != null) {
            waveHelper.cancel();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waveHelper != null) {
            waveHelper.start();
        }
    }
}
