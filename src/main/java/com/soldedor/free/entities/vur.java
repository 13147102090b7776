package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response wrapper whose payload is a vurd. Only the payload crosses a parcel.
 */
public class vur implements Parcelable{
    public Boolean success;
    public Boolean error;
    public vurd message;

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

    public vurd getMessage() {
        return message;
    }

    public void setMessage(vurd message) {
        this.message = message;
    }

    /**
     * Only message is read, so success and error are null after unparceling. The class loader of
     * vurd lets the nested type be resolved.
     */
    protected vur(Parcel in) {
        message = in.readParcelable(vurd.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(message, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<vur> CREATOR = new Creator<vur>() {
        @Override
        public vur createFromParcel(Parcel in) {
            return new vur(in);
        }

        @Override
        public vur[] newArray(int size) {
            return new vur[size];
        }
    };
}
