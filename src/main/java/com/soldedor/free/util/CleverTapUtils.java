/*
 * Forwards device tokens, events and user profile fields to the CleverTap SDK. Each method checks
 * its inputs on the calling thread, then starts a new background-priority thread that gets the
 * CleverTapAPI instance and pushes the data. Callers never block, and they get no result or error
 * back. The profile methods run only when Aprprf.gui() is non-zero. The CleverTap exceptions for
 * missing metadata or unmet permissions are caught and dropped, so in that case nothing is sent
 * and nothing is reported.
 */
package com.soldedor.free.util;

import android.content.Context;
import android.os.Process;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.soldedor.free.core.Aprprf;

import java.util.HashMap;
import java.util.TimeZone;

public class CleverTapUtils {

    /**
     * A null token or context returns without starting a thread; otherwise the token is pushed as
     * the FCM registration ID.
     */
    public static void updateTokenToCleverTap(String token, final Context context) {
        if (null != token && null != context) {
            final String tToken = token;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Background priority keeps this work from competing with the UI thread.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    try {
                        CleverTapAPI cleverTapAPI = CleverTapAPI.getInstance(context);
                        cleverTapAPI.data.pushFcmRegistrationId(tToken, true);
                    } catch (CleverTapMetaDataNotFoundException
                            | CleverTapPermissionsNotSatisfied cleverTapMetaDataNotFoundException) {
                    }
                }
            }).start();
        }
    }

    /**
     * The worker thread reads params after this method returns, so callers should not change the
     * map once it is passed. A null map pushes the bare event with no properties.
     */
    public static void pushEvent(final Context context, final String event, final HashMap<String, Object> params) {
        if (null != event && null != context) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    try {
                        CleverTapAPI cleverTapAPI = CleverTapAPI.getInstance(context);
                        if (params != null) {
                            cleverTapAPI.event.push(event, params);
                        } else {
                            cleverTapAPI.event.push(event);
                        }
                    } catch (CleverTapMetaDataNotFoundException
                            | CleverTapPermissionsNotSatisfied cleverTapMetaDataNotFoundException) {
                    }
                }
            }).start();
        }
    }

    /**
     * Pushes name, email and timezone to the profile, using the Aprprf.gue() value as both
     * "Identity" and "Email". Nothing is sent while Aprprf.gui() is 0.
     */
    public static void registerUser(final Context context) {
        if (0 != Aprprf.gui() && null != context) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    try {
                        CleverTapAPI cleverTapAPI = CleverTapAPI.getInstance(context);
                        HashMap<String, Object> props = new HashMap<>();
                        props.put("Name", Aprprf.gun());
                        props.put("Identity", Aprprf.gue());
                        props.put("Email", Aprprf.gue());
                        props.put("Tz", TimeZone.getDefault().getID()); // Timezone of the user
                        // Photo is left out when Aprprf.guiu() is empty, so an empty string is
                        // never sent as the photo.
                        if (!Aprprf.guiu().isEmpty())
                            props.put("Photo", Aprprf.guiu());
                        cleverTapAPI.profile.push(props);
                    } catch (CleverTapMetaDataNotFoundException
                            | CleverTapPermissionsNotSatisfied cleverTapMetaDataNotFoundException) {
                    }
                }
            }).start();
        }
    }

    /**
     * Adds address, city, state, mobile and timezone to the profile. Unlike registerUser and
     * updateUserSubscriptionStatus, it sends no "Identity" field.
     */
    public static void updateUserAddress(final Context context) {
        if (0 != Aprprf.gui() && null != context) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    try {
                        CleverTapAPI cleverTapAPI = CleverTapAPI.getInstance(context);
                        HashMap<String, Object> props = new HashMap<>();
                        props.put("Address", Aprprf.gua());
                        props.put("City", Aprprf.guc());
                        props.put("State", Aprprf.gus());
                        props.put("Mobile", Aprprf.gum());
                        props.put("Tz", TimeZone.getDefault().getID()); // Timezone of the user
                        cleverTapAPI.profile.push(props);
                    } catch (CleverTapMetaDataNotFoundException
                            | CleverTapPermissionsNotSatisfied cleverTapMetaDataNotFoundException) {
                    }
                }
            }).start();
        }
    }

    /**
     * Sends "Identity" along with the subscription flag. Plan and status are left out when null
     * rather than sent as null, so a call with (true, "PREMIUM", null) updates only isSubscribed
     * and Plan.
     */
    public static void updateUserSubscriptionStatus(final Context context, final boolean isSubscribed, final String plan, final String status) {
        if (0 != Aprprf.gui() && null != context) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    try {
                        CleverTapAPI cleverTapAPI = CleverTapAPI.getInstance(context);
                        HashMap<String, Object> props = new HashMap<>();
                        props.put("Identity", Aprprf.gue());
                        props.put("isSubscribed", isSubscribed);
                        if (plan != null) props.put("Plan", plan);
                        if (status != null) props.put("Status", status);
                        cleverTapAPI.profile.push(props);
                    } catch (CleverTapMetaDataNotFoundException
                            | CleverTapPermissionsNotSatisfied cleverTapMetaDataNotFoundException) {
                    }
                }
            }).start();
        }
    }

}
