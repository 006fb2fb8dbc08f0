package com.welbedex.shinetools.utils;

import com.welbedex.shinetools.base.BaseView;
import com.welbedex.shinetools.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Hands a request's stages to a BaseView: start when sent, then the body or the error.
 */
public class RequestCallback extends StringCallback {

    private final BaseView view;

    public RequestCallback(BaseView view) {
        this.view = view;
        view.startView();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        view.errorView(String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(String response, int id) {
        view.successView(response);
    }
}
