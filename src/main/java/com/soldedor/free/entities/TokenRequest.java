package com.soldedor.free.entities;

/**
 * token_pathav request: the device's push token.
 */
public class TokenRequest {
    public String userId;
    public String token;

    public TokenRequest(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
