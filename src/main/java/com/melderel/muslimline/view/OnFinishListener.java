/*
 * Contract for a single parameterless finish callback.
 */
package com.melderel.muslimline.view;

public interface OnFinishListener {

    void onFinished();

}
