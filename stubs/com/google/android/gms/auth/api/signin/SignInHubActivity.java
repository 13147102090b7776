// Stand-in for the Play services sign-in screen, where a person would pick an account: it
// finishes at once with RESULT_CANCELED. A signed-in account is a RESULT_OK Intent with the
// EXTRA_* strings below (EXTRA_ID required), read by GoogleSignInApi.getSignInResultFromIntent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_ID = "signin.id";
    public static final String EXTRA_EMAIL = "signin.email";
    public static final String EXTRA_DISPLAY_NAME = "signin.displayName";
    public static final String EXTRA_GIVEN_NAME = "signin.givenName";
    public static final String EXTRA_FAMILY_NAME = "signin.familyName";
    public static final String EXTRA_PHOTO_URL = "signin.photoUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
