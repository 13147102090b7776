package com.soldedor.free.entities;

import java.util.List;

/**
 * get_winners reply: one row a month.
 */
public class gwr {
    public Boolean success;
    public Boolean error;
    public List<gwrd> message;

    public List<gwrd> getMessage() {
        return message;
    }
}
