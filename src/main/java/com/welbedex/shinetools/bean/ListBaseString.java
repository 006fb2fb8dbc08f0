/*
 * Parcelable group with its own value and title plus a list of BaseString entries. It can be
 * passed between screens as one object, with the nested entries flattened through BaseString's own
 * CREATOR. Write and read order must stay value, title, then list.
 */
package com.welbedex.shinetools.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ListBaseString implements Parcelable {

    private String value;
    private String title;
    private List<BaseString> baseStrings;

    /**
     * The no-arg constructor leaves all three fields null, including the list. Callers must set
     * the list or handle null.
     */
    public ListBaseString() {
    }

    public ListBaseString(String value, String title, List<BaseString> baseStrings) {
        this.value = value;
        this.title = title;
        this.baseStrings = baseStrings;
    }

    protected ListBaseString(Parcel in) {
        value = in.readString();
        title = in.readString();
        // Reads back the list written by writeTypedList, creating each element with
        // BaseString.CREATOR. If a null list was written, this yields null rather than an empty
        // list.
        baseStrings = in.createTypedArrayList(BaseString.CREATOR);
    }

    public static final Creator<ListBaseString> CREATOR = new Creator<ListBaseString>() {
        @Override
        public ListBaseString createFromParcel(Parcel in) {
            return new ListBaseString(in);
        }

        @Override
        public ListBaseString[] newArray(int size) {
            return new ListBaseString[size];
        }
    };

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

    public List<BaseString> getBaseStrings() {
        return baseStrings;
    }

    public void setBaseStrings(List<BaseString> baseStrings) {
        this.baseStrings = baseStrings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(title);
        // Written after the two strings to match the read order in the Parcel constructor. A null
        // list is encoded so that it comes back as null.
        dest.writeTypedList(baseStrings);
    }
}
