/*
 * Holds the validate-user payload and parcels it. The Parcel carries userInfo, then the address,
 * result and subscription lists, in that order. isNewUser and invites are not written and come
 * back null. Each list element goes through its own writeToParcel, so the copies also lose what
 * those classes leave out, such as UserAddress.UserId and UserResult.MarksObtained.
 */
package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Payload of ValidateUserResponse: the user info, the address, result and subscription lists, a
 * new-user flag and an invite count.
 */
public class ValidateUserData implements Parcelable{
    public Boolean isNewUser;

    public UserInfo userInfo;
    public List<UserAddress> address = null;
    public List<UserResult> results = null;
    public List<us> subscriptions = null;
    public Integer invites;

    protected ValidateUserData(Parcel in) {
        // The order here must mirror writeToParcel. UserInfo is read with its own class loader so
        // the nested type resolves. Each list is rebuilt with its element type's CREATOR, and a
        // list written as null stays null.
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        address = in.createTypedArrayList(UserAddress.CREATOR);
        results = in.createTypedArrayList(UserResult.CREATOR);
        subscriptions = in.createTypedArrayList(us.CREATOR);
    }

    /**
     * Returns the boxed flag as is, so unboxing it throws NullPointerException when the flag was
     * never set, including on any unparceled copy.
     */
    public Boolean getNewUser() {
        return isNewUser;
    }

    public void setNewUser(Boolean newUser) {
        isNewUser = newUser;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<UserAddress> getAddress() {
        return address;
    }

    public void setAddress(List<UserAddress> address) {
        this.address = address;
    }

    public List<UserResult> getResults() {
        return results;
    }

    public void setResults(List<UserResult> results) {
        this.results = results;
    }

    public List<us> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<us> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public Integer getInvites() {
        return invites;
    }

    public void setInvites(Integer invites) {
        this.invites = invites;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable records the object's class name before its data, which is why the reader
        // passes a class loader.
        parcel.writeParcelable(userInfo, i);
        parcel.writeTypedList(address);
        parcel.writeTypedList(results);
        parcel.writeTypedList(subscriptions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ValidateUserData> CREATOR = new Creator<ValidateUserData>() {
        @Override
        public ValidateUserData createFromParcel(Parcel in) {
            return new ValidateUserData(in);
        }

        @Override
        public ValidateUserData[] newArray(int size) {
            return new ValidateUserData[size];
        }
    };
}
