package com.welbedex.shinetools.socket;

import android.content.Context;
import android.os.Looper;

import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

/**
 * What the setting screens use to talk to the device: connect, send Modbus requests
 * ({function, start, end or value}) or ready frames, and hear back through a ConnectHandler.
 */
public class SocketManager {
    private final Context context;
    private Schedulers schedulers;
    private SocketClientUtil client;
    private boolean connected;

    public SocketManager(Context context) {
        this.context = context;
    }

    public void onConect(ConnectHandler connectHandler) {
        schedulers = new Schedulers(Looper.getMainLooper(), connectHandler, this);
    }

    public void onConectNoDialog(ConnectHandler connectHandler) {
        onConect(connectHandler);
    }

    public void connectSocket() {
        client = SocketClientUtil.connectServer(schedulers);
    }

    public void disConnectSocket() {
        SocketClientUtil.close(client);
        client = null;
    }

    public void sendMsg(int[] fun) {
        sendBytes(ModbusUtil.sendMsg(fun[0], fun[1], fun[2]));
    }

    public void sendMsgNoDialog(int[] fun) {
        sendMsg(fun);
    }

    /** A function 16 write of values to registers fun[1]..fun[2]. */
    public void sendMsgToServer10(int[] fun, int[] values) {
        sendBytes(ModbusUtil.sendMsg10(fun[0], fun[1], fun[2], values));
    }

    /** Sends a ready frame; without a connection the handler hears sendMsgFail. */
    public void sendBytes(byte[] bytes) {
        if (client == null || !connected) {
            if (schedulers != null) schedulers.sendEmptyMessage(-1);
            return;
        }
        client.switchHandler(schedulers);
        client.sendMsg(bytes);
    }

    public void sendBytesNoRemind(byte[] bytes) {
        sendBytes(bytes);
    }

    void onLinkEvent(boolean up) {
        connected = up;
    }
}
