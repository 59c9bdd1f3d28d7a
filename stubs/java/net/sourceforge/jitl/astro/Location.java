/*
 * Stand-in for the JITL Islamic calendar library, which no registry serves: a place on earth
 * (latitude and longitude in degrees).
 */
package net.sourceforge.jitl.astro;

public class Location {
    private final double latitude;
    private final double longitude;

    /**
     * The GMT offset (hours) and daylight saving flag only matter for prayer times, which the
     * code does not ask of this library, so they are not kept.
     */
    public Location(double latitude, double longitude, double gmtDiff, int dst) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
