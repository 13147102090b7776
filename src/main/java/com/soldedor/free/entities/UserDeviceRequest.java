package com.soldedor.free.entities;

/**
 * Request naming the user and the device: get_p20, get_pu and the list calls.
 */
public class UserDeviceRequest {
    public Integer userId;
    public String deviceId;

    public UserDeviceRequest(Integer userId, String deviceId) {
        this.userId = userId;
        this.deviceId = deviceId;
    }
}
