/*
 * Request that looks for an app invitation. It holds the launching activity weakly and copies that
 * activity's intent at construction. doExecute either completes at once from a referral already on
 * that intent, or asks the client to deliver one through InvitationCallback. A failed request
 * yields an InvitationResult with an empty Intent.
 */
package com.google.android.gms.internal.firebase_dynamic_links;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;

final class GetInvitationRequest extends InviteRequest {
    final boolean autoLaunch;
    final WeakReference<Activity> activity;
    private final Intent intent;

    public GetInvitationRequest(zze api, GoogleApiClient googleApiClient, Activity activity, boolean autoLaunch) {
        super(googleApiClient);
        this.autoLaunch = autoLaunch;
        // Held weakly so a pending request does not keep the activity alive after it finishes.
        this.activity = new WeakReference<>(activity);
        // The intent is read now, while the activity is known to exist; it is null when no
        // activity is given.
        this.intent = activity != null ? activity.getIntent() : null;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzn client = (zzn) anyClient;
        Intent intent = this.intent;
        // A referral already on the launch intent completes at once with success, and no callback
        // is passed.
        if (AppInviteReferral.hasReferral(intent)) {
            Status status = Status.RESULT_SUCCESS;
            setResult(new InvitationResult(status, intent));
            client.requestInvitation(null);
            return;
        }
        client.requestInvitation(new InvitationCallback(this));
    }

    @Override
    protected final Result createFailedResult(Status status) {
        return new InvitationResult(status, new Intent());
    }
}
