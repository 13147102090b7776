package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    private final String b;
    private final IBinder a;

    protected zza(IBinder remote, String descriptor) {
        this.a = remote;
        this.b = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.a;
    }

    protected final Parcel zza() {
        Parcel obtain = Parcel.obtain();
        // Every outgoing parcel starts with the interface token, which the receiving side checks.
        obtain.writeInterfaceToken(this.b);
        return obtain;
    }

    protected final void zza(int code, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.a.transact(code, data, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply.
            obtain.readException();
        } finally {
            // Both parcels are recycled here, so callers hand over the data parcel and must not
            // reuse it.
            data.recycle();
            obtain.recycle();
        }
    }
}
