// Stand-in for the Play services client API: a failed connection's outcome (never made: the
// stand-in services are in-process, so clients always connect).
package com.google.android.gms.common;

public final class ConnectionResult {
}
