/*
 * Carries the result of one gateway payment to the server: the user, the payment id, the gateway's
 * reference, its status and any error, all set by the single constructor.
 */
package com.soldedor.free.entities;

/**
 * update_payment request: what the payment gateway answered for payment payID.
 */
public class UpdatePaymentRequest {
    public Integer userId;
    public int payID;
    public String gatewayRef;
    public String status;
    public String error;

    public UpdatePaymentRequest(Integer userId, int payID, String gatewayRef, String status, String error) {
        this.userId = userId;
        this.payID = payID;
        this.gatewayRef = gatewayRef;
        this.status = status;
        this.error = error;
    }
}
