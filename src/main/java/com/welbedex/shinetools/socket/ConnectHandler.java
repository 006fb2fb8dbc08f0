package com.welbedex.shinetools.socket;

/**
 * Events of the local link to the device, delivered on the main thread.
 */
public interface ConnectHandler {

    void connectSuccess();

    void connectFail();

    void sendMsgFail();

    void sendMessage(String msg);

    void receiveMessage(String msg);

    void receveByteMessage(byte[] bytes);

    void socketClose();
}
