/*
 * Holds the update-payment payload and parcels it. Only message and subscriptions are written, in
 * that order, so transaction_success comes back null after a Parcel round trip.
 */
package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Payload of UpdatePaymentResponse: a message string plus the subscription list.
 */
public class UpdatePaymentData implements Parcelable{
    public String message;
    public Boolean transaction_success;
    public List<us> subscriptions = null;

    /**
     * The only constructor. It reads in writeToParcel's order: message first, then the list,
     * rebuilt element by element with us.CREATOR. A list written as null comes back null.
     */
    protected UpdatePaymentData(Parcel in) {
        message = in.readString();
        subscriptions = in.createTypedArrayList(us.CREATOR);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getTransaction_success() {
        return transaction_success;
    }

    public void setTransaction_success(Boolean transaction_success) {
        this.transaction_success = transaction_success;
    }

    public List<us> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<us> subscriptions) {
        this.subscriptions = subscriptions;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // transaction_success is not written, so the Parcel constructor cannot restore it. Any
        // field added here must also be read at the same position in the constructor.
        parcel.writeString(message);
        parcel.writeTypedList(subscriptions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdatePaymentData> CREATOR = new Creator<UpdatePaymentData>() {
        @Override
        public UpdatePaymentData createFromParcel(Parcel in) {
            return new UpdatePaymentData(in);
        }

        @Override
        public UpdatePaymentData[] newArray(int size) {
            return new UpdatePaymentData[size];
        }
    };
}
