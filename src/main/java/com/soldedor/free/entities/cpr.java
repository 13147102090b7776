package com.soldedor.free.entities;

/**
 * create_payment reply: the new payment's id and amount.
 */
public class cpr {
    public Boolean success;
    public Boolean error;
    public Integer payID;
    public Integer amount;

    public Boolean getSuccess() {
        return success;
    }

    public Integer getPayID() {
        return payID;
    }

    public Integer getAmount() {
        return amount;
    }
}
