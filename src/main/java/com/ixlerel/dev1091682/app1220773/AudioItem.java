/*
 * A Parcelable with no fields: writeToParcel writes nothing, and CREATOR reads nothing and returns
 * a fresh instance, the only way to build one since the constructor is private.
 */
package com.ixlerel.dev1091682.app1220773;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

    private AudioItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    public static final Creator<AudioItem> CREATOR = new Creator() {
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
