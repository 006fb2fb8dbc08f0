/*
 * Sets up process-wide services when the application starts and keeps a static handle to the
 * running instance. onCreate first stores the instance and registers activity lifecycle callbacks.
 * It then initialises the utility library, MMKV storage and the EasyHttp client, whose base URL
 * comes from the current environment and whose cookie store comes from AppManager. The callbacks
 * keep AppManager's activity list in step with activities being created and destroyed. Other code
 * reaches the instance through the static getInstance methods, which throw until onCreate has
 * stored it.
 */
package com.welbedex.common.core.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.Utils;
import com.easy.http.EasyHttp;
import com.easy.http.cache.converter.GsonDiskConverter;
import com.easy.http.cache.model.CacheMode;
import com.welbedex.common.core.environment.EnvironmentManager;
import com.welbedex.common.core.manager.AppManager;
import com.tencent.mmkv.MMKV;

import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

public abstract class BaseApplication extends MultiDexApplication {
    private static final String TAG = "BaseApplication";

    private static boolean sDebug;
    private static BaseApplication sInstance;

    @SuppressLint("CheckResult")
    @Override
    public void onCreate() {
        super.onCreate();
        // Resets the static debug flag to false on every start, so issDebug reports false unless
        // setsDebug is called later.
        setsDebug(false);
        // Must run before anything calls getInstance, and before the first activity is created so
        // that AppManager sees every activity.
        setApplication(this);
        Utils.init(this);
        MMKV.initialize(this);
        EasyHttp.init(this);
        // Timeouts are in milliseconds, so 15 * 1000 gives 15 seconds each for read, write and
        // connect. Caching is set to NO_CACHE, the retry count is 3, and hostnames go through the
        // platform's default HTTPS verifier.
        EasyHttp.getInstance()
                .debug("EasyHttp", true)
                .setBaseUrl(EnvironmentManager.INSTANCE.currentEnvironment().baseUrl())
                .setReadTimeOut(15 * 1000)
                .setWriteTimeOut(15 * 1000)
                .setConnectTimeout(15 * 1000)
                .setRetryCount(3)
                .setCacheDiskConverter(new GsonDiskConverter())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCertificates()
                .setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .setCookieStore(AppManager.INSTANCE.getCookieManger());
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the language chosen through LanguageUtils after a configuration change, so
        // resources keep that language.
        LanguageUtils.attachBaseContext(this);
    }

    private void setApplication(BaseApplication application) {
        BaseApplication.sInstance = application;
        // Only the created and destroyed callbacks change state, by adding or removing the
        // activity in AppManager; the rest only log. CommonDialogFragment.show() takes its
        // FragmentManager from AppManager.INSTANCE.currentActivity().
        BaseApplication.sInstance.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                AppManager.INSTANCE.addActivity(activity);
                Log.d(TAG, "onActivityCreated():isActivity=" + AppManager.INSTANCE.isActivity());
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                Log.d(TAG, "onActivityStarted():activity=" + activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Log.d(TAG, "onActivityResumed():activity=" + activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                Log.d(TAG, "onActivityPaused():activity=" + activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                Log.d(TAG, "onActivityStopped():activity=" + activity);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                Log.d(TAG, "onActivitySaveInstanceState():activity=" + activity);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                AppManager.INSTANCE.removeActivity(activity);
                Log.d(TAG, "onActivityDestroyed():isActivity=" + AppManager.INSTANCE.isActivity());
            }
        });
    }

    public static <T extends BaseApplication> T getInstance(Class<T> clazz) {
        // The class argument only fixes the return type. The unchecked cast raises
        // ClassCastException where the result is used if the running application is of another
        // type.
        return (T) Objects.requireNonNull(BaseApplication.sInstance, "please inherit BaseApplication or call setApplication.");
    }

    public static BaseApplication getInstance() {
        // Throws NullPointerException with this message when called before onCreate has stored the
        // instance.
        return Objects.requireNonNull(BaseApplication.sInstance, "please inherit BaseApplication or call setApplication.");
    }

    public void setsDebug(boolean sDebug) {
        BaseApplication.sDebug = sDebug;
    }

    public boolean issDebug() {
        return BaseApplication.sDebug;
    }
}
