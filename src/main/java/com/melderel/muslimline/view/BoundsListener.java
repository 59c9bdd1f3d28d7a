package com.melderel.muslimline.view;

/**
 * Receives a view's new edge coordinates.
 */
public interface BoundsListener {
    void onBoundsChanged(int left, int top, int right, int bottom);
}
