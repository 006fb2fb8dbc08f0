/*
 * A TCP client for a device at a fixed address that sends one request and reads one reply at a
 * time. connect and every send run as tasks on one worker thread, so a send queued after connect
 * runs once the connection attempt has finished, and sends run in the order they were queued.
 * Connection events and replies are posted to the main thread, to the ConnectCallback and to the
 * registered listeners. Two read timeouts in a row close the socket and show a dialog. When the
 * peer closes its stream, the client reconnects and resends once.
 */
package com.welbedex.shinetools.socket2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.utils.DialogUtils;
import com.welbedex.shinetools.utils.MyControl;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.TextParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WifiClient implements ILocalClient {
    private static final String IP = "192.168.10.100";
    private static final int PORT = 5280;

    /**
     * One worker thread serializes all socket use, so a reply cannot be read by two requests at
     * once.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    private ConnectStatus connectStatus;
    private Handler mainHandler;
    private Socket socket;
    /**
     * Copy-on-write lets a listener remove itself while the main thread is iterating the list,
     * without ConcurrentModificationException.
     */
    private List<ResponseListener> responseListenerList = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Read timeout in milliseconds; restored after any call that sets its own timeout.
     */
    private static final int RESPONSE_TIME_OUT = 5000;
    /**
     * Consecutive read timeouts; changed on the main thread and reset by a successful reply or by
     * close.
     */
    private int timeOutCount=0;

    public WifiClient() {
        connectStatus = ConnectStatus.INIT;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void addResponseListener(ResponseListener responseListener) {
        if (!responseListenerList.contains(responseListener)) {
            responseListenerList.add(responseListener);
        }
    }

    @Override
    public void removeResponseListener(ResponseListener responseListener) {
        responseListenerList.remove(responseListener);
    }

    @Override
    public ConnectStatus getConnectStatus() {
        return connectStatus;
    }

    @Override
    public boolean isConnected() {
        return connectStatus == ConnectStatus.CONNECTED;
    }

    /**
     * 连接
     */
    @Override
    public void connect(final ConnectCallback connectCallback) {
        // When already connected, the callback is not invoked at all. connectStatus changes only
        // after a main-thread post, so a second call made during connecting still queues an
        // attempt, which the isConnect check then turns into a plain CONNECTED report.
        if (connectStatus == ConnectStatus.CONNECTED) {
            return;
        }
        dispatchConnectEvent(connectCallback, ConnectStatus.CONNECTING);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checks the socket itself rather than connectStatus, because the status lags
                    // behind by a main-thread post.
                    if (isConnect()) {
                        dispatchConnectEvent(connectCallback, ConnectStatus.CONNECTED);
                        return;
                    }
                    LocalManager.log("开始连接");
                    socket = new Socket();
                    // Connection attempt times out after 10000 ms; any failure lands in the catch
                    // below.
                    socket.connect(new InetSocketAddress(System.getProperty("shinetools.device.host", IP),
                            Integer.getInteger("shinetools.device.port", PORT)), 10000);
                    // From now on a blocking read throws SocketTimeoutException after 5000 ms.
                    socket.setSoTimeout(RESPONSE_TIME_OUT);
                    // Turns off Nagle batching so short command frames are sent at once.
                    socket.setTcpNoDelay(true);
                    LocalManager.log("连接成功");
                    dispatchConnectEvent(connectCallback, ConnectStatus.CONNECTED);
                } catch (Exception e) {
                    LocalManager.log("连接失败，原因:" + e.getClass().getName() + "," + e.getMessage());
                    dispatchConnectEvent(connectCallback, ConnectStatus.DISCONNECTED);
                    // The wifi prompt appears only when the callback reports that it will not
                    // handle the failure itself.
                    if (!connectCallback.isNeedHandleConnectFailDialog()) {
                        showToOpenWifiDialog();
                    }
                }
            }
        });
    }


    /**
     * 提升打开wifi
     */
    private void showToOpenWifiDialog() {
        Activity topActivity = Foreground.getInstance().getTopActivity();
        // Any other top activity, or none, means no prompt is shown.
        if (topActivity instanceof FragmentActivity) {
            //提示用户去打开wifi
            MyControl.showJumpWifiSet((FragmentActivity) topActivity);
        }
    }

    @Override
    public void sendBytesMsg(String identifier, byte[] content) {
        // A null timeout keeps whatever read timeout the socket already has.
        sendBytesMsg(identifier, content, null);
    }

    @Override
    public void sendBytesMsg(final String identifier, final byte[] content, final Integer timeOut) {
        sendBytesMsg(identifier, content, timeOut, false);
    }

    private void sendBytesMsg(final String identifier, final byte[] content, final Integer timeOut, final boolean retried) {
        // An empty identifier only closes the loading dialog; the message is still sent.
        if (TextUtils.isEmpty(identifier)) {
            DialogUtils.getInstance().closeLoadingDialog();
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A socket that was never connected is null here, so this throws and the outer
                    // catch reports CHANNEL_CLOSED.
                    InputStream host2IpadInputStream = socket.getInputStream();
                    // Drops bytes already waiting, such as a late reply to an earlier timed-out
                    // request, so they are not taken as this request's reply.
                    int available = host2IpadInputStream.available();
                    if (available > 0) {
                        byte[] available_bytes = new byte[available];
                        host2IpadInputStream.read(available_bytes);
                        LocalManager.log("无效消息-响应超时返回的消息[" + HexUtils.bytesToHexString(available_bytes) + "]");
                    }

                    LocalManager.log("开始发送消息: 标识[" + identifier + "],消息[" + HexUtils.bytesToHexString(content) + "]");
                    OutputStream ipad2HostOutputStream = socket.getOutputStream();
                    ipad2HostOutputStream.write(content);
                    ipad2HostOutputStream.flush();
                    LocalManager.log("成功发送消息: 标识[" + identifier + "],消息[" + HexUtils.bytesToHexString(content) + "]");
                    // The custom timeout covers only the read below; the finally block puts the
                    // default back.
                    if (timeOut != null) {
                        socket.setSoTimeout(timeOut);
                        LocalManager.log("超时时间设置成功：" + socket.getSoTimeout());
                    }
                    // The reply is whatever one read returns, up to 1024 bytes; a 20-byte answer
                    // gives readSize 20.
                    byte[] receiveNeedBytes = new byte[1024];
                    int readSize;
                    try {
                        readSize = host2IpadInputStream.read(receiveNeedBytes);
                    } catch (SocketTimeoutException e) {
                        // The count is kept on the main thread. The first timeout sends
                        // RESPONSE_TIMEOUT. If the next request also times out, the count reaches
                        // 2, listeners get RESPONSE_TIMEOUT_MORE_THAN_2_TIMES, and the socket is
                        // closed with a dialog shown.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                timeOutCount++;
                                if (timeOutCount > 1) {
                                    for (ResponseListener responseListener : responseListenerList) {
                                        responseListener.onFail(ErrorCode.RESPONSE_TIMEOUT_MORE_THAN_2_TIMES, identifier);
                                    }
                                    close();
                                    showFetchDataTimeOutDialog();
                                } else {
                                    for (ResponseListener responseListener : responseListenerList) {
                                        responseListener.onFail(ErrorCode.RESPONSE_TIMEOUT, identifier);
                                    }
                                }
                            }
                        });
                        LocalManager.log("响应超时:标识[" + identifier + "]" + "原因:"
                                + "["
                                + e.getClass().getName()
                                + ","
                                + e.getMessage()
                                + "]");
                        // Returning here still runs the finally block, so a custom timeout is
                        // reset.
                        return;
                    }
                    // -1 means the peer closed its output: reconnect and resend the same request once.
                    if (readSize == -1) {//连接通道破坏了或者断开了
                        LocalManager.log("响应失败:标识[" + identifier + "],原因[服务端Socket已关闭输出流]");
                        // The resend carries retried=true, so a second closed stream reports
                        // CHANNEL_CLOSED instead of reconnecting again.
                        if (retried) {
                            exceptionClose(identifier);
                        } else {
                            retry(identifier, content, timeOut);
                        }
                        return;
                    }
                    // Copies exactly the bytes that were read, so listeners never see the unused
                    // tail of the 1024-byte buffer.
                    byte[] receivedBytes = new byte[readSize];
                    System.arraycopy(receiveNeedBytes, 0, receivedBytes, 0, readSize);
                    LocalManager.log("响应的消息: 标识[" + identifier + "],消息[" + HexUtils.bytesToHexString(receivedBytes) + "]");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A reply breaks the timeout streak, so only back-to-back timeouts
                            // close the connection.
                            timeOutCount=0;
                            for (ResponseListener responseListener : responseListenerList) {
                                responseListener.onSuccess(identifier, receivedBytes);
                            }
                        }
                    });
                } catch (Exception e) {
                    LocalManager.log("发送失败，标识[" + identifier + "],原因[" + e.getClass().getName() + "," + e.getMessage() + "]");
                    // Any other failure, such as a write error or a null socket, closes the socket
                    // and reports CHANNEL_CLOSED.
                    exceptionClose(identifier);
                } finally {
                    // The null check covers a socket that was never created. On a closed socket
                    // setSoTimeout throws SocketException, which is caught here.
                    if (timeOut != null && socket != null) {
                        try {
                            socket.setSoTimeout(RESPONSE_TIME_OUT);
                            LocalManager.log("超时时间设置成功：" + socket.getSoTimeout());
                        } catch (SocketException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 通道被关闭了
     * 需要重新建立通道，然后再次发送消息
     */
    private void retry(final String identifier, final byte[] content, final Integer timeOut) {
        // Runs on the worker thread. connect queues its attempt behind the current task, and a
        // successful reconnect queues the resend behind that attempt.
        close();
        connect(new ConnectCallback() {
            @Override
            protected void onConnectSuccess() {
                sendBytesMsg(identifier, content, timeOut, true);
            }

            @Override
            protected void onConnectFail() {
                exceptionClose(identifier);
            }

            @Override
            protected void onStartConnect() {

            }
        });
    }

    /**
     * 超时次数大于1次，提示用户
     */
    private void showFetchDataTimeOutDialog() {
        Activity topActivity = Foreground.getInstance().getTopActivity();
        if (topActivity instanceof FragmentActivity){
            // Centered text at 75% of the width, with an OK button that has no extra action.
            new CircleDialog.Builder()
                    .configText(new ConfigText() {
                        @Override
                        public void onConfig(TextParams params) {
                            params.gravity = Gravity.CENTER;
                        }
                    }).setWidth(0.75f)
                    .setTitle(topActivity.getString(R.string.温馨提示))
                    .setText(topActivity.getString(R.string.fetch_data_timeout_tips))
                    .setPositive(topActivity.getString(R.string.all_ok), null)
                    .show(((FragmentActivity) topActivity).getSupportFragmentManager());
        }
    }

    /**
     * 异常关闭资源
     */
    private void exceptionClose(final String identifier) {
        // May run on the worker thread; only the listener notification is moved to the main
        // thread.
        close();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ResponseListener responseListener : responseListenerList) {
                    responseListener.onFail(ErrorCode.CHANNEL_CLOSED, identifier);
                }
            }
        });
    }

    @Override
    public void close() {
        // The status is set here directly, not through a main-thread post, so it changes at once
        // on the calling thread.
        timeOutCount=0;
        // The socket reference is kept after closing; isConnect then returns false because
        // isClosed is true.
        if (isConnect()) {
            try {
                socket.close();
                LocalManager.log("关闭连接");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        connectStatus = ConnectStatus.DISCONNECTED;
    }

    /**
     * 分发连接事件
     */
    private void dispatchConnectEvent(final ConnectCallback connectCallback, final ConnectStatus status) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The status is updated even when there is no callback, for example on the early
                // CONNECTING dispatch.
                connectStatus = status;
                if (connectCallback == null) {
                    return;
                }
                switch (status) {
                    case CONNECTING:
                        connectCallback.onStartConnect();
                        break;
                    case CONNECTED:
                        connectCallback.onConnectSuccess();
                        break;
                    case DISCONNECTED:
                        connectCallback.onConnectFail();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 判断当前socket 是否连接
     */
    private boolean isConnect() {
        // Socket.isConnected stays true after close(), so the isClosed check is what detects a
        // closed socket.
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    @Override
    public void destroy() {
        // Clearing the listeners also silences results that are already posted, because each
        // posted runnable reads the list when it runs.
        close();
        responseListenerList.clear();
    }
}
