// Stand-in for Google Play services, written for this project from its callers (not the library itself).
package com.google.android.gms.common.api;

/** Names an API a client is built for (here only LocationServices.API). */
public final class Api {
    private final String mName;

    public Api(String name) {
        mName = name;
    }

    public String getName() { return mName; }
}
