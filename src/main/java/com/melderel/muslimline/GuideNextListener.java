/*
 * Tap callback that hides the first guide layout of the given MainActivity and shows the second,
 * moving the first-run guide on by one page.
 */
package com.melderel.muslimline;

import android.view.View;

import com.melderel.muslimline.view.ViewCallback;

class GuideNextListener implements ViewCallback {
    final MainActivity activity;

    GuideNextListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(View v) {
        activity.userGuideLayout.setVisibility(View.GONE);
        activity.userGuide1Layout.setVisibility(View.VISIBLE);
    }
}
