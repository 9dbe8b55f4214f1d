/*
 * Parcelable name and value string pair, used for request headers and form parameters carried in
 * intent extras.
 */
package com.duanqu.qupai.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A header or form parameter.
 */
public class NameValue implements Parcelable {

    final String name;
    final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The name is written before the value, the order in which createFromParcel reads them
        // back.
        out.writeString(name);
        out.writeString(value);
    }

    public static final Creator<NameValue> CREATOR = new Creator<NameValue>() {
        @Override
        public NameValue createFromParcel(Parcel in) {
            return new NameValue(in.readString(), in.readString());
        }

        @Override
        public NameValue[] newArray(int size) {
            return new NameValue[size];
        }
    };
}
