package com.welbedex.shinetools.utils.tcp;

import android.os.Handler;
import android.os.Message;

import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.socket2.BleClient;
import com.welbedex.shinetools.socket2.ConnectCallback;
import com.welbedex.shinetools.socket2.ErrorCode;
import com.welbedex.shinetools.socket2.HexUtils;
import com.welbedex.shinetools.socket2.ILocalClient;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.ResponseListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The TCP link to the device's access point, one shared connection. Its events reach the current
 * handler as messages: 5 connected, 6 connecting failed, 2 sent (obj the frame as hex),
 * 3 received (obj hex) then 7 received (obj the bytes), 4 closed, -1 sending failed (obj the reason).
 * In Bluetooth mode (local debug mode 2) the link is the app's BLE one (LocalManager's client), as
 * SocketManager takes it; that link outlives the screens, so closing only stops listening.
 */
public class SocketClientUtil {
    /** The device's own address; runs and tests point these settings at the loopback stand-in. */
    public static final String HOST_PROPERTY = "shinetools.device.host";
    public static final String PORT_PROPERTY = "shinetools.device.port";
    private static final String IP = "192.168.10.100";
    private static final int PORT = 5280;
    private static SocketClientUtil instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile Handler handler;
    private volatile Socket socket;
    private volatile ILocalClient bleClient;
    private final ResponseListener bleListener = new ResponseListener() {
        @Override
        public void onSuccess(String id, byte[] msg) {
            post(3, bytesToHexString(msg));
            post(7, msg);
        }

        @Override
        public void onFail(ErrorCode errorCode, String id) {
            post(-1, String.valueOf(errorCode));
        }
    };

    public static synchronized SocketClientUtil newInstance() {
        if (instance == null) {
            instance = new SocketClientUtil();
        }
        return instance;
    }

    /** Connects the shared link and reports to handler. */
    public static SocketClientUtil connectServer(Handler handler) {
        SocketClientUtil util = newInstance();
        util.connect(handler);
        return util;
    }

    public static void close(SocketClientUtil util) {
        if (util != null) {
            util.closeSocket();
        }
    }

    /** Sends the request {function, start, end or value}; returns the frame sent. */
    public static byte[] sendMsgToServer(SocketClientUtil util, int[] fun) {
        byte[] bytes = ModbusUtil.sendMsg(fun[0], fun[1], fun[2]);
        if (util != null) util.sendMsg(bytes);
        return bytes;
    }

    /** Sends a function 16 write of values to registers fun[1]..fun[2]; returns the frame sent. */
    public static byte[] sendMsgToServer10(SocketClientUtil util, int[] fun, int[] values) {
        byte[] bytes = ModbusUtil.sendMsg10(fun[0], fun[1], fun[2], values);
        if (util != null) util.sendMsg(bytes);
        return bytes;
    }

    public static String bytesToHexString(byte[] bytes) {
        return HexUtils.bytesToHexString(bytes);
    }

    /** The registers' unsigned values written one after another, e.g. one register 0x526C gives "21100". */
    public static String bytesToRegisterValueStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < bytes.length; i += 2) {
            sb.append((bytes[i] & 0xFF) << 8 | bytes[i + 1] & 0xFF);
        }
        return sb.toString();
    }

    public void switchHandler(Handler handler) {
        this.handler = handler;
    }

    public void connect(Handler handler) {
        this.handler = handler;
        if (ModbusUtil.getLocalDebugMode() == 2) {
            connectBle();
            return;
        }
        executor.execute(() -> {
            if (isConnected()) {
                post(5, null);
                return;
            }
            try {
                Socket s = new Socket();
                s.connect(new InetSocketAddress(System.getProperty(HOST_PROPERTY, IP),
                        Integer.getInteger(PORT_PROPERTY, PORT)), 10000);
                s.setTcpNoDelay(true);
                socket = s;
                startReading(s);
                post(5, null);
            } catch (IOException e) {
                post(6, e.getMessage());
            }
        });
    }

    /** The BLE link the search opened, hooked to BleManager's answers as SocketManager.connectSocket does. */
    private void connectBle() {
        bleClient = LocalManager.getClient();
        bleClient.addResponseListener(bleListener);
        if (bleClient.isConnected()) {
            post(5, null);
            return;
        }
        ((BleClient) bleClient).setBleDataCallBack();
        bleClient.connect(new ConnectCallback() {
            @Override
            protected void onStartConnect() {
            }

            @Override
            protected void onConnectSuccess() {
                post(5, null);
            }

            @Override
            protected void onConnectFail() {
                post(6, null);
            }
        });
    }

    public void sendMsg(byte[] bytes) {
        ILocalClient ble = bleClient;
        if (ble != null) {
            ble.sendBytesMsg(SocketClientUtil.class.getName(), bytes);
            post(2, bytesToHexString(bytes));
            return;
        }
        executor.execute(() -> {
            try {
                socket.getOutputStream().write(bytes);
                socket.getOutputStream().flush();
                post(2, bytesToHexString(bytes));
            } catch (Exception e) {
                post(-1, String.valueOf(e.getMessage()));
            }
        });
    }

    public void closeSocket() {
        ILocalClient ble = bleClient;
        bleClient = null;
        if (ble != null) {
            ble.removeResponseListener(bleListener);
            post(4, null);
        }
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            post(4, null);
        }
    }

    /** The link's socket, null once closed. */
    public Socket getSocket() {
        return socket;
    }

    private boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    /** Each read is one reply; the end of the stream closes the link. */
    private void startReading(Socket s) {
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                InputStream in = s.getInputStream();
                int n;
                while ((n = in.read(buffer)) != -1) {
                    byte[] bytes = Arrays.copyOf(buffer, n);
                    post(3, bytesToHexString(bytes));
                    post(7, bytes);
                }
            } catch (IOException ignored) {
                // closed
            }
            if (socket == s) closeSocket();
        }, "socket-client-read");
        reader.setDaemon(true);
        reader.start();
    }

    private void post(int what, Object obj) {
        Handler h = handler;
        if (h != null) {
            h.sendMessage(Message.obtain(h, what, obj));
        }
    }
}
