/*
 * Declares a package-private class with no members.
 */
package com.melderel.muslimline.view;

class EmptyMarker {
}
