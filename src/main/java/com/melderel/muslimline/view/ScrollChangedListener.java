package com.melderel.muslimline.view;

/**
 * Receives a view's new and old scroll position.
 */
public interface ScrollChangedListener {
    /**
     * l and t are the new horizontal and vertical scroll offsets; oldl and oldt are the previous
     * ones.
     */
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
