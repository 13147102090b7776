package com.soldedor.free.entities;

import java.util.List;

/**
 * get_p20 reply: the game's 20 questions and the server time.
 */
public class P20Response {
    public Boolean success;
    public Boolean error;
    public List<P20Question> message;
    public String serverTime;

    public List<P20Question> getMessage() {
        return message;
    }

    public String getServerTime() {
        return serverTime;
    }
}
