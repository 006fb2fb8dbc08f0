/*
 * Parcelable pair of a value and a display title, so instances can be sent in Intents or Bundles.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.welbedex.shinetools.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseString implements Parcelable {

    private String value;
    private String title;

    public BaseString(String value, String title) {
        this.value = value;
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads must stay in the order writeToParcel writes them (value, then title). Otherwise the
     * two strings swap on the receiving side.
     */
    protected BaseString(Parcel in) {
        value = in.readString();
        title = in.readString();
    }

    public static final Creator<BaseString> CREATOR = new Creator<BaseString>() {
        @Override
        public BaseString createFromParcel(Parcel in) {
            return new BaseString(in);
        }

        @Override
        public BaseString[] newArray(int size) {
            return new BaseString[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(title);
    }

    @Override
    public String toString() {
        return "BaseString{" +
                "value='" + value + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
