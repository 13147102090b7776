// Stand-in for the Answers content view event.
package com.crashlytics.android.answers;

public class ContentViewEvent extends AnswersEvent<ContentViewEvent> {

    public ContentViewEvent() {
        super("Content View");
    }

    public ContentViewEvent putContentName(String contentName) {
        // These keys share the custom-attribute map here; Answers keeps predefined attributes
        // apart.
        return put("contentName", contentName);
    }

    public ContentViewEvent putContentType(String contentType) {
        return put("contentType", contentType);
    }
}
