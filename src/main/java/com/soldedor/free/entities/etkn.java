package com.soldedor.free.entities;

/**
 * token_pathav request: the device's push token.
 */
public class etkn {
    public String userId;
    public String token;

    public etkn(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
