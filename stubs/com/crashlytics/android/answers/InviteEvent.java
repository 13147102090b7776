// Stand-in for the Answers invite event.
package com.crashlytics.android.answers;

public class InviteEvent extends AnswersEvent<InviteEvent> {

    public InviteEvent() {
        super("Invite");
    }

    public InviteEvent putMethod(String method) {
        return put("method", method);
    }
}
