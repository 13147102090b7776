/*
 * Request body for update_user_address, filled once through the constructor, with public fields.
 */
package com.soldedor.free.entities;

/**
 * update_user_address request. The texts arrive escaped by Util.escapeString.
 */
public class AddressRequest {
    /**
     * A primitive int, so unlike the Integer user ids in the other requests it cannot be null.
     */
    public int userId;
    public String mobile;
    public String address;
    public String city;
    public String state;

    public AddressRequest(int userId, String mobile, String address, String city, String state) {
        this.userId = userId;
        this.mobile = mobile;
        this.address = address;
        this.city = city;
        this.state = state;
    }
}
