/*
 * Server-side Binder base. The constructor attaches this object under the descriptor, so local
 * queryLocalInterface lookups return it directly. onTransact checks the descriptor on user codes
 * and then hands them to dispatchTransaction, which handles nothing unless a subclass overrides
 * it.
 */
package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above the user range go to the system handler
        if (code > 16777215) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws SecurityException when the parcel's token differs, so calls
            // written for another interface stop here.
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        // System codes that super already handled return true; every other code, system or user,
        // still reaches dispatchTransaction.
        return handled ? true : dispatchTransaction(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
