package com.google.android.gms.internal.firebase_dynamic_links;

import android.content.Intent;

import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.common.api.Status;

/**
 * Holds the status and intent exactly as given. Neither is checked for null.
 */
public final class zzo implements AppInviteInvitationResult {
    private final Intent b;
    private final Status a;

    public zzo(Status status, Intent intent) {
        this.a = status;
        this.b = intent;
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }

    @Override
    public final Intent getInvitationIntent() {
        return this.b;
    }
}
