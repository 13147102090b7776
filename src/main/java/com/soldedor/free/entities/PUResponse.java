package com.soldedor.free.entities;

/**
 * get_pu reply: one question and the server time.
 */
public class PUResponse {
    public Boolean success;
    public Boolean error;
    public Question message;
    public String serverTime;

    public Question getMessage() {
        return message;
    }

    public String getServerTime() {
        return serverTime;
    }
}
