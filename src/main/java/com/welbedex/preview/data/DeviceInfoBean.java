/*
 * Device-model record that Gson fills from the JSON keys given in @SerializedName and that Realm
 * stores as a RealmObject.
 */
package com.welbedex.preview.data;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DeviceInfoBean extends RealmObject {
    @SerializedName("deviceTypeCode")
    public String deviceTypeCode;
    @SerializedName("deviceType")
    public String deviceType;
    @SerializedName("deviceTypeEn")
    public String deviceTypeEn;
    /**
     * As the Realm primary key, deviceModelCode identifies one stored record, so no two stored
     * records share a code.
     */
    @SerializedName("deviceModelCode")
    @PrimaryKey
    public String deviceModelCode;
    @SerializedName("deviceModel")
    public String deviceModel;
    @SerializedName("deviceModelEn")
    public String deviceModelEn;
    /**
     * Boxed Integer, so a missing JSON value stays null instead of becoming 0.
     */
    @SerializedName("position")
    public Integer position;
    @SerializedName("connectionType")
    public Integer connectionType;
    @SerializedName("productTypeEn")
    public String productTypeEn;
    @SerializedName("productTypeCode")
    public String productTypeCode;
    @SerializedName("productType")
    public String productType;
    /**
     * Realm model fields hold lists as RealmList, so the JSON array of strings lands here.
     */
    @SerializedName("code")
    public RealmList<String> code;
    public long lastUpdateTime;

    @Override
    public String toString() {
        return "DeviceInfoBean{" +
                "deviceTypeCode='" + deviceTypeCode + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceTypeEn='" + deviceTypeEn + '\'' +
                ", deviceModelCode='" + deviceModelCode + '\'' +
                ", productTypeEn='" + productTypeEn + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceModelEn='" + deviceModelEn + '\'' +
                ", position=" + position +
                ", connectionType=" + connectionType +
                ", productTypeCode='" + productTypeCode + '\'' +
                ", productType='" + productType + '\'' +
                ", code=" + code +
                '}';
    }
}
