package com.soldedor.free.entities;

import java.util.List;

/**
 * get_updates reply: the update notes, newest first.
 */
public class gur {
    public Boolean success;
    public Boolean error;
    public List<gurd> message;

    public List<gurd> getMessage() {
        return message;
    }
}
