package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for the Fabric client library: starts the kits it is given once per process. */
public class Fabric {

    private static Object[] kits;

    public static void with(Context context, Object... kits) {
        if (Fabric.kits == null) Fabric.kits = kits;
    }

    public static boolean isInitialized() {
        return kits != null;
    }
}
