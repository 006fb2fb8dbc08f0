/*
 * Keeps, in one shared instance, the state that decides whether an authorization may be applied
 * for: the account's permission, whether the device is a Chinese server-series model, and whether
 * the phone is located in China. init must run first; it opens the local record database and
 * registers a default-network callback. When a network appears and records are stored, that
 * callback probes connectivity and uploads every stored authorization record, deleting each one
 * the server confirms. The country area comes from shared preferences, from a GPS country lookup,
 * or from location updates started once the GPS switch turns on. Once an area is found it is
 * persisted, location updates stop, and the China flag is set from it.
 */
package com.welbedex.shinetools.auth;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.auth.bean.AuthRecordBean;
import com.welbedex.shinetools.auth.db.DBHelper;
import com.welbedex.shinetools.auth.gps.GPS_Interface;
import com.welbedex.shinetools.auth.gps.GPS_Presenter;
import com.welbedex.shinetools.auth.utils.GPSUtils;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;
import com.welbedex.shinetools.okhttp.callback.StringCallback;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.SharedPreferencesUnit;
import com.welbedex.shinetools.utils.ShineToolsApi;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthManage implements GPS_Interface {
    private final static String TAG = "AuthManage";

    /**
     * Created lazily by getInstance; every caller shares this one object, so all flags below are
     * process-wide.
     */
    public static AuthManage instance = null;

    private Context mContext;

    boolean isAllowAuth = false; //是否为允许申请授权的账户类型

    boolean isChineseDev = false; //是否为中文server 系列机型，排除国内账号
    boolean isChineseArea = false; //是否处于中国境内
    /**
     * Nothing here sets it except its setter.
     */
    boolean isDevFirmwareSupport = false; //是否授权升级的固件版本

    public boolean isMaintenanceUser = false; //(代理，运维)
    private ConnectivityManager.NetworkCallback networkCallback;
    private DBHelper dbHelper;
    public String mCountryArea;
    String mUserName;
    public MaxDataBean mMaxData;

    /**
     * Shared by every probe run, so concurrent probes would overwrite each other's connection and
     * response code; state stays -1 until a response is read.
     */
    private static URL url;
    private static HttpURLConnection con;
    private static int state = -1;

    //定位管理器
    private LocationManager locationManager;
    private String locationProvider;
    private GPS_Presenter gps_presenter;

    private DialogFragment gpsDialogFragment;

    private AuthManage() {
    }

    public static AuthManage getInstance() {
        if (instance == null) {
            synchronized (AuthManage.class) {
                // Checked again inside the lock so two threads that both passed the outer check
                // still create only one instance.
                if (instance == null) {
                    instance = new AuthManage();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // Every later method that touches the database needs this, so init must precede them.
        dbHelper = new DBHelper(mContext);
        Log.d(TAG, "init");

        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 注册一个监听网络的回调，网络可用时上传本地授权记录
        networkCallback = new ConnectivityManager. NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Log.d(TAG,"wifi已连接");
                // A probe is made only when at least one record is waiting, so no request is sent
                // when there is nothing to upload.
                List<AuthRecordBean> allData = dbHelper.getAllData();
                if (allData == null || allData.size()==0) {
                    Log.d(TAG, "没有本地记录要上传");
                } else {
                    Log.d(TAG, "有本地授权记录，开始检查网络");
                    isNetOnline();
                }
            }
            @Override
            public void onLost(Network network) {
                super.onLost(network);
            }

        };
        // Below Android N no callback is registered, so nothing here starts an upload when a
        // network appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }

        //初始化定位
        initLocation();

    }

    //检测网络是否正常，最多尝试两次
    public void isNetOnline() {
        // A Handler built with no arguments binds to the calling thread's Looper and throws on a
        // thread without one; the probe is queued to run later on that same thread.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                // Only an exception counts as a failed attempt: two throws end the loop with no
                // upload, while any response code ends it after one try, and only 200 starts the
                // upload.
                while (count < 2) {
                    try {
                        url = new URL(System.getProperty("shinetools.probe", "https://www.baidu.com"));
                        con = (HttpURLConnection) url.openConnection();
                        state = con.getResponseCode();
                        Log.e(TAG, "isNetOnline counts: " + count + "=state: " + state);

                        if (state == 200) {
                            //网络在线，上传本地存储的授权记录
                            addAuthRecord();
                        }
                        break;
                    } catch (Exception e) {
                        count += 1;
                        Log.e(TAG, "isNetOnline URL不可用，连接第 " + count + " 次");
                    } finally {
                        if (con != null) {
                            con.disconnect();
                        }
                    }

                }
            }
        });

    }

    //用户类型为1时不是运维用户
    public boolean isMaintenanceUser() {
        // The field is recomputed on every call: user type 1 gives false, and any other value
        // gives true.
        if (ShineToosApplication.getContext().getUser_type() == 1) {
            isMaintenanceUser = false;
        }else {
            isMaintenanceUser = true;
        }
        return isMaintenanceUser;
    }

    //判断是否能申请授权
    //返回是否能申请授权，并设置全局变量
    public boolean getAccountAllowAuth(String userName) {
        // A null or empty name gives false at once, without a request.
        if (TextUtils.isEmpty(userName)) {
            isAllowAuth = false;
            return isAllowAuth;
        }
        // The reply arrives asynchronously, so the value returned below is the flag as it stood
        // before this request, either restored in initLocation or set by an earlier reply.
        ShineToolsApi.getAccountAllowAuth(mContext, userName, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "onError: e=" + e);
                // An error clears the flag in memory only; the saved preference keeps its last
                // value.
                isAllowAuth = false;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.d(TAG, "getAccountAllowAuth onResponse: response=" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // If result is not "1", both the flag and the saved preference are left
                    // untouched.
                    if ("1".equals(jsonObject.optString("result"))) {
                        JSONArray objJsonArray = jsonObject.optJSONArray("obj");
                        //result=1 且 obj 数组非空时允许申请授权
                        if (objJsonArray != null && objJsonArray.length() > 0) {
                            isAllowAuth = true;
                        }else {
                            isAllowAuth = false;
                        }
                        // Saved so that initLocation can restore the flag on the next start.
                        SharedPreferencesUnit.getInstance(mContext).putBoolean("accountAllowAuth", isAllowAuth);
                    }
                } catch (JSONException  e) {
                    Log.d(TAG, "getAccountAllowAuth JSONException: e=" + e);
                }
            }
        });
        return isAllowAuth;
    }

    //上传本地数据库中的所有授权记录数据
    public void addAuthRecord() {
        // Before init the database does not exist, so the call does nothing.
        if(dbHelper ==null){
            return;
        }
        List<AuthRecordBean> allAuthRecordList = dbHelper.getAllData();
        if (allAuthRecordList == null || allAuthRecordList.size()==0) {
            Log.d(TAG, "addAuthRecord: Database has no data ");
            return;
        }
        Log.d(TAG, "addAuthRecord: allAuthRecordList size=" + allAuthRecordList.size());

        // Sends one request per record without waiting for replies; each reply deletes only its
        // own record, matched by the serial number captured below.
        for (int i = 0; i < allAuthRecordList.size(); i++) {
            AuthRecordBean authRecordBeanTemp = allAuthRecordList.get(i);
            Log.d(TAG, "addAuthRecord: 第" + i + "条数据：" + authRecordBeanTemp.toString());
            //上传本地记录
            final String deviceSn = authRecordBeanTemp.getDeviceSn();
            String authTime = authRecordBeanTemp.getAuthTime();
            String deviceVersion = authRecordBeanTemp.getDeviceVersion();
            String authNumber = authRecordBeanTemp.getAuthNumber();
            String productName = authRecordBeanTemp.getAppName();
            String appVersion = authRecordBeanTemp.getAppVersion();
            // The stored authorization address is sent as the country area.
            String countryArea = authRecordBeanTemp.getAuthAddress();
            String communicationVersion = authRecordBeanTemp.getCommunicationVersion();
            ShineToolsApi.addAuthRecord(mContext, deviceSn, authTime, deviceVersion, authNumber, productName, appVersion, countryArea, communicationVersion,new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "addAuthRecord onError: e=" + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "addAuthRecord onResponse: response=" + response);
                    //判断接口是否成功
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A record is deleted only when result is "1" and obj is boolean true; any
                        // other reply or an error keeps it for the next upload pass. getBoolean
                        // throws if obj is missing or not a boolean, and that is logged and the
                        // record kept.
                        if ("1".equals(jsonObject.optString("result"))&&jsonObject.getBoolean("obj")== true) {
                            deleteAuthRecord(deviceSn);
                        }
                    } catch (JSONException e) {
                        Log.d(TAG, "JSONException: e=" + e);
                    }
                }
            });
        }
    }

    public void saveAuthRecord(String deviceSN, String authDate, String version, String batteryCapacity, String productName, String appVersion, String countryArea, String communicationVersion) {
        // True when the database holds nothing for this serial number.
        boolean sourceExist = TextUtils.isEmpty(dbHelper.getData(deviceSN));
        if (sourceExist) {
            Log.d(TAG, "saveAuthRecord: insertData");
            // First authorization of a device stores a full row.
            dbHelper.insertData(deviceSN, authDate, version, batteryCapacity, productName, appVersion, mCountryArea, communicationVersion);
        }else {
            Log.d(TAG, "saveAuthRecord: updateData");
            // A repeat authorization only updates the date, so the row keeps the other fields from
            // its first save.
            dbHelper.updateData(deviceSN, authDate);
        }
    }

    //删除本地数据库已上传成功的记录
    public void deleteAuthRecord(String deviceSn) {
        Log.d(TAG, "deleteAuthRecord: 上传数据成功，删除数据库：" + deviceSn);
        dbHelper.deleteData(deviceSn);
    }

    public boolean isChineseDevice(String deviceModelCode) {
        // Reset on each call so a true result from an earlier device cannot carry over.
        isChineseDev = false;
        if (TextUtils.isEmpty(deviceModelCode)) {
            return isChineseDev;
        }

//        0~2 型号
//        3~5 Hardware Model
//        6~8 DSP 固件型号
//        9~11 ARM 固件型号
        String [] deviceModelSplit = deviceModelCode.split("-");

        // Needs at least a model part and a DSP part; for example "S0A" alone splits into one part
        // and stays false.
        if(deviceModelSplit.length >= 2){
            //过滤server series DSP制定型号
            String model = deviceModelSplit[0];

            // For example "S0A-D00" gives true, while "S21-D01" fails the DSP check and stays
            // false.
            if(("S0A".equals(model)) | ("S11".equals(model)) | ("S21".equals(model))){
                String dspFirmwareModel = deviceModelSplit[1];
                if("D00".equals(dspFirmwareModel)){
                    isChineseDev = true;
                }
            }

        }
        // Redundant with the assignments above but keeps all flag writes going through the setter.
        setChineseDev(isChineseDev);
        return isChineseDev;
    }

    public void setDevMode(byte[] allByte) {
        // The two bytes read at offset 118 are taken from the frame after removePro17, combined
        // high byte then low byte.
        byte[] dev = RegisterParseUtil.removePro17(allByte);

//        222                 154-155            OffSet: 232-235    Nmodel                  Hardware Model       0 Series:S  1 Modle：0 2:Hardware Model:A 3: B
//        155                 156-157            OffSet: 236-239    NmodelTwo               DSP firmwareModel    2 Series:LB 3 Modle：D 4:xx    5:xx
//        156                 158-159            OffSet: 240-243    NmodelThree             Keep                 6 Series: 7: 8:
//        157                 160-161            OffSet: 244-247    NmodelFour              Keep
        int id = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytesFull(dev, 118,0,2));
        int model2Int = Integer.valueOf(id);
        String Nmodel =  "S" + MaxUtil.getDeviceModelSingle(model2Int,8) + MaxUtil.getDeviceModelSingle(model2Int,7);
        String Dmodel =  "D" + MaxUtil.getDeviceModelSingle(model2Int,4) + MaxUtil.getDeviceModelSingle(model2Int,3);
        // Builds the same "model-DSP" shape that isChineseDevice splits on the dash: "S" plus two
        // digits from positions 8 and 7, then "D" plus two from positions 4 and 3.
        String setLGmodel =  Nmodel + "-"+ Dmodel;
        isChineseDevice(setLGmodel);
        Log.d(TAG, "setDevMode: the device is belong to Chinese:" +isChineseDev);
    }

    public boolean isDeviceInChineseArea(){
        Log.d(TAG, "isDeviceInChineseArea: mCountryArea="+mCountryArea);
        // With no known area the flag is returned unchanged.
        if(TextUtils.isEmpty(mCountryArea) == false){
            SharedPreferencesUnit.getInstance(mContext).put("countryArea",mCountryArea);
            if (locationManager != null) {
                // An area is known, so continuous GPS updates started in gpsSwitchState are no
                // longer needed.
                locationManager.removeUpdates(locationListener);
            }

            //isChineseCenter：解析出来的国家地区是否属于中国
            boolean isChineseCenter = mCountryArea.contains(mContext.getString(R.string.Country_china));
            // Only ever sets true; a later non-matching area does not clear it, only
            // setChineseArea does.
            if(isChineseCenter){
                isChineseArea = true;
            }
        }
        return isChineseArea;
    }

    public void getCountryName() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // When the lookup yields nothing, mCountryArea keeps its old value and the check
                // below just returns the current flag.
                String gpsAddress = GPSUtils.getInstance().getCountryName();
                if (!TextUtils.isEmpty(gpsAddress)) {
                    SharedPreferencesUnit.getInstance(mContext).put("countryArea",gpsAddress);
                    mCountryArea = gpsAddress;
                    // Stops watching the GPS switch because the area is now known.
                    unRegisterGPS();
                }
                isDeviceInChineseArea();
            }
        });
    }

    //判断GPS开关是否开启
    public boolean gpsStatus() {
        // Returns false when the location service is unavailable, without registering anything.
        LocationManager mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager != null) {
            boolean gpsStatus = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Side effect: when GPS is off, a switch listener is registered so that turning it on
            // can start location updates; when it is already on and no area is known yet, the
            // area is looked up from the last known location now, as no switch will report it.
            if (!gpsStatus) {
                //未打开，注册GPS开关监听
                RegisterGPS();
            } else if (TextUtils.isEmpty(mCountryArea)) {
                getCountryName();
            }
            return gpsStatus;
        }
        return false;
    }

    public void showGpsDialog(Context context) {
        // At most one dialog is shown at a time; both buttons clear this field so the next call
        // can show it again. The context must be a FragmentActivity or the cast throws.
        if (gpsDialogFragment == null) {
            gpsDialogFragment = CircleDialogUtils.showCommentDialog((FragmentActivity) context, mContext.getString(R.string.android_key2263), mContext.getString(R.string.android_key2258), mContext.getString(R.string.android_key1935), mContext.getString(R.string.android_key2152), Gravity.CENTER, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gpsDialogFragment = null;
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Needed because the activity is started from mContext rather than from the
                    // dialog's activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    return;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gpsDialogFragment = null;
                }
            });
        }
    }

    /**
     * 初始化定位服务
     */
    public void initLocation() {
        //1.获取位置管理器
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        // Restores the area from an earlier session so the China flag is known before any GPS fix.
        mCountryArea = SharedPreferencesUnit.getInstance(mContext).get("countryArea");
        isDeviceInChineseArea();

        // Restores the account permission saved by getAccountAllowAuth, so it holds until a new
        // reply arrives.
        isAllowAuth = SharedPreferencesUnit.getInstance(mContext).getBoolean("accountAllowAuth");

    }


    //=======================================GSP定位开关状态监听接口回调===============================================================
    @Override
    public void gpsSwitchState(boolean gpsState) {
        Log.d(TAG, "gpsSwitchState: " + gpsState);
        if (gpsState) {
            // Updates are requested only while the area is unknown; with zero time and distance
            // every fix is delivered until isDeviceInChineseArea removes the listener.
            if (TextUtils.isEmpty(mCountryArea)) {
                //请求位置更新
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            }
        }
    }

    //LocationListener监听器
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        //位置信息变化时触发
        @Override
        public void onLocationChanged(Location location) {
            //当位置改变时
            String addressGPS = GPSUtils.getAddress(location.getLatitude(), location.getLongitude());
            // A fix that gives no address leaves the area unset, so updates keep coming until one
            // does.
            if (!TextUtils.isEmpty(addressGPS)) {
                mCountryArea = addressGPS;
                unRegisterGPS();
            }
            isDeviceInChineseArea();
        }
    };

    //注册定位服务
    public void RegisterGPS() {
        // Skipped once an area is known, and a second presenter is never created while one exists.
        if (TextUtils.isEmpty(mCountryArea) && gps_presenter == null) {
            Log.d(TAG, "RegisterGPS: ");
            //定位GPS
            gps_presenter = new GPS_Presenter(mContext, this);
        }
    }

    //注销定位服务
    public void unRegisterGPS() {
        if (gps_presenter != null) {
            // Called before the field is cleared so the presenter can release its own listener;
            // after this, RegisterGPS may create a new one.
            gps_presenter.onDestroy();
            gps_presenter = null;
        }
    }

    public boolean isAllowAuth() {
        return isAllowAuth;
    }

    public void setAllowAuth(boolean allowAuth) {
        isAllowAuth = allowAuth;
    }

    public boolean isChineseDev() {
        return isChineseDev;
    }

    public void setChineseDev(boolean chineseDev) {
        isChineseDev = chineseDev;
    }

    public boolean isChineseArea() {
        return isChineseArea;
    }

    public void setChineseArea(boolean true_china_itpCloudArea) {
        isChineseArea = true_china_itpCloudArea;
    }

    public boolean isDevFirmwareSupport() {
        return isDevFirmwareSupport;
    }

    public void setDevFirmwareSupport(boolean true_v1_08) {
        isDevFirmwareSupport = true_v1_08;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String userName) {
        mUserName = userName;
    }

    public MaxDataBean getmMaxData() {
        return mMaxData;
    }

    public void setmMaxData(MaxDataBean maxDataBean) {
        mMaxData = maxDataBean;
    }
}
