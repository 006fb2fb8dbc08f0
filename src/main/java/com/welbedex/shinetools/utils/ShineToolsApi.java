/*
 * Builds form POSTs for the monitoring server's login, account, plant, device, datalogger upgrade
 * and authorization endpoints, and runs them on one shared OkHttp client. Each public method names
 * a path and its fields. post puts the current server address in front of the path, and postTo
 * encodes the pairs, enqueues the call and hands each outcome to the StringCallback through a
 * main-thread handler. A callback sees onResponse only for a 2xx status; other statuses, network
 * failures, unreadable bodies and malformed URLs all arrive as onError.
 */
package com.welbedex.shinetools.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welbedex.shinetools.constant.HttpConfigConstant;
import com.welbedex.shinetools.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The monitoring server's requests. Each posts a form and hands the body to the callback on the
 * main thread. The server addresses are read from system properties, so runs can point them at
 * a local server; the built-in hosts stay the defaults.
 */
public class ShineToolsApi {

    /**
     * Read once when the class loads, so a later change to the property shows in serverBaseUrl()
     * but not in this field.
     */
    public static final String SERVER_BASE_URL = serverBaseUrl();
    public static final String SERVER_BASE_URL_CN = System.getProperty("shinetools.server.cn", "https://oss-cn.example");
    /**
     * Defaults to the test server name with a trailing slash added.
     */
    public static final String BASE_TEST_URL = System.getProperty("shinetools.server.test", HttpConfigConstant.TEST_SERVER_NAME_URL + "/");
    public static final String DATALOG_DETAIL = "/datalogDetail.html";

    /**
     * One client for all requests, so connections and threads are shared; a connect gives up after
     * 15 s and a read after 30 s.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Callbacks are posted here so that screens can touch their views from inside them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The server address as the setting names it now (requests read it each time). */
    public static String serverBaseUrl() {
        return System.getProperty("shinetools.server", HttpConfigConstant.OFFICIAL_SERVER_URL);
    }

    public static String getFileDownLoadUrl() {
        // Built from the address read at call time, not from SERVER_BASE_URL.
        return serverBaseUrl() + "/api/v3/file/getDownloadUrl";
    }

    public static void getServerMessageShineTools(Context context, StringCallback callback) {
        post("/api/v3/message/getServerMessage", callback, "app", "ShineTools");
    }

    public static void login(Context context, String userName, String password, String type, StringCallback callback) {
        // The credentials travel as plain fields of the form body.
        post("/api/v3/login", callback, "userName", userName, "password", password, "type", type);
    }

    public static void modifyPassword(Context context, String userName, String oldPassword, String newPassword,
                                      StringCallback callback) {
        post("/api/v3/modifyPassword", callback, "userName", userName, "oldPassword", oldPassword, "newPassword", newPassword);
    }

    public static void getAgent(Context context, String code, StringCallback callback) {
        post("/api/v3/customer/getAgent", callback, "code", code);
    }

    public static void getDeviceType(Context context, String sn, StringCallback callback) {
        post("/api/v3/device/getDeviceType", callback, "sn", sn);
    }

    public static void getEnableParameter(Context context, String country, String serverUrl, StringCallback callback) {
        // Posts to the serverUrl the caller passes rather than to the configured address.
        postTo(serverUrl + "/api/v3/register/getEnableParameter", callback, "country", country);
    }

    public static void postOssAddNewUser(Context context, int serverId, String userName, String password, String rePassword,
                                         String timeZone, String email, String phone, String agent, String country,
                                         StringCallback callback) {
        // serverId is sent as its decimal text, so 2 becomes "2".
        post("/api/v3/customer/addUser", callback, "serverId", String.valueOf(serverId), "userName", userName,
                "password", password, "rePassword", rePassword, "timeZone", timeZone, "email", email, "phone", phone,
                "agentCode", agent, "country", country);
    }

    public static void postOssUserManageCreatUser(Context context, int serverId, String userName, String password,
                                                  String rePassword, String timeZone, String email, String company,
                                                  String phone, String agent, String country, StringCallback callback) {
        post("/api/v3/userManage/creatUser", callback, "serverId", String.valueOf(serverId), "userName", userName,
                "password", password, "rePassword", rePassword, "timeZone", timeZone, "email", email,
                "company", company, "phone", phone, "agentCode", agent, "country", country);
    }

    public static void postOssAddNewStation(Context context, int serverId, String userName, int plantType, String timeZone,
                                            String plantName, String installDate, String country, String power,
                                            double lat, double lng, StringCallback callback) {
        // lat and lng go out as Java's text for a double, so 31.5 becomes "31.5".
        post("/api/v3/plant/addPlant", callback, "serverId", String.valueOf(serverId), "userName", userName,
                "plantType", String.valueOf(plantType), "timeZone", timeZone, "plantName", plantName, "installDate", installDate,
                "country", country, "power", power, "lat", String.valueOf(lat), "lng", String.valueOf(lng));
    }

    public static void postOssAddDevice(Context context, int serverId, String plantId, String sn, StringCallback callback) {
        post("/api/v3/device/addDevice", callback, "serverId", String.valueOf(serverId), "plantId", plantId, "sn", sn);
    }

    public static void postUpgradeMaster(Context context, StringCallback callback) {
        // Has no fields, so the body is an empty form.
        post("/api/v3/upgrade/getMasterPackage", callback);
    }

    public static void postFudaDataloggerInfo(Context context, String dataloggerSn, StringCallback callback) {
        post("/api/v3/datalogger/getInfo", callback, "dataloggerSn", dataloggerSn);
    }

    public static void postCheckFudaUpgrade(Context context, String dataloggerSn, String deviceType, String version,
                                            StringCallback callback) {
        post("/api/v3/datalogger/checkUpgrade", callback, "dataloggerSn", dataloggerSn, "deviceType", deviceType,
                "version", version);
    }

    public static void postUpgradeFuda(Context context, String dataloggerSn, StringCallback callback) {
        post("/api/v3/datalogger/upgrade", callback, "dataloggerSn", dataloggerSn);
    }

    public static void postGetFudaUpgradeProgress(Context context, String dataloggerSn, StringCallback callback) {
        post("/api/v3/datalogger/upgradeProgress", callback, "dataloggerSn", dataloggerSn);
    }

    public static void getAccountAllowAuth(Context context, String userName, StringCallback callback) {
        post("/api/v3/auth/getAccountAllowAuth", callback, "userName", userName);
    }

    public static void addAuthRecord(Context context, String deviceSn, String authTime, String deviceVersion, String authNumber,
                                     String productName, String appVersion, String countryArea,
                                     String communicationVersion, StringCallback callback) {
        post("/api/v3/auth/addAuthRecord", callback, "deviceSn", deviceSn, "authTime", authTime,
                "deviceVersion", deviceVersion, "authNumber", authNumber, "productName", productName,
                "appVersion", appVersion, "countryArea", countryArea, "communicationVersion", communicationVersion);
    }

    private static void post(String path, StringCallback callback, String... params) {
        // Joins the address and the path as plain text, so an address that ends in "/" yields a
        // doubled slash.
        postTo(serverBaseUrl() + path, callback, params);
    }

    /** params are name, value pairs; a null value is sent as an empty one. */
    private static void postTo(String url, StringCallback callback, String... params) {
        FormBody.Builder body = new FormBody.Builder();
        // Walks name, value pairs. With an odd count the last name has no value and is left out,
        // so ("a","1","b") sends only a=1.
        for (int i = 0; i + 1 < params.length; i += 2) {
            body.add(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        Request request;
        try {
            // OkHttp rejects a URL without an http or https scheme with IllegalArgumentException,
            // which is turned into an onError with a null Call.
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            // Posted rather than called directly, so the error still reaches the callback on the
            // main thread, after this method has returned.
            mainHandler.post(() -> callback.onError(null, e, 0));
            return;
        }
        // enqueue runs the call on OkHttp's background threads, and both callbacks below run there
        // too.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers timeouts, refused connections and cancellation.
                mainHandler.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read here, off the main thread, because string() blocks on the
                    // network and can be read only once.
                    String text = response.body() == null ? "" : response.body().string();
                    // A non-2xx status becomes an IOException that names the code, so a 404
                    // reaches onError as "HTTP 404" and its body text is dropped.
                    if (response.isSuccessful()) mainHandler.post(() -> callback.onResponse(text, 0));
                    else mainHandler.post(() -> callback.onError(call, new IOException("HTTP " + response.code()), 0));
                } catch (IOException e) {
                    mainHandler.post(() -> callback.onError(call, e, 0));
                } finally {
                    // Closing in finally releases the connection on every path, including a failed
                    // body read.
                    response.close();
                }
            }
        });
    }
}
