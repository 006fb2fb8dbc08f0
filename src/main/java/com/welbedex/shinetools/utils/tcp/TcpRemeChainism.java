package com.welbedex.shinetools.utils.tcp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.welbedex.shinetools.timer.CustomTimer;

/**
 * 处理tcp重连机制
 * 需要在连接断开之后开启定时器进行重连的计时
 * 在连接成功之后需要停止定时器计时
 */
public class TcpRemeChainism {
    //开启定时器
    public static final int START_TIMER = 1;
    //停止定时器
    public static final int END_TIMER = 2;
    //重连成功
    public static final int RECONNETC_SUCCESS = 3;


    /**
     * Bound to the main looper, so timer start and stop requests run one at a time on the main
     * thread.
     */
    private Handler timeoutHandler;

    /**
     * Counts consecutive ticks that found the same cached entry; it resets to 0 when the entry
     * changes.
     */
    private int num;
    private final Handler handler;
    private TcpCacheBean bean;
    private CustomTimer mFreshTimer;

    public TcpRemeChainism(Handler handler) {
        num = 0;
        timeoutHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {

                // Only START_TIMER and END_TIMER are handled here.
                switch (msg.what) {
                    case START_TIMER:
                        startFreshTimer();
                        break;
                    case END_TIMER:
                        stopFreshTimer();
                        break;
                }
            }
        };
        this.handler = handler;
        // Snapshot of the entry at construction, compared against the cache on the first tick.
        bean = TcpDataManager.getInstance().getData();
    }


    /**
     * 重连成功
     */
    public void reConnetSuccess() {
        timeoutHandler.sendEmptyMessage(RECONNETC_SUCCESS);
    }


    /**
     * 开启定时器 连接断开后开启
     */
    public void startCheck() {
        timeoutHandler.sendEmptyMessage(START_TIMER);
    }

    /**
     * 关闭定时器
     */
    public void stopCheck() {
        timeoutHandler.sendEmptyMessage(END_TIMER);
    }


    /**
     * 开启定时器
     */
    private void startFreshTimer() {
        mFreshTimer = new CustomTimer(() -> {
            try {
                TcpCacheBean data = TcpDataManager.getInstance().getData();
                //先判断在断开的期间是否存在缓存数据
                if (bean != null && data != null && data.id.equals(bean.id)) {
                    //重连3次
                    if (handler != null && num < 3) {
                        num++;
                        // Acitiy中
                        handler.sendEmptyMessage(10001);
                    } else {
                        //清空缓存数据
                        CacheHandler.Inner.instance.sendEmptyMessage(10000);
                        //发送通知给界面删除弹窗
                        if (handler != null) {
                            handler.sendEmptyMessage(-1);
                        }
                        //3次过后停止定时器
                        stopFreshTimer();
                    }


                } else {
                    num = 0;
                }
                // Remembers this tick's entry, which may be null, for the next comparison.
                bean = data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 10000,1000);
        mFreshTimer.timerStart();
    }


    /**
     * 停止定时器
     */
    private void stopFreshTimer() {
        if (mFreshTimer != null) {
            mFreshTimer.timerDestroy();
            mFreshTimer = null;
        }
    }
}
