package com.melderel.muslimline.quran;

import android.view.animation.Animation;

/**
 * Listener of the tab indicator's move. The tab is already recorded when the page is selected
 * and fill-after keeps the indicator in place, so nothing is left to do here.
 */
class TabAnimationListener implements Animation.AnimationListener {
    final QuranActivity activity;

    TabAnimationListener(final QuranActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    /**
     * The end callback leaves state alone: the tab was recorded when its page was selected, and
     * fill-after holds the indicator in place.
     */
    @Override
    public void onAnimationEnd(final Animation animation) {
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
