/*
 * Holds one points entry (ids, points amount, reason, timestamp) with getters and setters, and
 * parcels it. Only FBID, Reason and TimeStamp cross a Parcel; PointID, UserId and Points stay null
 * on the unparceled copy.
 */
package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPoints implements Parcelable {
    public Integer PointID;
    public Integer UserId;
    public String FBID;
    public Integer Points;
    public String Reason;
    public String TimeStamp;

    public Integer getPointID() {
        return PointID;
    }

    public void setPointID(Integer pointID) {
        PointID = pointID;
    }

    public Integer getUserId() {
        return UserId;
    }

    public void setUserId(Integer userId) {
        UserId = userId;
    }

    public String getFBID() {
        return FBID;
    }

    public void setFBID(String FBID) {
        this.FBID = FBID;
    }

    public Integer getPoints() {
        return Points;
    }

    public void setPoints(Integer points) {
        Points = points;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    /**
     * The only constructor. It reads the three strings in the order writeToParcel writes them:
     * FBID, Reason, TimeStamp. Because reading is by position, both methods must change together.
     */
    protected UserPoints(Parcel in) {
        FBID = in.readString();
        Reason = in.readString();
        TimeStamp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, an entry with Points 50 and a Reason comes back from a Parcel with the
        // Reason intact but Points null.
        dest.writeString(FBID);
        dest.writeString(Reason);
        dest.writeString(TimeStamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserPoints> CREATOR = new Creator<UserPoints>() {
        @Override
        public UserPoints createFromParcel(Parcel in) {
            return new UserPoints(in);
        }

        @Override
        public UserPoints[] newArray(int size) {
            return new UserPoints[size];
        }
    };
}
