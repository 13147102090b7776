package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * User info inside vurd: the server's user id and the user's own invite code.
 */
public class ui implements Parcelable {
    public Integer UserID;
    public String InviteCode;

    public Integer getUserID() {
        return UserID;
    }

    public String getInviteCode() {
        return InviteCode;
    }

    protected ui(Parcel in) {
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

    public static final Creator<ui> CREATOR = new Creator<ui>() {
        @Override
        public ui createFromParcel(Parcel in) {
            return new ui(in);
        }

        @Override
        public ui[] newArray(int size) {
            return new ui[size];
        }
    };
}
