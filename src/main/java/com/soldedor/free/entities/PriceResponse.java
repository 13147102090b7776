package com.soldedor.free.entities;

/**
 * get_price reply: the premium price after the running offer, and that offer (OfferID and
 * EndTime null when none runs).
 */
public class PriceResponse {
    public Boolean success;
    public Boolean error;
    public Integer Price;
    public Integer OfferID;
    public String EndTime;

    public Boolean getSuccess() {
        return success;
    }

    public Integer getPrice() {
        return Price;
    }

    public Integer getOfferID() {
        return OfferID;
    }

    public String getEndTime() {
        return EndTime;
    }
}
