/*
 * Stand-in for the JITL Islamic calendar library, which no registry serves: the direction an
 * angle is measured from; the code asks only for north (a).
 */
package b.a.a.a;

public enum a_2 {
    /** North. */
    a
}
