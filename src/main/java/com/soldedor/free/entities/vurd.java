package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Payload of vur: the user info, the address, result and subscription lists, a new-user flag and
 * an invite count.
 */
public class vurd implements Parcelable{
    public Boolean isNewUser;

    public ui userInfo;
    public List<uc> address = null;
    public List<ur> results = null;
    public List<us> subscriptions = null;
    public Integer invites;

    /**
     * Reads userInfo and then the three lists, in the same order writeToParcel writes them.
     * isNewUser and invites are not parcelled and come back null. A list written as null reads
     * back as null, not empty.
     */
    protected vurd(Parcel in) {
        userInfo = in.readParcelable(ui.class.getClassLoader());
        address = in.createTypedArrayList(uc.CREATOR);
        results = in.createTypedArrayList(ur.CREATOR);
        subscriptions = in.createTypedArrayList(us.CREATOR);
    }

    public Boolean getNewUser() {
        return isNewUser;
    }

    public void setNewUser(Boolean newUser) {
        isNewUser = newUser;
    }

    public ui getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ui userInfo) {
        this.userInfo = userInfo;
    }

    public List<uc> getAddress() {
        return address;
    }

    public void setAddress(List<uc> address) {
        this.address = address;
    }

    public List<ur> getResults() {
        return results;
    }

    public void setResults(List<ur> results) {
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
        // Each list element is written through its own writeToParcel, so the fields those classes
        // skip (ids, marks) are lost here too.
        parcel.writeParcelable(userInfo, i);
        parcel.writeTypedList(address);
        parcel.writeTypedList(results);
        parcel.writeTypedList(subscriptions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<vurd> CREATOR = new Creator<vurd>() {
        @Override
        public vurd createFromParcel(Parcel in) {
            return new vurd(in);
        }

        @Override
        public vurd[] newArray(int size) {
            return new vurd[size];
        }
    };
}
