package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Sends the stored link URL to the remote service, with d receiving the reply; a failed request is
 * reported as its bare Status.
 */
final class c extends b {
    private final String a;

    public c(zze api, GoogleApiClient googleApiClient, String linkUrl) {
        super(googleApiClient);
        this.a = linkUrl;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        try {
            ((zzr) ((zzn) anyClient).getService()).zza(new d(this), this.a);
        } catch (RemoteException e) {
            // The service could not be reached: the request ends failed rather than never.
            setResult(createFailedResult(Status.RESULT_INTERNAL_ERROR));
        }
    }

    @Override
    protected final Result createFailedResult(Status status) {
        // Status implements Result, so it can stand as the failure result itself.
        return status;
    }
}
