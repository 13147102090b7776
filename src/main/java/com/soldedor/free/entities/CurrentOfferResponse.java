package com.soldedor.free.entities;

import java.util.List;

/**
 * get_current_offer reply: the offers still running.
 */
public class CurrentOfferResponse {
    public Boolean success;
    public Boolean error;
    public List<Offer> message;

    public List<Offer> getMessage() {
        return message;
    }
}
