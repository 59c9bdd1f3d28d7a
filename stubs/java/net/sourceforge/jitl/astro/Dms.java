/*
 * Stand-in for the JITL Islamic calendar library, which no registry serves: an angle in degrees
 * as the qibla calculation returns it.
 */
package net.sourceforge.jitl.astro;

public class Dms {
    private final double degrees;

    public Dms(double degrees) {
        this.degrees = degrees;
    }

    /** The angle in decimal degrees from the given direction. */
    public double getDecimalValue(Direction direction) {
        return degrees;
    }
}
