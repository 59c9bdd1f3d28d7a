package com.melderel.muslimline.News;

import android.view.animation.Animation;

/**
 * Listens to the collect icon's scale animation. The icon is already swapped before the animation
 * starts, so nothing is left to do at its ends.
 */
class CollectAnimationListener implements Animation.AnimationListener {
    final NewsDetailActivity activity;

    CollectAnimationListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty: the icon change happens before the animation starts.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Nothing to restore at the end; the swapped icon simply stays.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
