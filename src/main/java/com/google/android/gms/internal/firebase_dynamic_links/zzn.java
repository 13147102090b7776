package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;

/** The AppInvite client over the invite service's binder. */
public final class zzn implements Api.AnyClient {
    private final zzr a;

    public zzn(IBinder service) {
        this.a = new a(service);
    }

    public final IInterface getService() {
        return this.a;
    }

    public final void zza(zzd callback) throws RemoteException {
        this.a.zza(callback);
    }

    private static final class a extends zza implements zzr {
        a(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public final void zza(zzd callback) throws RemoteException {
            Parcel data = zza();
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            zza(1, data);
        }

        @Override
        public final void zza(zzd callback, String id) throws RemoteException {
            zza(2, callback, id);
        }

        @Override
        public final void zzb(zzd callback, String id) throws RemoteException {
            zza(3, callback, id);
        }

        private void zza(int code, zzd callback, String id) throws RemoteException {
            Parcel data = zza();
            data.writeStrongBinder(callback.asBinder());
            data.writeString(id);
            zza(code, data);
        }
    }
}
