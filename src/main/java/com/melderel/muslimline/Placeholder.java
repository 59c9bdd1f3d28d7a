/*
 * Declares an empty final class with no fields or methods.
 */
package com.melderel.muslimline;

public final class Placeholder {
}
