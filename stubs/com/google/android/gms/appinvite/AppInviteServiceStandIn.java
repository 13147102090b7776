// Stand-in for the Play services app invite service (the remote side the client reaches through
// Binder transactions). It holds no invitations: the pending query answers "none" (RESULT_CANCELED
// and an empty Intent), convert and update-on-install answer success.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class AppInviteServiceStandIn extends Binder {
    /** Calls: 1 pending invitation (callback), 2 update on install, 3 convert (callback, invitation id). */
    private static final String DESCRIPTOR = "appinvite.IInviteService";
    /** Replies: 1 status code, 2 status code and Intent. */
    private static final String CALLBACK_DESCRIPTOR = "appinvite.IInviteCallbacks";

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 3) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        IBinder callback = data.readStrongBinder();
        if (callback != null) {
            Parcel answer = Parcel.obtain();
            answer.writeInterfaceToken(CALLBACK_DESCRIPTOR);
            if (code == 1) {
                answer.writeInt(Status.RESULT_CANCELED.getStatusCode());
                answer.writeTypedObject(new Intent(), 0);
            } else {
                answer.writeInt(Status.RESULT_SUCCESS.getStatusCode());
            }
            callback.transact(code == 1 ? 2 : 1, answer, null, FLAG_ONEWAY);
            answer.recycle();
        }
        reply.writeNoException();
        return true;
    }
}
