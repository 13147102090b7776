package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Sends the stored invitation id to the remote service, with ConvertStatusCallback receiving the
 * reply; a failed request is reported as its bare Status.
 */
final class ConvertInvitationRequest extends InviteRequest {
    private final String invitationId;

    public ConvertInvitationRequest(zze api, GoogleApiClient googleApiClient, String invitationId) {
        super(googleApiClient);
        this.invitationId = invitationId;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        // An unreachable service throws to InviteRequest.run, which ends the request failed.
        ((InviteService) ((zzn) anyClient).getService())
                .convertInvitation(new ConvertStatusCallback(this), this.invitationId);
    }

    @Override
    protected final Result createFailedResult(Status status) {
        // Status implements Result, so it can stand as the failure result itself.
        return status;
    }
}
