/*
 * Carries a status reply (success flag, error text, message) across a Parcel; writeToParcel and
 * the Parcel constructor handle the three fields in the same order, and a Parcel is read by
 * position.
 */
package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusResponse implements Parcelable {
    public boolean success;
    public String error;
    public String message;

    public StatusResponse() {
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances; it calls the protected
     * Parcel constructor.
     */
    public static final Creator<StatusResponse> CREATOR = new Creator<StatusResponse>() {
        @Override
        public StatusResponse createFromParcel(Parcel in) {
            return new StatusResponse(in);
        }

        @Override
        public StatusResponse[] newArray(int size) {
            return new StatusResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 for true and 0 for false; the constructor turns
        // any nonzero byte back into true.
        dest.writeByte(this.success ? (byte)1:(byte)0);
        dest.writeString(this.error);
        dest.writeString(this.message);
    }

    protected StatusResponse(Parcel in) {
        this.success = in.readByte() != 0;
        this.error = in.readString();
        this.message = in.readString();
    }
}
