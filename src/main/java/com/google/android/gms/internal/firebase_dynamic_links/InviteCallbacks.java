package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.IInterface;

/** The invite service's callback: transaction 1 carries a status code, 2 a status code and an Intent. */
interface InviteCallbacks extends IInterface {
    String DESCRIPTOR = "appinvite.IInviteCallbacks";
}
