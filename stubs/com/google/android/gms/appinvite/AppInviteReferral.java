// Stand-in for the Play services app invite referral helper: a referral is an invite link given
// as an Intent's data.
package com.google.android.gms.appinvite;

import android.content.Intent;

public final class AppInviteReferral {

    public static boolean hasReferral(Intent intent) {
        return intent != null && intent.getData() != null;
    }

    public static String getDeepLink(Intent intent) {
        return hasReferral(intent) ? intent.getDataString() : null;
    }
}
