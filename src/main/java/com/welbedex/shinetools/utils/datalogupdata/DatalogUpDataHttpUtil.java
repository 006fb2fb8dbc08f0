/*
 * Implements the upgrade manager's HTTP interface with one shared OkHttp client. asyncGet appends
 * the map as query parameters and asyncPost sends it as a form body. Both hand the request to
 * send, which enqueues it and reports the body or an error text on the main thread. A bad URL is
 * reported at once on the calling thread instead.
 */
package com.welbedex.shinetools.utils.datalogupdata;

import android.os.Handler;
import android.os.Looper;

import com.welbedex.shinetools.module.inverterUpdata.FileUpdataManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the upgrade check requests over OkHttp and answers on the main thread.
 */
public class DatalogUpDataHttpUtil implements FileUpdataManager.HttpManager {

    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(String url, Map<String, String> params, FileUpdataManager.HttpManager.Callback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for text that is not an http or https URL, such as a bare
        // host with no scheme.
        if (httpUrl == null) {
            callback.onError(url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        // The builder adds and percent-encodes each entry, and any query parameters already in url
        // are kept.
        for (Map.Entry<String, String> e : params.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
        send(new Request.Builder().url(builder.build()).build(), callback);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, FileUpdataManager.HttpManager.Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) body.add(e.getKey(), e.getValue());
        Request request;
        try {
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            callback.onError(e.getMessage());
            return;
        }
        send(request, callback);
    }

    private void send(Request request, FileUpdataManager.HttpManager.Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // The body is read before the response is closed, because closing it ends the
                    // stream.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    response.close();
                    mainHandler.post(() -> callback.onError(String.valueOf(e.getMessage())));
                    return;
                }
                // Only the status flag is carried into the posted task; response.code() is a
                // stored value, so reading it after close still works.
                boolean ok = response.isSuccessful();
                response.close();
                mainHandler.post(() -> {
                    // A non-2xx status is reported as "HTTP " plus the code, such as "HTTP 500",
                    // and the body is discarded.
                    if (ok) callback.onResponse(body);
                    else callback.onError("HTTP " + response.code());
                });
            }
        });
    }
}
