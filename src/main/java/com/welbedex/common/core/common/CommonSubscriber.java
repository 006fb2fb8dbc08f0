package com.welbedex.common.core.common;

import android.content.Context;

import com.easy.http.subsciber.BaseSubscriber;

/**
 * A request's observer that hands each value to {@link #onSuccess}; failures arrive as
 * ApiException through onError.
 */
public abstract class CommonSubscriber<T> extends BaseSubscriber<T> {

    public CommonSubscriber() {
    }

    public CommonSubscriber(Context context) {
        super(context);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);
}
