package com.soldedor.free.entities;

import java.util.List;

/**
 * get_mock reply: the mock exam's questions and the server time.
 */
public class gmr {
    public Boolean success;
    public Boolean error;
    public List<gmrd> message;
    public String serverTime;

    public List<gmrd> getMessage() {
        return message;
    }

    public String getServerTime() {
        return serverTime;
    }
}
