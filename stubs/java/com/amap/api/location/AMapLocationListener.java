/*
 * Stand-in for the AMap location SDK, which no registry serves: the location listener the app
 * implements (a platform LocationListener plus the AMap fix callback).
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    /**
     * Receives the fix, or a location whose getAMapException().getErrorCode() is not 0 when there
     * is none.
     */
    void onLocationChanged(AMapLocation location);
}
