/*
 * Base for the three AppInvite requests: the client calls run, the subclass sends its binder call
 * in doExecute, and either a service callback or the failure path below ends the request through
 * setResult.
 */
package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.RemoteException;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * An AppInvite request run by the client on its zzn. The first result set is kept and handed to
 * the callback, whenever that is set.
 */
abstract class InviteRequest implements PendingResult<Result>, GoogleApiClient.ApiMethod {
    private Result result;
    private ResultCallback<? super Result> callback;

    /**
     * The client argument is not stored; the request keeps no reference to it.
     */
    InviteRequest(GoogleApiClient googleApiClient) {
    }

    protected abstract void doExecute(Api.AnyClient anyClient) throws RemoteException;

    protected abstract Result createFailedResult(Status status);

    @Override
    public final Api<?> getApi() {
        return AppInvite.API;
    }

    @Override
    public final void run(Api.AnyClient client) {
        // A null client ends the request as canceled without calling doExecute.
        if (client == null) {
            setResult(createFailedResult(Status.RESULT_CANCELED));
            return;
        }
        try {
            doExecute(client);
        } catch (RemoteException e) {
            // A binder failure while sending becomes an internal-error result built by the
            // subclass, such as a bare Status or an InvitationResult with an empty Intent.
            setResult(createFailedResult(Status.RESULT_INTERNAL_ERROR));
        }
    }

    protected final void setResult(Result result) {
        // Only the first result counts; a later one, such as a service reply after a failure was
        // already set, is dropped.
        if (this.result != null) {
            return;
        }
        this.result = result;
        if (this.callback != null) {
            this.callback.onResult(result);
        }
    }

    @Override
    public final void setResultCallback(ResultCallback<? super Result> callback) {
        // A result that arrived earlier is delivered at once, so the callback fires whichever
        // comes first; setting another callback afterwards delivers the same result to it again.
        this.callback = callback;
        if (this.result != null) {
            callback.onResult(this.result);
        }
    }
}
