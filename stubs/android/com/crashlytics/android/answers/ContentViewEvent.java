// Stand-in for Crashlytics Answers (ContentViewEvent): an empty event that Answers logs.
package com.crashlytics.android.answers;

public class ContentViewEvent {

    @Override
    public String toString() {
        return "ContentViewEvent";
    }
}
