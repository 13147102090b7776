// Stand-in for the Play services sign-in API: a sign-in's status and account.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult implements Result {
    private final GoogleSignInAccount a;
    private final Status b;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.a = account;
        this.b = status;
    }

    public boolean isSuccess() {
        return b.isSuccess();
    }

    public GoogleSignInAccount getSignInAccount() {
        return a;
    }

    @Override
    public Status getStatus() {
        return b;
    }
}
