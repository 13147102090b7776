// Stand-in for the Answers client library: keeps the logged events in memory, in order.
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

public class Answers {

    private static final Answers instance = new Answers();
    private final List<AnswersEvent> events = new ArrayList<>();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        log(event);
    }

    public void logContentView(ContentViewEvent event) {
        log(event);
    }

    public void logInvite(InviteEvent event) {
        log(event);
    }

    private synchronized void log(AnswersEvent event) {
        events.add(event);
    }
}
