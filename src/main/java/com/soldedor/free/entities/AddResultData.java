package com.soldedor.free.entities;

import java.util.List;

/**
 * Payload of AddResultResponse: when the result was stored (server time) and the user's
 * subscriptions.
 */
public class AddResultData {
    public String servertime;
    public List<us> subscriptions;

    public String getServertime() {
        return servertime;
    }

    public List<us> getSubscriptions() {
        return subscriptions;
    }
}
