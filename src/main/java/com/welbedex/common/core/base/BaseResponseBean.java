/*
 * Gson-mapped server reply: the payload is under "obj", the message under "msg" and the status
 * code under "result".
 */
package com.welbedex.common.core.base;

import com.google.gson.annotations.SerializedName;

public class BaseResponseBean<T> {

    @SerializedName("obj")
    public T data;
    @SerializedName("msg")
    public String msg;
    @SerializedName("result")
    public Integer result;
}
