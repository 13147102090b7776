/*
 * FirebaseAppInvite backed by a Bundle. getInvitationId reads the invitation id extra and returns
 * null when the key is missing or mapped to null.
 */
package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.Bundle;

import com.google.firebase.appinvite.FirebaseAppInvite;

public final class zzt extends FirebaseAppInvite {
    private final Bundle bundle;

    public zzt(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final String getInvitationId() {
        return this.bundle.getString("com.google.firebase.appinvite.fdl.extension.InvitationId", null);
    }
}
