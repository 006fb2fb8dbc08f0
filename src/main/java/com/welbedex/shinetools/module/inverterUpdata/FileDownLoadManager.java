/*
 * Fetches one file on a new background thread with a single shared OkHttp client, writing it
 * straight to disk. Every callback except onStart is posted to the main thread through a handler;
 * onStart runs at once on the caller's thread.
 */
package com.welbedex.shinetools.module.inverterUpdata;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one upgrade package into a folder, reporting progress on the main thread.
 */
public class FileDownLoadManager {

    public interface DownloadCallback {
        void onStart();

        void setMax(long totalLength);

        void onProgress(float downloadProgress, int totalLength, int writeLength);

        void onFinish(File file);

        void onError(String error);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Fetches url into dir/fileName; a partly written file is removed on failure. */
    public void download(String url, String dir, String fileName, DownloadCallback callback) {
        callback.onStart();
        File file = new File(dir, fileName);
        new Thread(() -> {
            // try-with-resources closes the response whether the copy finishes or fails. A non-2xx
            // status or a missing body becomes an IOException and takes the error path.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = response.body().contentLength();
                mainHandler.post(() -> callback.setMax(total));
                // Creates the target folder if it is absent.
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    int written = 0;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                        int w = written;
                        // When the length is unknown (contentLength -1), the bytes written stand
                        // in for the total, so progress reads 1.0. With a 16384-byte body, a first
                        // full 8192-byte chunk reports 0.5.
                        int t = total > 0 ? (int) total : w;
                        float p = t > 0 ? (float) w / t : 0f;
                        mainHandler.post(() -> callback.onProgress(p, t, w));
                    }
                }
                mainHandler.post(() -> callback.onFinish(file));
            } catch (IOException | IllegalArgumentException e) {
                file.delete();
                mainHandler.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
