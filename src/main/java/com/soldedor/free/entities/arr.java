package com.soldedor.free.entities;

/**
 * add_result reply; its payload holds the server time and the user's subscriptions.
 */
public class arr {
    public Boolean success;
    public Boolean error;
    public arrd message;

    public Boolean getSuccess() {
        return success;
    }

    public arrd getMessage() {
        return message;
    }
}
