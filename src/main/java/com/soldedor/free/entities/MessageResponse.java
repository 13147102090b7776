/*
 * Holds a success flag, an error flag and a message object, and sends the message between Android
 * components through the Parcel mechanism via CREATOR. Only the message crosses the parcel, so
 * both Boolean flags come back null after createFromParcel.
 */
package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageResponse implements Parcelable{
    public Boolean success;
    public Boolean error;
    public Iv message;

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

    public Iv getMessage() {
        return message;
    }

    public void setMessage(Iv message) {
        this.message = message;
    }

    /**
     * The only constructor reads from a Parcel and must mirror writeToParcel, which here writes
     * just the message.
     */
    protected MessageResponse(Parcel in) {
        message = in.readParcelable(Iv.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Passes the write flags i on to the nested parcelable.
        parcel.writeParcelable(message, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageResponse> CREATOR = new Creator<MessageResponse>() {
        @Override
        public MessageResponse createFromParcel(Parcel in) {
            return new MessageResponse(in);
        }

        @Override
        public MessageResponse[] newArray(int size) {
            return new MessageResponse[size];
        }
    };
}
