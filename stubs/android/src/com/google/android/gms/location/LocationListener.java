// Stand-in for Google Play services, written for this project from its callers (not the library itself).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
