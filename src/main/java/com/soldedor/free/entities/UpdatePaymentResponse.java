package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response wrapper whose payload is an UpdatePaymentData. Only the payload crosses a parcel.
 */
public class UpdatePaymentResponse implements Parcelable{
    public Boolean success;
    public Boolean error;
    public UpdatePaymentData message;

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

    public UpdatePaymentData getMessage() {
        return message;
    }

    public void setMessage(UpdatePaymentData message) {
        this.message = message;
    }

    /**
     * Only message is read, so success and error are null after unparceling. The class loader of
     * UpdatePaymentData lets the nested type be resolved.
     */
    protected UpdatePaymentResponse(Parcel in) {
        message = in.readParcelable(UpdatePaymentData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(message, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdatePaymentResponse> CREATOR = new Creator<UpdatePaymentResponse>() {
        @Override
        public UpdatePaymentResponse createFromParcel(Parcel in) {
            return new UpdatePaymentResponse(in);
        }

        @Override
        public UpdatePaymentResponse[] newArray(int size) {
            return new UpdatePaymentResponse[size];
        }
    };
}
