/*
 * Parcelable audio item that carries no data: writeToParcel writes nothing and CREATOR builds a
 * fresh empty instance without reading, so every unparcelled copy is alike.
 */
package com.tutorial.Carrom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents an audio item.
 */
public final class AudioItem implements Parcelable {

    /*
     * Default constructor
     */
    private AudioItem() {
        // This constructor intentionally empty
    }

    /*
     * Parcelling
     */
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {

        @Override
        public final AudioItem createFromParcel(Parcel parcel) {
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }

    };

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This method intentionally empty
    }

}
