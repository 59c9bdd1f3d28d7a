/*
 * Single-method callback that receives a View to act on.
 */
package com.melderel.muslimline.view;

import android.view.View;

public interface ViewCallback {
    public void  accept(View item);
}
