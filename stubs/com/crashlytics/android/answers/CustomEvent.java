package com.crashlytics.android.answers;

/** Stand-in for the Answers custom event: named by the caller. */
public class CustomEvent extends AnswersEvent<CustomEvent> {

    public CustomEvent(String eventName) {
        super(eventName);
    }
}
