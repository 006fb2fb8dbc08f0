// Stands in for EasyHttp's BaseSubscriber (not served): an RxJava 2 observer of a request that
// hands every failure on as an ApiException.
package com.easy.http.subsciber;

import android.content.Context;

import com.easy.http.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

public abstract class BaseSubscriber<T> extends DisposableObserver<T> {
    public BaseSubscriber() {
    }

    public BaseSubscriber(Context context) {
    }

    @Override
    public final void onError(Throwable e) {
        onError(ApiException.handleException(e));
    }

    public abstract void onError(ApiException e);

    @Override
    public void onComplete() {
    }
}
