/*
 * Wraps the invite service's IBinder in a proxy that writes each InviteService call into a parcel:
 * the interface token, the callback binder, then, for transactions 2 and 3, the invitation id.
 * Requests reach the proxy through getService or, for get-invitation, requestInvitation.
 */
package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;

/** The AppInvite client over the invite service's binder. */
public final class zzn implements Api.AnyClient {
    private final InviteService service;

    public zzn(IBinder service) {
        this.service = new ServiceProxy(service);
    }

    public final IInterface getService() {
        return this.service;
    }

    public final void requestInvitation(InviteCallbacks callback) throws RemoteException {
        this.service.getInvitation(callback);
    }

    private static final class ServiceProxy extends BinderProxy implements InviteService {
        ServiceProxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public final void getInvitation(InviteCallbacks callback) throws RemoteException {
            Parcel data = obtainData();
            // A null callback is written as a null binder; GetInvitationRequest passes null when
            // the referral is already on the intent.
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            transact(1, data);
        }

        @Override
        public final void updateInvitationOnInstall(InviteCallbacks callback, String id) throws RemoteException {
            transact(2, callback, id);
        }

        @Override
        public final void convertInvitation(InviteCallbacks callback, String id) throws RemoteException {
            transact(3, callback, id);
        }

        /**
         * Shared body for transactions 2 and 3, which differ only in the code.
         */
        private void transact(int code, InviteCallbacks callback, String id) throws RemoteException {
            Parcel data = obtainData();
            // Here the callback must be non-null, since asBinder is called on it directly.
            data.writeStrongBinder(callback.asBinder());
            data.writeString(id);
            transact(code, data);
        }
    }
}
