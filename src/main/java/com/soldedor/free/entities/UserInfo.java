/*
 * Holds a user's server id and invite code and carries them across an Android parcel. Both values
 * are written and read in the same order, so each lands back in its own field.
 */
package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * User info inside ValidateUserData: the server's user id and the user's own invite code.
 */
public class UserInfo implements Parcelable {
    public Integer UserID;
    public String InviteCode;

    public Integer getUserID() {
        return UserID;
    }

    public String getInviteCode() {
        return InviteCode;
    }

    /**
     * UserID goes through readValue, which pairs with writeValue and can return null, so a missing
     * id stays null instead of failing to unbox.
     */
    protected UserInfo(Parcel in) {
        UserID = (Integer) in.readValue(Integer.class.getClassLoader());
        InviteCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(UserID);
        dest.writeString(InviteCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
