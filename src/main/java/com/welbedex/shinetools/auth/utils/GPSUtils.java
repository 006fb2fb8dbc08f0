/*
 * Looks up the country of the device's last known position: getCountryName picks a cached location
 * and getAddress turns its coordinates into a country name through Android's Geocoder. The result
 * is an empty string when permission, location or geocoder result is missing. One shared instance
 * is created lazily by getInstance.
 */
package com.welbedex.shinetools.auth.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.welbedex.shinetools.ShineToosApplication;

import java.io.IOException;
import java.util.List;

public class GPSUtils {

    private LocationManager locationManager;
    // 定位服务功能
    public static final int LOCATION_CODE = 1000;

    // 打开定位服务
    public static final int OPEN_GPS_CODE = 1001;

    private static GPSUtils instance;
    public static GPSUtils getInstance(){
        if (instance == null) {
            instance = new GPSUtils();            
        }
        return instance;
    }

    public String province =  "";
    /**
     * 获取国家
     */
    public String getCountryName() {
        Log.i("GPS: ", "getCountryName");
        // The manager is looked up again from the application context on every call.
        locationManager = (LocationManager) ShineToosApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location location = null;

        // Without coarse location permission no provider is asked and the method returns an empty
        // string; otherwise providers are tried GPS first, then network, then passive, stopping at
        // the first cached fix that is not null.
        if (ShineToosApplication.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                // 从网络获取最新的经纬度
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location == null) {
                // 从其他应用已获取的定位结果中取经纬度
                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
        }

        String countryName = "";
        if (location != null) {
            Log.i("GPS: ", "获取位置信息成功");
            Log.i("GPS: ", "经度：" + location.getLatitude());
            Log.i("GPS: ", "纬度：" + location.getLongitude());
            countryName = getAddress(location.getLatitude(), location.getLongitude());
            Log.i("GPS: ", "location："+countryName);
        } else {
            Log.i("GPS: ", "获取位置信息失败，请检查是够开启GPS,是否授权");
        }
        return countryName;
    }

    /**
     * 根据经纬度获取地址
     */
    public static String getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(ShineToosApplication.getContext());
        List<Address> result = null;
        try {
            // Asks for at most one address; an IOException leaves result null, which ends as an
            // empty string.
            result = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String address = "";
        if (result != null) {
            if (result.size() > 0) {
                // Country names are concatenated, which with one result is just that country; a
                // missing country name is appended as the text null.
                for (int i = 0; i < result.size(); i++) {
                    Address addr = result.get(i);
                    address += addr.getCountryName();
                }
            }
        }
        return address;

    }
}
