// Stands in for EasyHttp's request builders (not served): the URL (relative ones resolved against
// the base URL) and parameters; execute sends the request through OkHttp on an IO thread, sends
// it again up to the retry count when the network fails, reads the JSON answer as the given type
// with Gson and delivers it on the main thread.
package com.easy.http.request;

import android.os.Handler;
import android.os.Looper;

import com.easy.http.EasyHttp;
import com.easy.http.exception.ApiException;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN::post);

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    protected HttpUrl httpUrl() {
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) return absolute;
        HttpUrl resolved = HttpUrl.get(EasyHttp.getBaseUrl()).resolve(url);
        if (resolved == null) throw new IllegalArgumentException("bad url: " + url);
        return resolved;
    }

    protected abstract Request buildRequest();

    public <T> Observable<T> execute(Class<T> clazz) {
        return execute((Type) clazz);
    }

    public <T> Observable<T> execute(Type type) {
        return Observable.<T>fromCallable(() -> {
            IOException failure = null;
            for (int attempt = 0; attempt <= EasyHttp.getRetryCount(); attempt++) {
                try (Response response = EasyHttp.getOkHttpClient().newCall(buildRequest()).execute()) {
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        throw new ApiException(new Throwable(response.message() + " " + body), response.code());
                    }
                    return new Gson().fromJson(body, type);
                } catch (IOException e) {
                    failure = e;
                }
            }
            throw failure;
        }).subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD);
    }
}
