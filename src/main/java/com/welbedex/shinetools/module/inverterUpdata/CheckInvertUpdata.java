/*
 * Checks the datalogger's firmware before an inverter upgrade by sending one read request over the
 * shared local client and waiting for the reply with its own message id. datalogSupport connects
 * first when needed, and readDatalogVersion registers the listener and sends. The listener takes
 * the single matching reply, unregisters itself, pulls out the version and hands
 * callback.datalogVersion the verdict of isSupport. A failed connect or a failed request ends in
 * callback.closeSocket instead.
 */
package com.welbedex.shinetools.module.inverterUpdata;

import android.content.Context;
import android.text.TextUtils;

import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.ModBusFunUtils19;

/**
 * Reads the datalogger's firmware version (parameter 21) over the local link and tells whether it
 * is new enough to pass an inverter upgrade on.
 */
public class CheckInvertUpdata {

    /** The battery type last read; the upgrade error messages depend on it. */
    public static int bat_type;

    private final Context context;
    private final InverterCheckUpdataCallback callback;
    /**
     * The time suffix gives each instance its own id, so the listener skips replies to requests
     * sent by others on the same client.
     */
    private final String msgId = "check_invert_updata" + System.currentTimeMillis();

    public CheckInvertUpdata(Context context, InverterCheckUpdataCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Ends in callback.datalogVersion(supported, version) once the datalogger answers. */
    public void datalogSupport() {
        if (LocalManager.getClient().getConnectStatus() == ConnectStatus.CONNECTED) {
            readDatalogVersion();
            return;
        }
        LocalManager.getClient().connect(new ConnectCallback() {
            @Override
            public void onStartConnect() {
                DialogUtils.getInstance().showLoadingDialog(context);
            }

            @Override
            public void onConnectSuccess() {
                DialogUtils.getInstance().closeLoadingDialog();
                readDatalogVersion();
            }

            @Override
            public void onConnectFail() {
                DialogUtils.getInstance().closeLoadingDialog();
                callback.closeSocket();
            }
        });
    }

    private void readDatalogVersion() {
        DialogUtils.getInstance().showLoadingDialog(context);
        // The listener is added before the request is sent, so a fast reply cannot be missed.
        LocalManager.getClient().addResponseListener(listener);
        LocalManager.getClient().sendBytesMsg(msgId, ModBusFunUtils19.sendMsg(new int[]{21, 21}));
    }

    private final ResponseListener listener = new ResponseListener() {
        @Override
        public void onSuccess(String id, byte[] bytes) {
            if (!msgId.equals(id)) return;
            // finish runs first, so the loading dialog closes and the listener is removed whatever
            // the parse gives. Only one reply is handled.
            finish();
            String version = "";
            try {
                if (DatalogApUtil.checkData(bytes)) {
                    // The function code is read from byte 7 of the raw frame, before removePro is
                    // applied.
                    byte funcode = bytes[7];
                    byte[] data = DataLogApDataParseUtil.removePro(bytes);
                    if (data != null) {
                        DatalogResponBean bean = DataLogApDataParseUtil.paserData(funcode, DataLogApDataParseUtil.getDesBytes(data));
                        // A frame that fails checkData, a null body or any exception leaves
                        // version empty, and datalogVersion is still called with it.
                        version = versionOf(bean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.datalogVersion(isSupport(version), version);
        }

        @Override
        public void onFail(ErrorCode errorCode, String id) {
            if (!msgId.equals(id)) return;
            finish();
            callback.closeSocket();
        }
    };

    private void finish() {
        DialogUtils.getInstance().closeLoadingDialog();
        LocalManager.getClient().removeResponseListener(listener);
    }

    private static String versionOf(DatalogResponBean bean) {
        // Only a function code 25 reply carries the version, and any other gives an empty string.
        // Link modes 1 and 2 return a parameter list, which is searched for number 21; other modes
        // give a single value.
        if (bean.getFuncode() != 25) return "";
        if (1 == ModbusUtil.getLocalDebugMode() || 2 == ModbusUtil.getLocalDebugMode()) {
            for (DatalogResponBean.ParamBean p : bean.getParamBeanList()) {
                if (p.getNum() == 21 && !TextUtils.isEmpty(p.getValue())) return p.getValue();
            }
            return "";
        }
        return bean.getValueS();
    }

    /** The lowest datalogger firmware each link mode takes upgrades through (numeric order, part by part). */
    static boolean isSupport(String version) {
        String least = "1.7.0.5";
        if (1 == ModbusUtil.getLocalDebugMode()) {
            least = "16".equals(ModbusUtil.getWifiType()) ? "3.1.0.6" : "3.0.0.6";
        } else if (2 == ModbusUtil.getLocalDebugMode()) {
            least = "3.2.0.3";
        }
        return CommenUtils.compareVersion(least, version) <= 0;
    }

}
