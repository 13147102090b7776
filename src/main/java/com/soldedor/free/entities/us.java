/*
 * Plain holder for a subscription's ids and its start and end time strings, made Parcelable so it
 * can be passed inside Android parcels. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, and CREATOR calls that constructor when a parcel is unpacked.
 */
package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Subscription entry, listed inside UpdatePaymentData and ValidateUserData. Only the two time
 * strings are parcelled, and the three Integer ids come back null.
 */
public class us implements Parcelable {
    public Integer subscriptionID;
    public Integer UserID;
    public Integer PlanID;
    public String StartTime;
    public String EndTime;

    public Integer getSubscriptionID() {
        return subscriptionID;
    }

    public void setSubscriptionID(Integer subscriptionID) {
        this.subscriptionID = subscriptionID;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public Integer getPlanID() {
        return PlanID;
    }

    public void setPlanID(Integer planID) {
        PlanID = planID;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    /**
     * Reads StartTime then EndTime, matching the order writeToParcel writes them; swapping either
     * side would swap the two times.
     */
    protected us(Parcel in) {
        StartTime = in.readString();
        EndTime = in.readString();
    }

    /**
     * Lets callers build an empty entry and fill it through the setters.
     */
    public us() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(StartTime);
        parcel.writeString(EndTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<us> CREATOR = new Creator<us>() {
        @Override
        public us createFromParcel(Parcel in) {
            return new us(in);
        }

        @Override
        public us[] newArray(int size) {
            return new us[size];
        }
    };
}
