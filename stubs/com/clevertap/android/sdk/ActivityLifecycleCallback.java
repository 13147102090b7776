// Stand-in for CleverTap 3.x's lifecycle hook: the app reports its activities itself.
package com.clevertap.android.sdk;

import android.app.Application;

public class ActivityLifecycleCallback {

    public static void register(Application application) {
    }
}
