package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.Bundle;

import com.google.firebase.appinvite.FirebaseAppInvite;

public final class zzt extends FirebaseAppInvite {
    private final Bundle a;

    public zzt(Bundle bundle) {
        this.a = bundle;
    }

    @Override
    public final String getInvitationId() {
        // Returns null when the bundle has no invitation id extra.
        return this.a.getString("com.google.firebase.appinvite.fdl.extension.InvitationId", null);
    }
}
