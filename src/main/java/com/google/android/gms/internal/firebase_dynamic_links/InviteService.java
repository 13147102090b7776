package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.IInterface;
import android.os.RemoteException;

/** The invite service; each call answers through the callback. */
interface InviteService extends IInterface {
    String DESCRIPTOR = "appinvite.IInviteService";

    /** Asks for a pending invitation (transaction 1); a null callback gets nothing. */
    void getInvitation(InviteCallbacks callback) throws RemoteException;

    /** Transaction 2. */
    void updateInvitationOnInstall(InviteCallbacks callback, String id) throws RemoteException;

    /** Transaction 3. */
    void convertInvitation(InviteCallbacks callback, String id) throws RemoteException;
}
