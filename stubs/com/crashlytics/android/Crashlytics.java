// Stand-in for the Crashlytics client library: keeps the log lines and user keys in memory.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Crashlytics {

    private static final List<String> log = new ArrayList<>();
    private static final Map<String, String> user = new HashMap<>();

    public static synchronized void log(String msg) {
        log.add(msg);
    }

    public static synchronized void setUserIdentifier(String id) {
        user.put("identifier", id);
    }

    public static synchronized void setUserEmail(String email) {
        user.put("email", email);
    }

    public static synchronized void setUserName(String name) {
        user.put("name", name);
    }
}
