package com.clevertap.android.sdk.exceptions;

/** Stand-in for the CleverTap 3.x exception: no account credentials were set. */
public class CleverTapMetaDataNotFoundException extends Exception {

    public CleverTapMetaDataNotFoundException(String message) {
        super(message);
    }
}
