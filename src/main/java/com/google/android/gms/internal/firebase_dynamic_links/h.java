package com.google.android.gms.internal.firebase_dynamic_links;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

/**
 * Receives the pending invitation (status and Intent) as g's result; on success with autoLaunch
 * and the activity still alive, starts the invitation Intent.
 */
final class h extends zzb implements zzd {
    private final g a;

    h(g request) {
        super(DESCRIPTOR);
        this.a = request;
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 2) {
            return false;
        }
        Status status = new Status(data.readInt());
        Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
        if (intent == null) {
            intent = new Intent();
        }
        this.a.setResult(new zzo(status, intent));
        Activity activity = this.a.a.get();
        if (status.isSuccess() && this.a.b && activity != null && !activity.isFinishing()) {
            activity.startActivity(intent);
        }
        return true;
    }
}
