/*
 * Contract for a single parameterless action callback.
 */
package com.melderel.muslimline.view;

public interface OnActionListener {

    void onAction();

}
