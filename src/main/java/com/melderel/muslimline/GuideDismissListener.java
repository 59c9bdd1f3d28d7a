/*
 * Tap callback that hides both first-run guide layouts of the given MainActivity; it is wired to
 * the second guide page, so it ends the guide.
 */
package com.melderel.muslimline;

import android.view.View;

import com.melderel.muslimline.view.ViewCallback;

/**
 * Tap callback that hides the first guide layout and shows the second one.
 */
class GuideDismissListener implements ViewCallback {
    final MainActivity activity;

    GuideDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(View v) {
        activity.userGuideLayout.setVisibility(View.GONE);
        activity.userGuide1Layout.setVisibility(View.GONE);
    }
}
