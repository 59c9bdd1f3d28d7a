/*
 * Per-frame update for FxService's position animation: it writes the animated value into x or y of
 * the shared layoutParams and re-lays out the overlay.
 */
package com.melderel.muslimline.FloatWindow;

import android.animation.ValueAnimator;

class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FxService service;
    final int axis;

    PositionUpdateListener(FxService service, int axis) {

        this.service = service;
        this.axis = axis;

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        Float value = (Float) animation.getAnimatedValue();

        // intValue truncates, so an animated 979.6 places the window at 979.
        if (axis == 0)
            service.layoutParams.x = value.intValue();
        else
            service.layoutParams.y = value.intValue();

        service.windowManager.updateViewLayout(service.floatLayout, service.layoutParams);
    }
}
