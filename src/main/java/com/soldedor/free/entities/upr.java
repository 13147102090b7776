package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response wrapper whose payload is a uprd. Only the payload crosses a parcel.
 */
public class upr implements Parcelable{
    public Boolean success;
    public Boolean error;
    public uprd message;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public uprd getMessage() {
        return message;
    }

    public void setMessage(uprd message) {
        this.message = message;
    }

    /**
     * Only message is read, so success and error are null after unparceling. The class loader of
     * uprd lets the nested type be resolved.
     */
    protected upr(Parcel in) {
        message = in.readParcelable(uprd.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(message, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<upr> CREATOR = new Creator<upr>() {
        @Override
        public upr createFromParcel(Parcel in) {
            return new upr(in);
        }

        @Override
        public upr[] newArray(int size) {
            return new upr[size];
        }
    };
}
