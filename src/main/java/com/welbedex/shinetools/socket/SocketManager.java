package com.welbedex.shinetools.socket;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bluetooth.BleManager;

import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.socket2.BleClient;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.HexUtils;
import com.welbedex.shinetools.socket2.ILocalClient;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

/**
 * What the setting screens use to talk to the device: connect, send Modbus requests
 * ({function, start, end or value}) or ready frames, and hear back through a ConnectHandler.
 * Connecting and sending show the loading dialog (not after onConectNoDialog, nor for the NoDialog
 * and NoRemind sends); the screens close it when their replies are in, a failure closes it here.
 * Over WiFi it uses the shared SocketClientUtil link; in Bluetooth mode (local debug mode 2) the
 * LocalManager client, whose link outlives the screens, so disconnecting only stops listening.
 */
public class SocketManager {
    private final Context context;
    private Schedulers schedulers;
    private SocketClientUtil client;
    private ILocalClient bleClient;
    private final ResponseListener bleListener = new ResponseListener() {
        @Override
        public void onSuccess(String id, byte[] msg) {
            schedulers.obtainMessage(3, HexUtils.bytesToHexString(msg)).sendToTarget();
            schedulers.obtainMessage(7, msg).sendToTarget();
        }

        @Override
        public void onFail(ErrorCode errorCode, String id) {
            schedulers.sendEmptyMessage(-1);
        }
    };
    private boolean connected;
    private boolean showDialog = true;

    public SocketManager(Context context) {
        this.context = context;
    }

    public void onConect(ConnectHandler connectHandler) {
        schedulers = new Schedulers(Looper.getMainLooper(), connectHandler, this);
    }

    public void onConectNoDialog(ConnectHandler connectHandler) {
        onConect(connectHandler);
        showDialog = false;
    }

    public void connectSocket() {
        showLoading();
        if (ModbusUtil.getLocalDebugMode() != 2) {
            client = SocketClientUtil.connectServer(schedulers);
            return;
        }
        bleClient = LocalManager.getClient();
        bleClient.addResponseListener(bleListener);
        if (bleClient.isConnected()) {
            schedulers.sendEmptyMessage(5);
            return;
        }
        // No search has handed a device on (an entry set Bluetooth mode and its search picked
        // none): there is no link to make, so the screen hears it as a failed send and offers to retry.
        if (BleManager.getInstance().getBleInfo() == null) {
            schedulers.sendEmptyMessage(-1);
            return;
        }
        // A link the Bluetooth search opened over BleService leaves the client unhooked from
        // BleManager's data: hook it as BleScanActivity does, or no reply reaches it.
        ((BleClient) bleClient).setBleDataCallBack();
        bleClient.connect(new ConnectCallback() {
            @Override
            protected void onStartConnect() {
            }

            @Override
            protected void onConnectSuccess() {
                schedulers.sendEmptyMessage(5);
            }

            @Override
            protected void onConnectFail() {
                schedulers.sendEmptyMessage(6);
            }

            @Override
            protected boolean isNeedHandleConnectFailDialog() {
                return true;
            }
        });
    }

    public void disConnectSocket() {
        SocketClientUtil.close(client);
        client = null;
        if (bleClient != null) {
            bleClient.removeResponseListener(bleListener);
            bleClient = null;
        }
    }

    public void sendMsg(int[] fun) {
        sendBytes(ModbusUtil.sendMsg(fun[0], fun[1], fun[2]));
    }

    public void sendMsgNoDialog(int[] fun) {
        sendBytesNoRemind(ModbusUtil.sendMsg(fun[0], fun[1], fun[2]));
    }

    /** A function 16 write of values to registers fun[1]..fun[2]. */
    public void sendMsgToServer10(int[] fun, int[] values) {
        sendBytes(ModbusUtil.sendMsg10(fun[0], fun[1], fun[2], values));
    }

    public void sendBytes(byte[] bytes) {
        showLoading();
        sendBytesNoRemind(bytes);
    }

    /** Sends a ready frame; without a connection the handler hears sendMsgFail. */
    public void sendBytesNoRemind(byte[] bytes) {
        if ((client == null && bleClient == null) || !connected) {
            if (schedulers != null) schedulers.sendEmptyMessage(-1);
            return;
        }
        if (bleClient != null) {
            bleClient.sendBytesMsg(SocketManager.class.getName(), bytes);
            schedulers.obtainMessage(2, HexUtils.bytesToHexString(bytes)).sendToTarget();
            return;
        }
        client.switchHandler(schedulers);
        client.sendMsg(bytes);
    }

    /** The TCP link, null over Bluetooth or before connecting. */
    public SocketClientUtil getSocketClient() {
        return client;
    }

    /** Tells the user the link dropped and offers to connect again. */
    public void showReconetedDialog() {
        if (context instanceof FragmentActivity) {
            MyControl.showTcpDisConnect((FragmentActivity) context, context.getString(R.string.disconnet_retry), () -> {
                disConnectSocket();
                connectSocket();
            });
        }
    }

    /** Called by Schedulers when the link comes up (true), fails or closes (false). */
    void onLinkEvent(boolean up) {
        connected = up;
        if (!up) Mydialog.Dismiss();
    }

    private void showLoading() {
        if (showDialog && context instanceof Activity) Mydialog.Show(context);
    }
}
