/*
 * Holds one cached byte payload together with a string id.
 */
package com.welbedex.shinetools.utils.tcp;

public class TcpCacheBean {


    public byte[] data;


    public String id;

    public TcpCacheBean(byte[] data, String id) {
        this.data = data;
        this.id = id;
    }
}
