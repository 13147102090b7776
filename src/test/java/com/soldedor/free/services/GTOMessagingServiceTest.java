/*
 * Sends the messaging service one data message per type and checks two things for each. Each
 * message must post a new notification whose text is the one sent, and firing its content intent
 * must start UpdatesActivity. The notification shadow keeps every notification across loop passes,
 * so both the expected count and the index follow the loop counter.
 */
package com.soldedor.free.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.soldedor.free.ui.activity.UpdatesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GTOMessagingServiceTest {

    @Test
    public void postsUpdateAndChatMessagesOpeningUpdates() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // setupService runs the service's lifecycle setup, so onMessageReceived can be called on
        // it directly.
        GTOMessagingService service = Robolectric.setupService(GTOMessagingService.class);
        String[] types = {"update", "chat"};
        // Example: i = 0 sends "update" with text "Mock test 0" and expects one notification. Then
        // i = 1 sends "chat" with "Mock test 1" and expects two, the new one at index 1.
        for (int i = 0; i < types.length; i++) {
            Map<String, String> data = new HashMap<>();
            data.put("type", types[i]);
            data.put("title", "News");
            data.put("text", "Mock test " + i);
            service.onMessageReceived(new RemoteMessage(data));
            List<Notification> all = shadowOf(nm).getAllNotifications();
            // Expecting i + 1 means the second message must add a notification rather than replace
            // the first.
            assertEquals(i + 1, all.size());
            Notification n = all.get(i);
            assertEquals("Mock test " + i, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // The started activity is read from the application's shadow, because the pending
            // intent is not started from an activity.
            n.contentIntent.send();
            assertEquals(UpdatesActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
