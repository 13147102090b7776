/*
 * Holds one exam result (ids, exam name, marks, timestamp) and parcels it. Only ExamName and
 * TimeStamp cross a Parcel, so MarksObtained, ResultID and UserId are null on the unparceled copy.
 */
package com.soldedor.free.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class UserResult implements Parcelable {
    private Integer ResultID;
    private Integer UserId;
    private String ExamName;
    private Integer MarksObtained;
    private String TimeStamp;

    /**
     * Sets only the name, marks and time; ResultID and UserId stay null until their setters run.
     */
    public UserResult(String examName, Integer marks, String timeStamp) {
        super();
        this.ExamName = examName;
        this.MarksObtained = marks;
        this.TimeStamp = timeStamp;
    }

    public Integer getResultID() {
        return ResultID;
    }

    public void setResultID(Integer resultID) {
        ResultID = resultID;
    }

    public Integer getUserId() {
        return UserId;
    }

    public void setUserId(Integer userId) {
        UserId = userId;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public Integer getMarksObtained() {
        return MarksObtained;
    }

    public void setMarksObtained(Integer marksObtained) {
        MarksObtained = marksObtained;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    /**
     * Reads ExamName, then TimeStamp, the order writeToParcel writes them.
     */
    protected UserResult(Parcel in) {
        ExamName = in.readString();
        TimeStamp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A result built as ("Maths", 18, time) comes back from a Parcel with ExamName "Maths" and
        // the same time, but MarksObtained null.
        dest.writeString(ExamName);
        dest.writeString(TimeStamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserResult> CREATOR = new Creator<UserResult>() {
        @Override
        public UserResult createFromParcel(Parcel in) {
            return new UserResult(in);
        }

        @Override
        public UserResult[] newArray(int size) {
            return new UserResult[size];
        }
    };
}
