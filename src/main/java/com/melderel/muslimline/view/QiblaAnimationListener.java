/*
 * Ends the Qibla2DView's animating state when an animation finishes. Start and repeat events are
 * ignored.
 */
package com.melderel.muslimline.view;

import android.view.animation.Animation;

class QiblaAnimationListener implements Animation.AnimationListener {

    final Qibla2DView view;

    QiblaAnimationListener(Qibla2DView view) {
        this.view = view;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        // Lets the view start its next animation.
        view.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
