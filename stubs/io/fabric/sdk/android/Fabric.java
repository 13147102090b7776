// Stand-in for the Fabric client library: the kits it is given need no starting here.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
