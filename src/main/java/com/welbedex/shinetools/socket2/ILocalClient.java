/*
 * Contract for a local client: register response listeners, connect with a callback, send byte
 * messages under an id with an optional timeout in milliseconds, then close or destroy.
 */
package com.welbedex.shinetools.socket2;

public interface ILocalClient {

    public void addResponseListener(ResponseListener responseListener);

    public void removeResponseListener(ResponseListener responseListener);

    public ConnectStatus getConnectStatus();

    public boolean isConnected();

    public void connect(ConnectCallback connectCallback);

    public void sendBytesMsg(final String id, final byte[] msg);

    public void sendBytesMsg(final String id, final byte[] msg,final Integer timeOutMs);

    public void close();

    public void destroy();
}
