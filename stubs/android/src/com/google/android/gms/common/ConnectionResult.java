// Stand-in for Google Play services, written for this project from its callers (not the library itself).
package com.google.android.gms.common;

/** Result codes of the services check; here the services always count as available. */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;

    private final int mStatusCode;

    public ConnectionResult(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getErrorCode() { return mStatusCode; }

    public boolean isSuccess() { return mStatusCode == SUCCESS; }
}
