/*
 * Turns the invite service's transaction 2 into the result of its GetInvitationRequest, then may
 * start the returned Intent on the request's activity. The result is set before any launch, so the
 * request's callback has already run when startActivity is called.
 */
package com.google.android.gms.internal.firebase_dynamic_links;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

/**
 * Receives the pending invitation (status and Intent) as GetInvitationRequest's result; on success with autoLaunch
 * and the activity still alive, starts the invitation Intent.
 */
final class InvitationCallback extends BinderStub implements InviteCallbacks {
    private final GetInvitationRequest request;

    InvitationCallback(GetInvitationRequest request) {
        super(DESCRIPTOR);
        this.request = request;
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Only transaction 2 carries a status code and an Intent; any other code returns false, so
        // Binder treats it as unhandled.
        if (code != 2) {
            return false;
        }
        Status status = new Status(data.readInt());
        // A leading int says whether a parcelled Intent follows; 0 means none, and the empty
        // Intent below stands in so the result's Intent is not null.
        Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
        if (intent == null) {
            intent = new Intent();
        }
        this.request.setResult(new InvitationResult(status, intent));
        Activity activity = this.request.activity.get();
        // A launch needs all four: success, autoLaunch, an activity the weak reference has not
        // lost, and that activity not finishing.
        if (status.isSuccess() && this.request.autoLaunch && activity != null && !activity.isFinishing()) {
            activity.startActivity(intent);
        }
        return true;
    }
}
