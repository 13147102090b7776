// Stand-in for the Play services app invite API: the calls on the invite service.
package com.google.android.gms.appinvite;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface AppInviteApi {
    PendingResult<Status> convertInvitation(GoogleApiClient client, String invitationId);

    PendingResult<Status> updateInvitationOnInstall(GoogleApiClient client, String invitationId);

    PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity currentActivity, boolean launchDeepLink);
}
