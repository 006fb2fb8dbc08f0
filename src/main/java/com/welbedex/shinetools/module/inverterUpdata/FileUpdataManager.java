/*
 * Runs a two-step package update. checkNewVersion asks the configured URL, through the caller's
 * HttpManager, for the newest package, and remembers it when no file of that name is in the folder
 * yet. startDownLoad then fetches that remembered package into the same folder with
 * FileDownLoadManager. The Builder fills the settings, and startDownLoad relies on a prior check
 * that reached hasNewVersion.
 */
package com.welbedex.shinetools.module.inverterUpdata;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the newest upgrade package and downloads it into the file folder.
 */
public class FileUpdataManager {

    /** The requests the manager makes; the caller hands in how they are sent. */
    public interface HttpManager {
        interface Callback {
            void onResponse(String result);

            void onError(String error);
        }

        void asyncGet(String url, Map<String, String> params, Callback callback);

        void asyncPost(String url, Map<String, String> params, Callback callback);
    }

    private Activity activity;
    private String updateUrl;
    private boolean post;
    private HttpManager httpManager;
    private String mFileDir;
    private FileDownBean fileDownBean;

    /**
     * onBefore, then one of hasNewVersion (the package is not in the folder yet), noNewVirsion
     * (it is) or onServerError, then onAfter.
     */
    public void checkNewVersion(FileCheckUpdataCallback callback) {
        callback.onBefore();
        HttpManager.Callback response = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                // onAfter fires before the reply is parsed, on both the success and error paths,
                // so any loading state ends before the outcome callback.
                callback.onAfter();
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject obj = json.optJSONObject("obj");
                    // A reply is accepted only with result 1, an obj and a non-empty url. Anything
                    // else, or unparsable JSON, is reported as a server error.
                    if (json.optInt("result") != 1 || obj == null || obj.optString("url").isEmpty()) {
                        callback.onServerError();
                        return;
                    }
                    FileDownBean bean = new FileDownBean();
                    bean.setUrl(obj.optString("url"));
                    bean.setVersion(obj.optString("version"));
                    // Presence is judged by file name alone: a url ending in /SPH_v2.zip counts as
                    // present when SPH_v2.zip exists in the folder, whatever its content.
                    if (new File(mFileDir, bean.getFileName()).exists()) {
                        callback.noNewVirsion(bean.getVersion());
                    } else {
                        // Only a package not yet on disk is stored, and that stored bean is what
                        // startDownLoad fetches.
                        fileDownBean = bean;
                        callback.hasNewVersion(bean, FileUpdataManager.this);
                    }
                } catch (JSONException e) {
                    callback.onServerError();
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.onServerError();
            }
        };
        Map<String, String> params = new HashMap<>();
        // The request carries no parameters. post picks asyncPost over asyncGet.
        if (post) {
            httpManager.asyncPost(updateUrl, params, response);
        } else {
            httpManager.asyncGet(updateUrl, params, response);
        }
    }

    /** Downloads the package the last check offered. */
    public void startDownLoad(FileDownLoadManager.DownloadCallback callback) {
        // Each call builds a new downloader, and the file name is taken from the url's last
        // segment.
        new FileDownLoadManager().download(fileDownBean.getUrl(), mFileDir, fileDownBean.getFileName(), callback);
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance, and build returns it as is, so calling build
         * twice gives the same manager.
         */
        private final FileUpdataManager manager = new FileUpdataManager();

        public Builder setActivity(Activity activity) {
            manager.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            manager.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            manager.post = post;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            manager.httpManager = httpManager;
            return this;
        }

        public Builder setmFileDir(String mFileDir) {
            manager.mFileDir = mFileDir;
            return this;
        }

        public FileUpdataManager build() {
            return manager;
        }
    }
}
