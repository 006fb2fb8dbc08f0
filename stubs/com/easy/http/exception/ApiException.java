// Stands in for EasyHttp's ApiException (not served): a failed request with a code (the server's
// or HTTP status, or one of the codes below) and the message of its cause.
package com.easy.http.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

public class ApiException extends Exception {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;

    private final int code;

    public ApiException(Throwable throwable, int code) {
        super(throwable.getMessage(), throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Wraps any failure: network failures and unreadable answers get their own codes. */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) return (ApiException) e;
        if (e instanceof JsonParseException) return new ApiException(e, PARSE_ERROR);
        if (e instanceof IOException) return new ApiException(e, NETWORK_ERROR);
        return new ApiException(e, UNKNOWN);
    }
}
