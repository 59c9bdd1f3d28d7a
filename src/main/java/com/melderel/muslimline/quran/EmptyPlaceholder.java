/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package com.melderel.muslimline.quran;

class EmptyPlaceholder {
}
