/*
 * Stand-in for the JITL Islamic calendar library, which no registry serves: the direction an
 * angle is measured from; the code asks only for north.
 */
package net.sourceforge.jitl.astro;

public enum Direction {
    NORTH
}
