/*
 * Integer codes for three TCP connection states: disconnected, connecting, connected.
 */
package com.welbedex.shinetools.utils.tcp;

public class ConnetState {
    //连接断开状态
    public static final int TCP_DIS_CONNET=0;
    //正在连接中状态...
    public static final int TCP_CONNETTING=1;
    //连接成功状态
    public static final int TCP_CONNETED=2;
}
