package com.soldedor.free.util;

import android.content.Context;
import android.provider.Settings;

import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.entities.us;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * API address and credentials, device id, and the date, subscription and text helpers. Times are
 * India Standard Time in SQL form, e.g. "2024-03-05 17:30:00".
 */
public class Util {

    // Base URL of the API, ending in "/"; the gto.site system property points it elsewhere
    public static String siteChaBase() {
        return System.getProperty("gto.site", "http://exam-prep.example/");
    }

    public static String siteChaKulup() {
        return "Authorization";
    }

    public static String siteChaSadha() {
        return "Basic ";
    }

    public static String scn() {
        return "gtoapp";
    }

    public static String siteChyaNavaMadhe() {
        return ":";
    }

    public static String siteChaAdnav() {
        return "Pq4vN8sW2xKd";
    }

    public static String appChaPuravaAn() {
        return MyApplication.getInstance().getPackageName();
    }

    public static String gdid() {
        return Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return format;
    }

    public static String getCurrTimeInSqlFormat() {
        return format("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static long converstStringToMillisec(String time) throws ParseException {
        return format("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
    }

    // For example "05 Mar 2024, 05:30 PM"; text that does not parse comes back unchanged
    public static String getReadableDateTime(String time) {
        try {
            return format("dd MMM yyyy, hh:mm a").format(new Date(converstStringToMillisec(time)));
        } catch (Exception e) {
            return time;
        }
    }

    // True when the end time is later than now
    public static boolean cisiv(String endTime) {
        try {
            return converstStringToMillisec(endTime) > System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    // True unless the list holds a paid (not free-plan) subscription that is still valid
    public static boolean cifs(List<us> subscriptions) {
        for (us subscription : subscriptions) {
            if (subscription.getPlanID() != null && subscription.getPlanID() != Constants.PLAN_1M_FREE
                    && cisiv(subscription.getEndTime())) {
                return false;
            }
        }
        return true;
    }

    public static int convDpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // Puts a backslash before \, ' and "
    public static String escapeString(String text) {
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
    }

    public static String getInspiringQuote(Context context) {
        String[] quotes = context.getResources().getStringArray(R.array.quotes);
        return quotes[new Random().nextInt(quotes.length)];
    }
}
