// Stand-in for the Play services app invite API entry points: the client talks to the in-process
// AppInviteServiceStandIn.
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.firebase_dynamic_links.zze;
import com.google.android.gms.internal.firebase_dynamic_links.zzn;

public final class AppInvite {
    public static final Api<Void> API = new Api<>(() -> new zzn(new AppInviteServiceStandIn()));
    public static final AppInviteApi AppInviteApi = new zze();
}
