package com.soldedor.free.entities;

import java.util.List;

/**
 * get_p20 reply: the game's 20 questions and the server time.
 */
public class gp2r {
    public Boolean success;
    public Boolean error;
    public List<gp2rd> message;
    public String serverTime;

    public List<gp2rd> getMessage() {
        return message;
    }

    public String getServerTime() {
        return serverTime;
    }
}
