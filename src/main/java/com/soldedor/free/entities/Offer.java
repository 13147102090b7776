package com.soldedor.free.entities;

/**
 * One running offer: percent off the premium price until EndTime.
 */
public class Offer {
    public Integer OfferID;
    public int DiscountPercent;
    public String EndTime;

    public int getDiscountPercent() {
        return DiscountPercent;
    }

    public String getEndTime() {
        return EndTime;
    }
}
