package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

/** Receives the service's status reply and sets it as the request's result. */
class d extends zzb implements zzd {
    private final b a;

    d(b request) {
        super(DESCRIPTOR);
        this.a = request;
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        this.a.setResult(new Status(data.readInt()));
        return true;
    }
}
