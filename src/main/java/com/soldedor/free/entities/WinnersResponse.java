package com.soldedor.free.entities;

import java.util.List;

/**
 * get_winners reply: one row a month.
 */
public class WinnersResponse {
    public Boolean success;
    public Boolean error;
    public List<Winner> message;

    public List<Winner> getMessage() {
        return message;
    }
}
