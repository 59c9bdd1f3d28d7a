/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.melderel.muslimline.mediaplay;

class Placeholder {

}
