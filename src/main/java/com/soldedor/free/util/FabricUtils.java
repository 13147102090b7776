/*
 * Reports custom events to Answers: screen views named after the screen, API failures, and device
 * conflicts tagged with the Aprprf.gun() and Aprprf.gui() values.
 */
package com.soldedor.free.util;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.soldedor.free.core.Aprprf;

public class FabricUtils {

    public static void logScreenView(final String screenName) {
        // Appending "" turns a null screen name into the text "null", so the CustomEvent always
        // gets a non-null name.
        Answers.getInstance().logCustom(new CustomEvent(screenName + "")
                .putCustomAttribute("Type", "ScreenView"));
    }

    public static void logApiFailure(final String api, final String error) {
        // The same trick turns null api or error values into the text "null" before they are
        // stored as attributes.
        Answers.getInstance().logCustom(new CustomEvent("API onFailure")
                .putCustomAttribute("API", api + "")
                .putCustomAttribute("Error", error + ""));
    }

    public static void logDeviceConflict(final String screenName) {
        Answers.getInstance().logCustom(new CustomEvent("Device Conflict")
                .putCustomAttribute("Screen", screenName)
                .putCustomAttribute("Name", Aprprf.gun())
                .putCustomAttribute("ID", Aprprf.gui()));
    }

}
