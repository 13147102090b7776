// Stand-in for the Play services sign-in API: the signed-in account, read from the sign-in
// result's extras (keys on SignInHubActivity); absent values are null.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

public final class GoogleSignInAccount {
    private final Bundle a;

    GoogleSignInAccount(Bundle extras) {
        this.a = extras;
    }

    public String getId() {
        return a.getString(SignInHubActivity.EXTRA_ID);
    }

    public String getEmail() {
        return a.getString(SignInHubActivity.EXTRA_EMAIL);
    }

    public String getDisplayName() {
        return a.getString(SignInHubActivity.EXTRA_DISPLAY_NAME);
    }

    public String getGivenName() {
        return a.getString(SignInHubActivity.EXTRA_GIVEN_NAME);
    }

    public String getFamilyName() {
        return a.getString(SignInHubActivity.EXTRA_FAMILY_NAME);
    }

    public Uri getPhotoUrl() {
        String url = a.getString(SignInHubActivity.EXTRA_PHOTO_URL);
        return url == null ? null : Uri.parse(url);
    }
}
