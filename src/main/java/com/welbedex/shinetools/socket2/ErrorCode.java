/*
 * Reasons passed to ResponseListener.onFail, each with a numeric code and a message.
 */
package com.welbedex.shinetools.socket2;

public enum ErrorCode {
    CHANNEL_CLOSED(0,"communication closed"), RESPONSE_TIMEOUT(1,"response timeout"),RESPONSE_TIMEOUT_MORE_THAN_2_TIMES(2,"response_timeout_more_than_2_times");
    int errorCode;
    String errorMsg;
    ErrorCode(int errorCode, String errorMsg){
        this.errorCode=errorCode;
        this.errorMsg=errorMsg;
    }
}
