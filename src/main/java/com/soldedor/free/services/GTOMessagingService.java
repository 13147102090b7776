/*
 * Turns each incoming push message into a notification. The data map's title and text go to
 * NotificationHelper, and the type key picks the builder. The updates builder gets a tap intent
 * built here; the chat builder gets only the text. A static counter gives every post its own id.
 */
package com.soldedor.free.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.soldedor.free.ui.activity.UpdatesActivity;
import com.soldedor.free.util.NotificationHelper;

import java.util.Map;

/**
 * Posts each push message: data "type" "update" through the updates builder, any other through the
 * chat builder, with the data's "title" and "text". Both open UpdatesActivity.
 */
public class GTOMessagingService extends FirebaseMessagingService {

    /**
     * Shared by every message in the process. It starts at 0, so the first notification gets id 1,
     * and it resets when the process restarts.
     */
    private static int lastId;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String text = data.get("text");
        NotificationHelper helper = new NotificationHelper(this);
        NotificationCompat.Builder builder;
        // Calling equals on the literal keeps a missing type from throwing, and such a message
        // falls to the chat branch.
        if ("update".equals(data.get("type"))) {
            // Request code 0 makes every update notification share one PendingIntent, which
            // FLAG_UPDATE_CURRENT refreshes in place.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, UpdatesActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder = helper.getNotificationUpdates(title, text, pendingIntent, null);
        } else {
            builder = helper.getNotificationChatBuilder(title, text);
        }
        // Pre-incrementing gives each notification a new id, so a later message adds a
        // notification instead of replacing the last one.
        helper.notify(++lastId, builder);
    }
}
