/*
 * Implements the three AppInvite calls; each builds the matching request object and hands it to
 * GoogleApiClient.enqueue, which runs it against the zzn client. The raw PendingResult casts
 * narrow the requests' PendingResult<Result> to the result types the interface declares.
 */
package com.google.android.gms.internal.firebase_dynamic_links;

import android.app.Activity;

import com.google.android.gms.appinvite.AppInviteApi;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** The AppInvite API: each call is a request run by the client. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class zze implements AppInviteApi {

    @Override
    public final PendingResult<Status> convertInvitation(GoogleApiClient client, String invitationId) {
        // The Status delivered is the service's status code, or canceled or internal error when
        // the request fails before any reply.
        return (PendingResult) client.enqueue(new ConvertInvitationRequest(this, client, invitationId));
    }

    @Override
    public final PendingResult<Status> updateInvitationOnInstall(GoogleApiClient client, String invitationId) {
        return (PendingResult) client.enqueue(new UpdateOnInstallRequest(this, client, invitationId));
    }

    @Override
    public final PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity, boolean autoLaunch) {
        return (PendingResult) client.enqueue(new GetInvitationRequest(this, client, activity, autoLaunch));
    }
}
