package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Flat response with a primitive success flag and string error and message. All three are
 * parcelled.
 */
public class sr implements Parcelable {
    public boolean success;
    public String error;
    public String message;

    public sr() {
    }

    public static final Creator<sr> CREATOR = new Creator<sr>() {
        @Override
        public sr createFromParcel(Parcel in) {
            return new sr(in);
        }

        @Override
        public sr[] newArray(int size) {
            return new sr[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes as one byte, 1 or 0, and the constructor reads any nonzero byte as true.
        // The order success, error, message must match the read order.
        dest.writeByte(this.success ? (byte)1:(byte)0);
        dest.writeString(this.error);
        dest.writeString(this.message);
    }

    protected sr(Parcel in) {
        this.success = in.readByte() != 0;
        this.error = in.readString();
        this.message = in.readString();
    }
}
