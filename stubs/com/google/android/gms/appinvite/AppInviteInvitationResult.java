// Stand-in for the Play services app invite API: a pending invitation's status and Intent.
package com.google.android.gms.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Result;

public interface AppInviteInvitationResult extends Result {
    Intent getInvitationIntent();
}
