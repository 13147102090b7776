package com.soldedor.free.entities;

/**
 * create_payment reply: the new payment's id.
 */
public class CreatePaymentResponse {
    public Boolean success;
    public Boolean error;
    public Integer payID;

    public Integer getPayID() {
        return payID;
    }
}
