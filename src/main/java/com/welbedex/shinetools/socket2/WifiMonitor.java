/*
 * Logs changes to the wifi switch state and the wifi connection state while a lifecycle owner is
 * alive. watch creates a receiver, registers it for three wifi broadcast actions, stores the
 * context and observes the lifecycle. At ON_DESTROY, unWatch unregisters the receiver from that
 * same context. Signal strength broadcasts are received but ignored.
 */
package com.welbedex.shinetools.socket2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.welbedex.shinetools.utils.ConnectUtils;

/**
 * wifi状态监听
 */
public final class WifiMonitor extends BroadcastReceiver implements LifecycleObserver {

    /**
     * Set by watch; used by onReceive to read the SSID and by unWatch to unregister.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
            // 信号强度变化不记录
        } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {//wifi连接上与否
            // A connection-state broadcast carries a NetworkInfo, whose state picks which line is
            // logged.
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                LocalManager.log("wifi网络连接已断开");
            } else if (info.getState().equals(NetworkInfo.State.DISCONNECTING)) {
                LocalManager.log("wifi网络连接正在断开中");
            } else if (info.getState().equals(NetworkInfo.State.CONNECTING)) {
                LocalManager.log("正在连接到wifi网络");
            } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                LocalManager.log("成功连接到wifi网络,wifi名称：" + ConnectUtils.getWifiSSID(context));
            } else {
                LocalManager.log("WIFI网络状态改变：" + info.getState());
            }
        } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {//wifi开启与否
            // A missing extra falls back to 1, which equals WIFI_STATE_DISABLED, so it is logged
            // as wifi turned off.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                LocalManager.log("WIFI开关-成功关闭wifi");
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                LocalManager.log("WIFI开关-成功开启wifi");
            } else if (wifiState == WifiManager.WIFI_STATE_DISABLING) {
                LocalManager.log("WIFI正在关闭中");
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLING) {
                LocalManager.log("WIFI开关正在开启中");
            } else {
                LocalManager.log("WIFI开关未知状态：" + wifiState);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unWatch() {
        // Must unregister from the same context that registered the receiver in watch.
        context.unregisterReceiver(this);
    }

    /**
     * Each call registers a separate receiver, so calling it twice for one lifecycle logs every
     * event twice.
     */
    public static void watch(Context context, Lifecycle lifecycle) {
        WifiMonitor wifiMonitor = new WifiMonitor();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        context.registerReceiver(wifiMonitor, filter);
        wifiMonitor.context = context;
        // Ties unregistration to this lifecycle's ON_DESTROY.
        lifecycle.addObserver(wifiMonitor);
    }
}
