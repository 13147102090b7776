package com.soldedor.free.entities;

/**
 * add_result reply; its payload holds the server time and the user's subscriptions.
 */
public class AddResultResponse {
    public Boolean success;
    public Boolean error;
    public AddResultData message;

    public Boolean getSuccess() {
        return success;
    }

    public AddResultData getMessage() {
        return message;
    }
}
