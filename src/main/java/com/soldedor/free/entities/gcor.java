package com.soldedor.free.entities;

import java.util.List;

/**
 * get_current_offer reply: the offers still running.
 */
public class gcor {
    public Boolean success;
    public Boolean error;
    public List<gcord> message;

    public List<gcord> getMessage() {
        return message;
    }
}
