/*
 * Each message code maps to one ConnectHandler call. Codes 5, 6, 4 and -1 first report link state
 * to SocketManager.onLinkEvent, so its connected flag and loading dialog are settled before the
 * screen reacts. Unknown codes are dropped.
 */
package com.welbedex.shinetools.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * Turns the link's messages (see SocketClientUtil) into ConnectHandler calls on the given looper.
 */
public class Schedulers extends Handler {
    private final ConnectHandler connectHandler;
    private final SocketManager manager;

    public Schedulers(Looper looper, ConnectHandler connectHandler, SocketManager manager) {
        super(looper);
        this.connectHandler = connectHandler;
        this.manager = manager;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // A null handler drops every message, link events included, so the manager's connected
        // flag then stays as it was.
        if (connectHandler == null) return;
        switch (msg.what) {
            // Code 5 is the link coming up; connected is set first, so sends made from
            // connectSuccess are not refused.
            case 5:
                manager.onLinkEvent(true);
                connectHandler.connectSuccess();
                break;
            case 6:
                manager.onLinkEvent(false);
                connectHandler.connectFail();
                break;
            // Codes 2 and 3 carry hex text in obj, while code 7 carries the raw reply bytes.
            case 2:
                connectHandler.sendMessage((String) msg.obj);
                break;
            case 3:
                connectHandler.receiveMessage((String) msg.obj);
                break;
            case 7:
                connectHandler.receveByteMessage((byte[]) msg.obj);
                break;
            case 4:
                manager.onLinkEvent(false);
                connectHandler.socketClose();
                break;
            case -1:
                manager.onLinkEvent(false);
                connectHandler.sendMsgFail();
                break;
            default:
                break;
        }
    }
}
