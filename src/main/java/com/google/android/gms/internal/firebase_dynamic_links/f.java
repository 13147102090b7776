package com.google.android.gms.internal.firebase_dynamic_links;

/** d for the convert request e. */
final class f extends d {
    f(e request) {
        super(request);
    }
}
