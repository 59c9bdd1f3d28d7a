/*
 * Stand-in for the AMap location SDK, which no registry serves: a platform Location plus its
 * error state and its city.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final AMapLocException error;
    private final String city;

    public AMapLocation(Location location, String city, int errorCode) {
        super(location);
        this.city = city;
        this.error = new AMapLocException(errorCode);
    }

    /** The error state; its code is 0 for a fix. */
    public AMapLocException getAMapException() {
        return error;
    }

    /** The city name, "" when unknown. */
    public String getCity() {
        return city;
    }
}
