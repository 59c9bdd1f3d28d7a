/*
 * Stand-in for the JITL Islamic calendar library, which no registry serves: the qibla direction
 * by the great-circle bearing to the Kaaba.
 */
package net.sourceforge.jitl;

import net.sourceforge.jitl.astro.Dms;
import net.sourceforge.jitl.astro.Location;

public class Jitl {
    private static final double KAABA_LATITUDE = 21.4225;
    private static final double KAABA_LONGITUDE = 39.8262;

    private Jitl() {
    }

    /**
     * The qibla angle from north in degrees, -180 to 180, positive westward (counter-clockwise):
     * Tehran gives about +141.6, Cairo about -136.1.
     */
    public static Dms getNorthQibla(Location location) {
        double lat = Math.toRadians(location.getLatitude());
        double kaabaLat = Math.toRadians(KAABA_LATITUDE);
        double deltaLng = Math.toRadians(location.getLongitude() - KAABA_LONGITUDE);
        double angle = Math.atan2(Math.sin(deltaLng),
                Math.cos(lat) * Math.tan(kaabaLat) - Math.sin(lat) * Math.cos(deltaLng));
        return new Dms(Math.toDegrees(angle));
    }
}
