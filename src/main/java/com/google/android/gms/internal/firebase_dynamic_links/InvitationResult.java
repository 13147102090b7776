/*
 * Value handed back as the outcome of a get-invitation request; both fields are set once in the
 * constructor and only read afterwards.
 */
package com.google.android.gms.internal.firebase_dynamic_links;

import android.content.Intent;

import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.common.api.Status;

/**
 * Holds the status and intent exactly as given. Neither is checked for null.
 */
public final class InvitationResult implements AppInviteInvitationResult {
    private final Intent intent;
    private final Status status;

    /**
     * Built by GetInvitationRequest and InvitationCallback, which each pass an Intent object here.
     */
    public InvitationResult(Status status, Intent intent) {
        this.status = status;
        this.intent = intent;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final Intent getInvitationIntent() {
        return this.intent;
    }
}
