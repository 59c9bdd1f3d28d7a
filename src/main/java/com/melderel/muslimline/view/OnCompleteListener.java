/*
 * Contract for a single parameterless completion callback.
 */
package com.melderel.muslimline.view;

public interface OnCompleteListener {

    void onComplete();

}
