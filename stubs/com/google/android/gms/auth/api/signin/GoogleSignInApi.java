// Stand-in for the Play services sign-in API: the sign-in screen is SignInHubActivity, and the
// account comes back in its result Intent's extras (keys on SignInHubActivity).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInHubActivity.class);
    }

    /** Fails (RESULT_CANCELED, no account) when the Intent has no EXTRA_ID. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(SignInHubActivity.EXTRA_ID) == null) {
            return new GoogleSignInResult(null, Status.RESULT_CANCELED);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data.getExtras()), Status.RESULT_SUCCESS);
    }
}
