package com.welbedex.shinetools.bluetooth.eventbus;

/**
 * describe： 当前的蓝牙连接被断开
 */
public class BleDisconnectedEvent {
}
