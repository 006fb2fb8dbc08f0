/*
 * Gson model of a server reply: a message, an integer result and an obj holding datalog and device
 * details plus a table of firmware file entries. Gson fills the public fields using the JSON keys
 * named in @SerializedName, so the Java names can differ from the keys. Keys missing from the JSON
 * leave their fields null. The nested classes are static, so Gson can create them without an outer
 * instance.
 */
package com.welbedex.shinetools.bluetooth.upgrade.data;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class BluetoothBean {

    @SerializedName("msg")
    public String msg;
    /**
     * Integer rather than int, so a missing result reads as null instead of 0.
     */
    @SerializedName("result")
    public Integer result;
    @SerializedName("obj")
    public Obj obj;

    public static class Obj {

        /**
         * These flags are Strings, so callers compare text values, not booleans.
         */
        @SerializedName("isHaveDatalog")
        public String isHaveDatalog;
        @SerializedName("deviceModelId")
        public String deviceModelId;
        @SerializedName("deviceModel")
        public String deviceModel;
        /**
         * Typed as Object, so Gson keeps whatever JSON value arrives: a number becomes a Double,
         * an object a map, an array a list.
         */
        @SerializedName("deviceModelCode")
        public Object deviceModelCode;
        @SerializedName("isNewDatalog")
        public String isNewDatalog;
        @SerializedName("datalogType")
        public String datalogType;
        @SerializedName("isWifiDatalog")
        public String isWifiDatalog;

        /**
         * Plant, device and datalog serials that link the device to its datalog.
         */
        @SerializedName("deviceRelation")
        public DeviceRelation deviceRelation;
        @SerializedName("datalogWifiFile")
        public DatalogWifiFile datalogWifiFile;

        public static class DeviceRelation {

            @SerializedName("plantId")
            public String plantId;
            @SerializedName("deviceSn")
            public String deviceSn;
            @SerializedName("datalogSn")
            public String datalogSn;
        }

        /**
         * Many JSON keys here contain hyphens, which are not legal in Java names. The annotations
         * map them, e.g. "wifi-s_version" to wifisVersion.
         */
        public static class DatalogWifiFile {

            @SerializedName("wefi_version2")
            public String wefiVersion2;
            @SerializedName("wefi_2")
            public String wefi2;
            @SerializedName("wefi_1")
            public String wefi1;
            @SerializedName("wifi-s_version")
            public String wifisVersion;
            /**
             * A JSON object decoded into string keys and string values; it is null when the key is
             * absent.
             */
            @SerializedName("wefi_bsdiff")
            public Map<String, String> wefiBsdiff;

            @SerializedName("wifi-s_version2")
            public String wifisVersion2;
            @SerializedName("wifi-s_2")
            public String wifis2;
            @SerializedName("wifi-s_1")
            public String wifis1;
            @SerializedName("wifi-x_version")
            public String wifixVersion;
            @SerializedName("wifi-x_version2")
            public String wifixVersion2;
            @SerializedName("wifi-x_2")
            public String wifix2;
            @SerializedName("wifi-x_1")
            public String wifix1;

            @SerializedName("wifi-x2_bsdiff")
            public Map<String, String> wifix2Bsdiff;
            @SerializedName("wifi-x2_version2")
            public String wifix2Version2;
            @SerializedName("wifi-x2_2")
            public String wifix22;
            @SerializedName("wifi-x2_1")
            public String wifix21;

            @SerializedName("wiLan-x2_bsdiff")
            public Map<String, String> wilanx2Bsdiff;
            @SerializedName("wiLan-x2_version2")
            public String wilanx2Version2;
            @SerializedName("wiLan-x2_2")
            public String wilanx22;
            @SerializedName("wiLan-x2_1")
            public String wilanx21;
        }
    }
}
