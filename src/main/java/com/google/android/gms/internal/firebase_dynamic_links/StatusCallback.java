/*
 * Binder callback for the update and convert requests: transaction 1 carries one status code,
 * which becomes the owning request's result.
 */
package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

/** Receives the service's status reply and sets it as the request's result. */
class StatusCallback extends BinderStub implements InviteCallbacks {
    private final InviteRequest request;

    StatusCallback(InviteRequest request) {
        super(DESCRIPTOR);
        this.request = request;
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Any other code returns false and is left unhandled.
        if (code != 1) {
            return false;
        }
        this.request.setResult(new Status(data.readInt()));
        return true;
    }
}
