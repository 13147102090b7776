// Stand-in for the Play services client API: a request whose result arrives later.
package com.google.android.gms.common.api;

public interface PendingResult<R extends Result> {
    /** Calls back once the result is set, or at once when it already is. */
    void setResultCallback(ResultCallback<? super R> callback);
}
