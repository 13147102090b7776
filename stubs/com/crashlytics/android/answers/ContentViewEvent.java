package com.crashlytics.android.answers;

/** Stand-in for the Answers content view event. */
public class ContentViewEvent extends AnswersEvent<ContentViewEvent> {

    public ContentViewEvent() {
        super("Content View");
    }

    public ContentViewEvent putContentName(String contentName) {
        return put("contentName", contentName);
    }

    public ContentViewEvent putContentType(String contentType) {
        return put("contentType", contentType);
    }
}
