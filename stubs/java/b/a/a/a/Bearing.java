/*
 * Stand-in for the JITL Islamic calendar library, which no registry serves: an angle in degrees
 * as the qibla calculation returns it.
 */
package b.a.a.a;

public class Bearing {
    private final double degrees;

    public Bearing(double degrees) {
        this.degrees = degrees;
    }

    /** The angle in decimal degrees from the given direction. */
    public double a(a_2 direction) {
        return degrees;
    }
}
