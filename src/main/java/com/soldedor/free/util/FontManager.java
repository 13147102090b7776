/*
 * Loads typefaces from app assets once per path and keeps them in a static map for the life of the
 * process, so repeated lookups reuse the same Typeface.
 */
package com.soldedor.free.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontManager {

    public static final String ROOT = "fonts/";
    public static final String FONTAWESOME = ROOT + "fontawesome-webfont.ttf";
    private static final Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(Context context, String assetPath) {
        Typeface typeface = typefaceCache.get(assetPath);

        // Nothing is cached when createFromAsset throws, so a bad path is tried again on each
        // call.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            typefaceCache.put(assetPath, typeface);
        }

        return typeface;
    }
}
