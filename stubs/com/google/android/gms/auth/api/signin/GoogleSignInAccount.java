// Stand-in for the Play services sign-in API: the signed-in account, read from the sign-in
// result's extras (keys on SignInHubActivity); absent values are null.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

public final class GoogleSignInAccount {
    private final Bundle extras;

    GoogleSignInAccount(Bundle extras) {
        this.extras = extras;
    }

    public String getId() {
        return extras.getString(SignInHubActivity.EXTRA_ID);
    }

    public String getEmail() {
        return extras.getString(SignInHubActivity.EXTRA_EMAIL);
    }

    public String getDisplayName() {
        return extras.getString(SignInHubActivity.EXTRA_DISPLAY_NAME);
    }

    public String getGivenName() {
        return extras.getString(SignInHubActivity.EXTRA_GIVEN_NAME);
    }

    public String getFamilyName() {
        return extras.getString(SignInHubActivity.EXTRA_FAMILY_NAME);
    }

    public Uri getPhotoUrl() {
        String url = extras.getString(SignInHubActivity.EXTRA_PHOTO_URL);
        return url == null ? null : Uri.parse(url);
    }
}
