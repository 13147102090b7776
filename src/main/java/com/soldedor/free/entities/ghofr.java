package com.soldedor.free.entities;

import java.util.List;

/**
 * get_hof reply: the hall of fame, one row (NAME, City, Month) a month.
 */
public class ghofr {
    public Boolean success;
    public Boolean error;
    public List<gwrd> message;

    public List<gwrd> getMessage() {
        return message;
    }
}
