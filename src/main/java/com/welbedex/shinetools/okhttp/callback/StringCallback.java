package com.welbedex.shinetools.okhttp.callback;

import okhttp3.Call;

/**
 * Receives the body of a request as text, on the main thread; id is the request's id.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
