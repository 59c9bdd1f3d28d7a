/*
 * ProgressAnimationRunnable calls this with the bar once progress reaches 100.
 */
package com.melderel.muslimline.view;

import android.view.View;

public interface OnViewActionListener {
    void onViewAction(View view);
}
