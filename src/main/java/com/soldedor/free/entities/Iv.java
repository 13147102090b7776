/*
 * Holds the iv and k strings and moves them through a Parcel, so they can travel in Intents or
 * Bundles. writeToParcel and the Parcel constructor use the same order, iv then k; changing only
 * one side swaps the two values.
 */
package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload of get_iv: the live AES iv and key (k) for Lapav(true).
 */
public class Iv implements Parcelable {
    public String iv;
    public String k;

    public String getIv() {
        return iv;
    }

    public String getK() {
        return k;
    }

    protected Iv(Parcel in) {
        iv = in.readString();
        k = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iv);
        dest.writeString(k);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field to rebuild an Iv, and createFromParcel hands the parcel to the
     * protected constructor.
     */
    public static final Creator<Iv> CREATOR = new Creator<Iv>() {
        @Override
        public Iv createFromParcel(Parcel in) {
            return new Iv(in);
        }

        @Override
        public Iv[] newArray(int size) {
            return new Iv[size];
        }
    };
}
