/*
 * Client-side Binder proxy. obtainData starts a parcel headed by the interface descriptor, and
 * callers write their arguments into it. transact then sends that parcel to the remote binder with
 * flags 0 and ignores any reply data.
 */
package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    private final String descriptor;
    private final IBinder remote;

    protected BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    protected final Parcel obtainData() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    protected final void transact(int code, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(code, data, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply. The finally block
            // recycles both parcels either way, so the data parcel cannot be used afterwards.
            obtain.readException();
        } finally {
            data.recycle();
            obtain.recycle();
        }
    }
}
