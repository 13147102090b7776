package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response wrapper whose payload is a ValidateUserData. Only the payload crosses a parcel.
 */
public class ValidateUserResponse implements Parcelable{
    public Boolean success;
    public Boolean error;
    public ValidateUserData message;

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

    public ValidateUserData getMessage() {
        return message;
    }

    public void setMessage(ValidateUserData message) {
        this.message = message;
    }

    /**
     * Only message is read, so success and error are null after unparceling. The class loader of
     * ValidateUserData lets the nested type be resolved.
     */
    protected ValidateUserResponse(Parcel in) {
        message = in.readParcelable(ValidateUserData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(message, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ValidateUserResponse> CREATOR = new Creator<ValidateUserResponse>() {
        @Override
        public ValidateUserResponse createFromParcel(Parcel in) {
            return new ValidateUserResponse(in);
        }

        @Override
        public ValidateUserResponse[] newArray(int size) {
            return new ValidateUserResponse[size];
        }
    };
}
