/*
 * Per-message result: reply bytes or an ErrorCode, keyed by message id.
 */
package com.welbedex.shinetools.socket2;

public interface ResponseListener {
    public void onSuccess(String id, byte[] msg);

    public void onFail(ErrorCode errorCode,String id);
}
