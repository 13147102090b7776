// Stand-in for the Play services client API: the outcome of a request.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
