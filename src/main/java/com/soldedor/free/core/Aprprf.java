/*
 * Static wrapper over one SharedPreferences instance: init opens the app's preference file, and
 * each getter and setter pair reads or writes one key, with the string pairs going through g and
 * s. Every write uses apply, so a later read sees the new value at once while the disk write
 * happens in the background.
 */
package com.soldedor.free.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldedor.free.R;

/**
 * The app's stored values, in the preferences file named by R.string.userPref. Strings read "" and
 * numbers 0 while unset. init must run before any getter or setter except gdiv and gdsk.
 */
public class Aprprf {

    /**
     * Null until init runs, so any accessor that touches it before then throws
     * NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences(context.getString(R.string.userPref), Context.MODE_PRIVATE);
    }

    public static void clearAll() {
        // Removes every key, including the int and boolean ones, so afterwards gna reads true
        // again and gui reads 0.
        prefs.edit().clear().apply();
    }

    // The default iv and key of Lapav(false), used for get_iv only
    public static String gdiv() {
        return "q7Tz2mLw9cVx4bNe";
    }

    public static String gdsk() {
        return "Hs3kP8dRf1Ya6uGj";
    }

    private static String g(String key) {
        // A missing key reads as "", never null, so an unset value and a stored empty string look
        // the same.
        return prefs.getString(key, "");
    }

    private static void s(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static Integer gui() {
        return prefs.getInt("ui", 0);
    }

    public static void sui(Integer userId) {
        // putInt takes an int, so the Integer is unboxed and a null userId throws
        // NullPointerException.
        prefs.edit().putInt("ui", userId).apply();
    }

    public static Integer glavc() {
        return prefs.getInt("avc", 0);
    }

    public static void slavc(int versionCode) {
        prefs.edit().putInt("avc", versionCode).apply();
    }

    public static boolean gna() {
        // Defaults to true, unlike the other values, so a fresh install reads this flag as set
        // until sna(false) is stored.
        return prefs.getBoolean("na", true);
    }

    public static void sna(boolean needed) {
        prefs.edit().putBoolean("na", needed).apply();
    }

    public static void sds(boolean done) {
        prefs.edit().putBoolean("ds", done).apply();
    }

    public static void sst(String serverTime) {
        s("st", serverTime);
    }

    /**
     * Each pair below ties one getter and one setter to a single string key.
     */
    public static String gun() { return g("un"); }
    public static void sun(String v) { s("un", v); }
    public static String gue() { return g("ue"); }
    public static void sue(String v) { s("ue", v); }
    public static String guiu() { return g("uiu"); }
    public static void suiu(String v) { s("uiu", v); }
    public static String gua() { return g("ua"); }
    public static void sua(String v) { s("ua", v); }
    public static String guc() { return g("uc"); }
    public static void suc(String v) { s("uc", v); }
    public static String gus() { return g("us"); }
    public static void sus(String v) { s("us", v); }
    public static String gum() { return g("um"); }
    public static void sum(String v) { s("um", v); }
    public static String guic() { return g("uic"); }
    public static void suic(String v) { s("uic", v); }
    public static String guib() { return g("uib"); }
    public static void suib(String v) { s("uib", v); }
    public static String ggui() { return g("gui"); }
    public static void sgui(String v) { s("gui", v); }
    public static String gdi() { return g("di"); }
    public static void sdi(String v) { s("di", v); }
    public static String gal() { return g("al"); }
    public static void sal(String v) { s("al", v); }
    public static String gliv() { return g("liv"); }
    public static void sliv(String v) { s("liv", v); }
    public static String glsk() { return g("lsk"); }
    public static void slsk(String v) { s("lsk", v); }
}
