package com.soldedor.free.entities;

/**
 * get_pu reply: one question and the server time.
 */
public class gpur {
    public Boolean success;
    public Boolean error;
    public gmrd message;
    public String serverTime;

    public gmrd getMessage() {
        return message;
    }

    public String getServerTime() {
        return serverTime;
    }
}
