/*
 * Sends named user-action events to analytics. Each method builds a fresh property map and hands
 * it to CleverTapUtils.pushEvent, which sends it on its own background thread, so callers return
 * at once. Every map carries the value of Aprprf.gun() under "User Name", and some maps add an
 * offer or payment ID or a class name. Only logScreenView also reports to Answers, so screen views
 * reach two services while every other action goes to CleverTap alone.
 */
package com.soldedor.free.util;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.soldedor.free.core.Aprprf;

import java.util.HashMap;

public class AnalyticsUtils {

    /**
     * Answers gets a content-view event typed "ScreenView" with a fixed "Environment" attribute of
     * "Production", whatever build runs it. CleverTap gets "Screen viewed" with the screen name
     * and the user name.
     */
    public static void logScreenView(final Context context, final String screenName) {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName(screenName)
                .putContentType("ScreenView")
                .putCustomAttribute("Environment", "Production"));

        HashMap<String, Object> recentParams = new HashMap<String, Object>();
        recentParams.put("Screen Name", screenName);
        recentParams.put("User Name", Aprprf.gun());
        CleverTapUtils.pushEvent(context, "Screen viewed", recentParams);
    }

    public static void logInviteCopied(final Context context) {
        HashMap<String, Object> recentParams = new HashMap<String, Object>();
        recentParams.put("User Name", Aprprf.gun());
        CleverTapUtils.pushEvent(context, "Invite Copied", recentParams);
    }

    public static void logInviteShared(final Context context) {
        HashMap<String, Object> recentParams = new HashMap<String, Object>();
        recentParams.put("User Name", Aprprf.gun());
        CleverTapUtils.pushEvent(context, "Invite Shared", recentParams);
    }

    /**
     * The event name and the key "offerID" are exact strings, so renaming either one splits the
     * recorded data. A null offerId is still stored, as a null value.
     */
    public static void logPayNowClicked(final Context context, final Integer offerId) {
        HashMap<String, Object> recentParams = new HashMap<>();
        recentParams.put("User Name", Aprprf.gun());
        recentParams.put("offerID", offerId);
        CleverTapUtils.pushEvent(context, "PayNowClicked", recentParams);
    }

    /**
     * The payment ID goes under "gtoPayID", a different key from the "offerID" used by the offer
     * events.
     */
    public static void logPaymentCanceled(final Context context, final Integer payId) {
        HashMap<String, Object> recentParams = new HashMap<>();
        recentParams.put("User Name", Aprprf.gun());
        recentParams.put("gtoPayID", payId);
        CleverTapUtils.pushEvent(context, "PaymentCanceled", recentParams);
    }

    public static void logPaymentSuccess(final Context context) {
        HashMap<String, Object> recentParams = new HashMap<>();
        recentParams.put("User Name", Aprprf.gun());
        CleverTapUtils.pushEvent(context, "PaymentSuccess", recentParams);
    }

    public static void logOfferExpired(final Context context, final Integer offerId) {
        HashMap<String, Object> recentParams = new HashMap<>();
        recentParams.put("User Name", Aprprf.gun());
        recentParams.put("offerID", offerId);
        CleverTapUtils.pushEvent(context, "OfferExpired", recentParams);
    }

    public static void logAddressSkipped(final Context context) {
        HashMap<String, Object> recentParams = new HashMap<>();
        recentParams.put("User Name", Aprprf.gun());
        CleverTapUtils.pushEvent(context, "AddressSkipped", recentParams);
    }

    public static void logAddressBackPressed(final Context context) {
        HashMap<String, Object> recentParams = new HashMap<>();
        recentParams.put("User Name", Aprprf.gun());
        CleverTapUtils.pushEvent(context, "AddressBackPressed", recentParams);
    }

    /**
     * className tells apart the callers that share the single "ContactUsClicked" event.
     */
    public static void logContactUsClicked(final Context context, final String className) {
        HashMap<String, Object> recentParams = new HashMap<>();
        recentParams.put("ClassName", className);
        recentParams.put("User Name", Aprprf.gun());
        CleverTapUtils.pushEvent(context, "ContactUsClicked", recentParams);
    }

    public static void logRateAppClicked(final Context context) {
        HashMap<String, Object> recentParams = new HashMap<>();
        recentParams.put("User Name", Aprprf.gun());
        CleverTapUtils.pushEvent(context, "RateAppClicked", recentParams);
    }

}
