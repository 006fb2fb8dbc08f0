/*
 * Sends one form POST through a shared OkHttp client (15 s connect and 30 s read timeouts) and
 * reports back through done. Params runs synchronously on the caller's thread before the request
 * is built, while the response arrives on OkHttp's thread. done posts to the main thread, closes
 * Mydialog and calls exactly one listener method, so listener code runs on the main thread even
 * when the URL itself is rejected.
 */
package com.welbedex.shinetools.addstation;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form to the server: the listener fills the parameters, then hears the body (success) or
 * the failure (LoginError) on the main thread. The loading dialog the caller showed is closed.
 */
public class PostUtil {

    public interface postListener {
        void Params(Map<String, String> params);

        void success(String json);

        void LoginError(String str);
    }

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(String url, postListener listener) {
        Map<String, String> params = new HashMap<>();
        listener.Params(params);
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are sent as empty fields, and because params is a HashMap the order of
            // fields in the body is not fixed.
            body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            done(listener, null, e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(listener, null, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    // Any 2xx reply counts as success, even with an empty body, which reaches
                    // success as "". A 404 reaches LoginError as "HTTP 404".
                    String text = r.body() == null ? "" : r.body().string();
                    if (r.isSuccessful()) done(listener, text, null);
                    else done(listener, null, "HTTP " + r.code());
                } catch (IOException e) {
                    done(listener, null, e.getMessage());
                }
            }
        });
    }

    private static void done(postListener listener, String json, String error) {
        handler.post(() -> {
            Mydialog.Dismiss();
            // The error text can be null when the exception carried no message.
            if (json != null) listener.success(json);
            else listener.LoginError(error);
        });
    }
}
