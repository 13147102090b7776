/*
 * Holds one address row (user id, address, city, state, mobile) with getters and setters, and
 * parcels it. Only the four text fields cross a Parcel; UserId is neither written nor read, so it
 * is null on the copy.
 */
package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAddress implements Parcelable {
    public Integer UserId;
    public String Address;
    public String City;
    public String State;
    public String Mobile;

    public Integer getUserId() {
        return UserId;
    }

    public void setUserId(Integer userId) {
        UserId = userId;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    /**
     * The only constructor. It reads Address, City, State, Mobile, which must match writeToParcel
     * exactly: a Parcel is read by position, so a swapped pair would put each value in the other's
     * field.
     */
    protected UserAddress(Parcel in) {
        Address = in.readString();
        City = in.readString();
        State = in.readString();
        Mobile = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field has to be added both here and in the Parcel constructor, at the same
        // position.
        dest.writeString(Address);
        dest.writeString(City);
        dest.writeString(State);
        dest.writeString(Mobile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel in) {
            return new UserAddress(in);
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };
}
