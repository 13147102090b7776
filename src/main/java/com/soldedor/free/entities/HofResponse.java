package com.soldedor.free.entities;

import java.util.List;

/**
 * get_hof reply: the hall of fame, one row (NAME, City, Month) a month.
 */
public class HofResponse {
    public Boolean success;
    public Boolean error;
    public List<Winner> message;

    public List<Winner> getMessage() {
        return message;
    }
}
