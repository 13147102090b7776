package com.google.android.gms.internal.firebase_dynamic_links;

/** StatusCallback for the convert request. */
final class ConvertStatusCallback extends StatusCallback {
    ConvertStatusCallback(ConvertInvitationRequest request) {
        super(request);
    }
}
