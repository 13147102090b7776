package com.soldedor.free.entities;

import java.util.List;

/**
 * get_updates reply: the update notes, newest first.
 */
public class UpdatesResponse {
    public Boolean success;
    public Boolean error;
    public List<UpdateNote> message;

    public List<UpdateNote> getMessage() {
        return message;
    }
}
