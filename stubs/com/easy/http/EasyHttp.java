// Stands in for EasyHttp (com.easy.http, not served): the app-wide settings (base URL, timeouts,
// retries, cookies, TLS) and the entry points for GET and POST requests, all carried out by
// OkHttp (served).
package com.easy.http;

import android.app.Application;
import android.util.Log;

import com.easy.http.cache.converter.GsonDiskConverter;
import com.easy.http.cache.model.CacheMode;
import com.easy.http.cookie.CookieManger;
import com.easy.http.request.GetRequest;
import com.easy.http.request.PostRequest;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();
    private static Application sContext;

    private String baseUrl;
    private long readTimeout = 60_000, writeTimeout = 60_000, connectTimeout = 60_000;
    private int retryCount = 3;
    private String logTag;
    private boolean debug;
    private CookieManger cookieStore;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private GsonDiskConverter diskConverter;
    private HostnameVerifier hostnameVerifier;
    private SSLContext sslContext;
    private X509TrustManager trustManager;
    private OkHttpClient client;

    private EasyHttp() {
    }

    public static void init(Application app) {
        sContext = app;
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    public static String getBaseUrl() {
        return INSTANCE.baseUrl;
    }

    public static int getRetryCount() {
        return INSTANCE.retryCount;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** The client for the current settings; built again after any setting changes. */
    public static synchronized OkHttpClient getOkHttpClient() {
        EasyHttp h = INSTANCE;
        if (h.client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .readTimeout(h.readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(h.writeTimeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(h.connectTimeout, TimeUnit.MILLISECONDS);
            if (h.cookieStore != null) b.cookieJar(h.cookieStore);
            if (h.hostnameVerifier != null) b.hostnameVerifier(h.hostnameVerifier);
            if (h.sslContext != null) b.sslSocketFactory(h.sslContext.getSocketFactory(), h.trustManager);
            if (h.debug) {
                final String tag = h.logTag;
                b.addInterceptor(chain -> {
                    Log.d(tag, "--> " + chain.request().method() + " " + chain.request().url());
                    Response response = chain.proceed(chain.request());
                    Log.d(tag, "<-- " + response.code() + " " + response.request().url());
                    return response;
                });
            }
            h.client = b.build();
        }
        return h.client;
    }

    private synchronized EasyHttp changed() {
        client = null;
        return this;
    }

    public EasyHttp debug(String tag, boolean isPrintException) {
        logTag = tag;
        debug = isPrintException;
        return changed();
    }

    public EasyHttp setBaseUrl(String url) {
        baseUrl = url;
        return this;
    }

    public EasyHttp setReadTimeOut(long millis) {
        readTimeout = millis;
        return changed();
    }

    public EasyHttp setWriteTimeOut(long millis) {
        writeTimeout = millis;
        return changed();
    }

    public EasyHttp setConnectTimeout(long millis) {
        connectTimeout = millis;
        return changed();
    }

    /** How many times a request that failed on the network is sent again. */
    public EasyHttp setRetryCount(int count) {
        // A negative count becomes zero in this stub, unlike EasyHttp, which throws an
        // IllegalArgumentException for it.
        retryCount = Math.max(0, count);
        return this;
    }

    public EasyHttp setCacheDiskConverter(GsonDiskConverter converter) {
        diskConverter = converter;
        return this;
    }

    public EasyHttp setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    /** Trusts the given certificates (PEM or DER) in place of the platform's; none keeps the platform's. */
    public EasyHttp setCertificates(InputStream... certificates) {
        if (certificates == null || certificates.length == 0) {
            sslContext = null;
            trustManager = null;
            return changed();
        }
        try {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null, null);
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (int i = 0; i < certificates.length; i++) {
                store.setCertificateEntry("cert" + i, factory.generateCertificate(certificates[i]));
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(store);
            trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new javax.net.ssl.TrustManager[]{trustManager}, null);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad certificate", e);
        }
        return changed();
    }

    public EasyHttp setHostnameVerifier(HostnameVerifier verifier) {
        hostnameVerifier = verifier;
        return changed();
    }

    public EasyHttp setCookieStore(CookieManger cookieManger) {
        cookieStore = cookieManger;
        return changed();
    }
}
