package com.melderel.muslimline.view;

/**
 * Reports progress against a maximum, and a reset back to the start.
 */
public interface ProgressListener {

    void onProgress(int progress, int maxValue);

    void onReset();

}
