/*
 * Local client over Bluetooth LE. connect() hands a callback to the BleManager singleton, and the
 * result comes back through dispatchConnectEvent, which updates connectStatus and notifies the
 * caller's ConnectCallback. Each send is queued on a single worker thread, so messages go out one
 * at a time. After a write, the worker blocks in setTimeOut on the block monitor until onBleData
 * takes a reply or runnableTimeOut fires on the main thread; only then can the next queued send
 * start. Listeners learn of each message's success, timeout or closed channel under the id it was
 * sent with; setBleDataCallBack() registers this client to receive replies.
 */
package com.welbedex.shinetools.socket2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bluetooth.BleController;
import com.welbedex.shinetools.bluetooth.BleManager;
import com.welbedex.shinetools.utils.CommenUtils;
import com.welbedex.shinetools.utils.MyControl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BleClient implements ILocalClient,BleController.BleDataCallBack {
    /**
     * One worker thread, so writes are serialized, and a send blocked in setTimeOut holds back
     * every later one.
     */
    ExecutorService executorService= Executors.newSingleThreadExecutor();
    /**
     * Id of the message the worker last started; replies and timeouts are reported under it, which
     * works because only one message is outstanding at a time.
     */
    private String sendId;
    private  Handler mainHandler=new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so listeners can be added or removed while a loop is notifying them.
     */
    private List<ResponseListener> responseListenerList=new java.util.concurrent.CopyOnWriteArrayList<>();
    private ConnectStatus connectStatus=ConnectStatus.INIT;
    private static final int RESPONSE_TIME_OUT=5000;
    /**
     * True while the worker waits for a reply; onBleData checks it to tell a reply from
     * unsolicited data, and it is changed under block.
     */
    private volatile boolean isWaitMsg=false;
    /**
     * Consecutive timeouts: the first reports RESPONSE_TIMEOUT, the second in a row reports
     * RESPONSE_TIMEOUT_MORE_THAN_2_TIMES and resets the count to 0, and an accepted reply also
     * resets it.
     */
    private int timeOutCount=0;
    /**
     * Failed writes of the current message; once it passes 4 the client closes itself.
     */
    private int sendFailCount=0;
    /**
     * Monitor that pairs the worker's wait with the notify in onBleData and in runnableTimeOut.
     */
    private final Object block=new Object();
    /**
     * Passed to BleManager on each connect(); maps its success and failure onto CONNECTED and
     * DISCONNECTED.
     */
    private BleController.BleConnectCallback bleConnectCallback=new BleController.BleConnectCallback() {
        @Override
        public void onConnectSuccess() {
            LocalManager.log("连接成功");
            dispatchConnectEvent(ConnectStatus.CONNECTED);
        }

        @Override
        public void onConnectFail() {
            dispatchConnectEvent(ConnectStatus.DISCONNECTED);
        }
    };

    @Override
    public void addResponseListener(ResponseListener responseListener) {
        // Registering the same listener twice has no effect, so it is never notified twice for one
        // event.
        if(!responseListenerList.contains(responseListener)){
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
        return connectStatus==ConnectStatus.CONNECTED;
    }

    /**
     * Cleared on CONNECTED or when the user cancels the retry dialog; kept after a failure so the
     * dialog's retry can reuse it.
     */
    private ConnectCallback connectCallback;

    @Override
    public void connect(ConnectCallback connectCallback) {
        // When already connected, the new callback is neither stored nor notified.
        if(connectStatus==ConnectStatus.CONNECTED){
            return;
        }
        this.connectCallback =connectCallback;
        // Moving to CONNECTING fires onStartConnect on the new callback before BleManager starts;
        // if the status is already CONNECTING, no event fires but the callback is still replaced.
        dispatchConnectEvent(ConnectStatus.CONNECTING);
        LocalManager.log("开始连接");
        BleManager.getInstance().connect(bleConnectCallback);
    }

    @Override
    public void sendBytesMsg(final String msgId, final byte[] data) {
        // A null timeout makes setTimeOut use RESPONSE_TIME_OUT, 5000 ms.
        sendBytesMsg(msgId, data, null);
    }

    @Override
    public void sendBytesMsg(final String msgId, final byte[] data,final Integer timeOutMs) {
        // Not connected: every listener gets CHANNEL_CLOSED on the main thread and nothing is
        // queued.
        if(!isConnected()){
            for (final ResponseListener responseListener : responseListenerList) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        responseListener.onFail(ErrorCode.CHANNEL_CLOSED,msgId);
                    }
                });
            }
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Set on the worker thread just before the write, so the reply or timeout that
                // follows is reported under this id.
                sendId =msgId;
                //防止进入太快了
                try {
                    // Applies to every write, so messages queued back to back leave the device at
                    // least 100 ms apart.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                boolean result = BleManager.getInstance().sendByteData(data);
                LocalManager.log("开始发送消息 发送状态["+result+"],标识["+msgId+"],消息["+HexUtils.bytesToHexString(data));
                // A failed write on a dropped link reports CHANNEL_CLOSED at once; on a live link
                // it is retried.
                if (!result) {
                    if(!isConnected()){
                        for (final ResponseListener responseListener : responseListenerList) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    responseListener.onFail(ErrorCode.CHANNEL_CLOSED,msgId);
                                }
                            });
                        }
                        return;
                    }
                    sendFailCount++;
                    //发送失败后重发
                    while (true) {
                        try {
                            Thread.sleep(500);
                            LocalManager.log("重发第["+sendFailCount+"]次");
                            result = BleManager.getInstance().sendByteData(data);
                            LocalManager.log("开始发送重发消息 重发状态["+result+"],标识["+msgId+"],消息["+HexUtils.bytesToHexString(data));
                            // A successful resend clears the count and falls through to wait for
                            // the reply.
                            if (result) {
                                sendFailCount = 0;
                                break;
                            }
                            if(!isConnected()){
                                sendFailCount = 0;
                                for (final ResponseListener responseListener : responseListenerList) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            responseListener.onFail(ErrorCode.CHANNEL_CLOSED,msgId);
                                        }
                                    });
                                }
                                return;
                            }
                            sendFailCount++;
                            //重发4次后断开连接
                            if (sendFailCount > 4) {
                                sendFailCount = 0;
                                // close() sets the status to INIT before the listeners hear
                                // CHANNEL_CLOSED.
                                close();
                                for (final ResponseListener responseListener : responseListenerList) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            responseListener.onFail(ErrorCode.CHANNEL_CLOSED,msgId);
                                        }
                                    });
                                }
                                return;
                            }
                        } catch (InterruptedException e) {
                            // An interrupt during the sleep is only printed, and the retry loop
                            // goes on.
                            e.printStackTrace();
                        }
                    }
                }
                // Reached only after a successful write; this worker stays blocked here until a
                // reply or a timeout.
                setTimeOut(timeOutMs);
            }
        });
    }

    /**
     * Posts the timeout on the main thread, then blocks the send thread until a response or the
     * timeout runnable releases it, whichever comes first.
     */
    private void setTimeOut(Integer timeOutMs) {
        //消息发送后开始启动定时器
        int timeOutLength;
        // Example: null waits 5000 ms, while 2000 posts the timeout at 2000 ms and waits in 2000
        // ms slices.
        if (timeOutMs == null) {
            timeOutLength = RESPONSE_TIME_OUT;
        } else {
            timeOutLength = timeOutMs;
        }
        //再wait until 响应或者超时
        synchronized (block) {
            // The flag is set and the timer posted while block is held, so a reply arriving at
            // once must wait for block.wait to release the lock before onBleData can check the
            // flag.
            isWaitMsg=true;
            mainHandler.postDelayed(runnableTimeOut, timeOutLength);
            try {
                // Looping on the flag means a bounded wait that ends with no reply or timeout just
                // waits again; only onBleData and runnableTimeOut clear it.
                while (isWaitMsg) {
                    block.wait(timeOutLength);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBleData(byte[] value) {
        synchronized (block) {
            // Data counts as a reply only while a send is waiting; listeners are called here on
            // the caller's thread while block is held, not posted to the main thread.
            if(isWaitMsg) {
                LocalManager.log("有效响应的消息: "+"标识["+sendId +"],消息["+ HexUtils.bytesToHexString(value)+"]");
                for (ResponseListener responseListener : responseListenerList) {
                    responseListener.onSuccess(sendId, value);
                }
                // resetWait cancels the pending timeout and clears the counters before notify
                // wakes the worker.
                resetWait();
                block.notify();
            }else{
                LocalManager.log("无效消息-响应返回的消息["+ HexUtils.bytesToHexString(value)+"]");
            }
        }
    }

    @Override
    public void close() {
        //重新打开需要再开始连接
        timeOutCount=0;
        sendFailCount=0;
        // BleManager is closed only when CONNECTED, but the status returns to INIT in every case,
        // and connectCallback is not told.
        if(isConnected()){
            BleManager.getInstance().close();
        }
        connectStatus=ConnectStatus.INIT;
    }

    @Override
    public void destroy() {
        // Also drops every listener and unhooks this client from BleManager's data callback.
        close();
        responseListenerList.clear();
        BleManager.getInstance().setDataCallBack(null);
    }

    /**
     * Runs on the main thread when the wait length elapses. Example: first timeout, count 1,
     * RESPONSE_TIMEOUT; another with no reply between, count 2, RESPONSE_TIMEOUT_MORE_THAN_2_TIMES
     * and the count goes back to 0.
     */
    Runnable runnableTimeOut=new Runnable() {
        @Override
        public void run() {
            synchronized (block) {
                timeOutCount++;
                isWaitMsg=false;
                LocalManager.log("响应超时:"+"标识["+sendId +"],次数:["+timeOutCount+"]");
                if(isConnected()) {
                    if (timeOutCount > 1) {
                        for (ResponseListener responseListener : responseListenerList) {
                            responseListener.onFail(ErrorCode.RESPONSE_TIMEOUT_MORE_THAN_2_TIMES, sendId);
                        }
                        timeOutCount = 0;//超时清零1
                    } else {
                        for(ResponseListener responseListener: responseListenerList){
                            responseListener.onFail(ErrorCode.RESPONSE_TIMEOUT,sendId);
                        }
                    }
                }else {
                    // A dropped link reports CHANNEL_CLOSED instead of a timeout and starts the
                    // count afresh.
                    timeOutCount =0;//超时清零2
                    for(ResponseListener responseListener: responseListenerList){
                        responseListener.onFail(ErrorCode.CHANNEL_CLOSED,sendId);
                    }
                    LocalManager.log("响应超时原因:蓝牙断开连接");
                }
                //这里要确保继续下一条消息，而无需响应通知
                block.notify();
            }
        }
    };

    private void resetWait() {
        // Removing the posted timeout keeps it from firing later, during the next message's wait.
        mainHandler.removeCallbacks(runnableTimeOut);
        isWaitMsg=false;
        timeOutCount =0;
        sendFailCount =0;
    }

    private void dispatchConnectEvent(ConnectStatus connectStatus){
        // A repeat of the current status is ignored, so each transition notifies at most once;
        // with no callback stored, only the status changes.
        if(this.connectStatus ==connectStatus){
            return;
        }
        this.connectStatus =connectStatus;
        if (connectCallback != null) {
            if(connectStatus==ConnectStatus.CONNECTING){
                connectCallback.onStartConnect();
            }else {
                if(this.connectStatus==ConnectStatus.CONNECTED) {
                    connectCallback.onConnectSuccess();
                    // Released after success, so later disconnects notify no one until connect()
                    // is called again.
                    connectCallback = null;
                }else if (this.connectStatus==ConnectStatus.DISCONNECTED){
                    connectCallback.onConnectFail();
                    showBleConnectFail();
                }
            }
        }

    }

    /**
     * Shown only when the top activity is a FragmentActivity; retry reconnects with the stored
     * callback, cancel drops it.
     */
    private void showBleConnectFail() {
        Activity topActivity = Foreground.getInstance().getTopActivity();
        if(topActivity instanceof FragmentActivity) {
            MyControl.showBleDisConnect((FragmentActivity) topActivity, topActivity.getString(R.string.us_ble_conn_fail), new CommenUtils.IBleDisConnectListener() {
                @Override
                public void tryConnect() {
                    connect(connectCallback);
                }

                @Override
                public void cancel() {
                    connectCallback =null;
                }
            });
        }
    }


    /**
     * Registers this client with BleManager so incoming data reaches onBleData; destroy() sets the
     * callback back to null.
     */
    public void setBleDataCallBack(){
        BleManager.getInstance().setDataCallBack(this);
    }


}
