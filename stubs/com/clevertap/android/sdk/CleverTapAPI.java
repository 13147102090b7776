// Stand-in for the CleverTap 3.x client API: keeps pushed events, profile properties and the push
// token in memory. It shows no messages of its own: lifecycle and notification calls do nothing.
package com.clevertap.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleverTapAPI {

    public enum LogLevel { OFF }

    private static String accountId;
    private static CleverTapAPI instance;

    private final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();
    private final Map<String, Object> profileProps = new HashMap<>();
    private String fcmToken;

    public final Events event = new Events();
    public final Data data = new Data();
    public final Profile profile = new Profile();

    /**
     * The token argument is ignored in this stub, whereas CleverTap keeps it with the account id.
     */
    public static void changeCredentials(String id, String token) {
        accountId = id;
    }

    /**
     * Does nothing in this stub; CleverTap sets its log level here.
     */
    public static void setDebugLevel(LogLevel level) {
    }

    public static void setAppForeground(boolean foreground) {
    }

    public static synchronized CleverTapAPI getInstance(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        if (accountId == null) throw new CleverTapMetaDataNotFoundException("no account id");
        if (instance == null) instance = new CleverTapAPI();
        return instance;
    }

    public void pushDeepLink(Uri uri) {
    }

    public void activityResumed(Activity activity) {
    }

    public void activityPaused(Activity activity) {
    }

    public synchronized List<Map.Entry<String, Map<String, Object>>> getPushedEvents() {
        return new ArrayList<>(events);
    }

    public synchronized String getFcmToken() {
        return fcmToken;
    }

    public class Events {

        public void push(String name) {
            push(name, new HashMap<String, Object>());
        }

        public void push(String name, Map<String, Object> props) {
            synchronized (CleverTapAPI.this) {
                Map<String, Object> copy = new HashMap<>(props);
                events.add(new AbstractMap.SimpleEntry<>(name, copy));
            }
        }

        public void pushNotificationEvent(Bundle extras) {
        }
    }

    public class Data {

        public void pushFcmRegistrationId(String token, boolean register) {
            synchronized (CleverTapAPI.this) {
                fcmToken = register ? token : null;
            }
        }
    }

    public class Profile {

        public void push(Map<String, Object> props) {
            synchronized (CleverTapAPI.this) {
                profileProps.putAll(props);
            }
        }
    }
}
