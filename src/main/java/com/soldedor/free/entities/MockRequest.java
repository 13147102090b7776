package com.soldedor.free.entities;

/**
 * get_mock request: the subject (or "ALL SUBJECTS"), the user and the device.
 */
public class MockRequest {
    public String examName;
    public Integer userId;
    public String deviceId;

    public MockRequest(String examName, Integer userId, String deviceId) {
        this.examName = examName;
        this.userId = userId;
        this.deviceId = deviceId;
    }
}
