package com.soldedor.free.entities;

/**
 * validate_user request: the signed-in Google account, who invited the user, push token and device.
 */
public class ValidateUserRequest {
    public String email;
    public String name;
    public String imageUrl;
    public String invitedBy;
    public String token;
    public String deviceId;

    public ValidateUserRequest(String email, String name, String imageUrl, String invitedBy, String token, String deviceId) {
        this.email = email;
        this.name = name;
        this.imageUrl = imageUrl;
        this.invitedBy = invitedBy;
        this.token = token;
        this.deviceId = deviceId;
    }
}
