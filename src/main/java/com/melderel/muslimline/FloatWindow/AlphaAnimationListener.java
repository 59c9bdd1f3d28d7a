/*
 * Listens to the pre-API-11 AlphaAnimation that FxService starts for a fade, and holds the view at
 * the target alpha once the animation finishes.
 */
package com.melderel.muslimline.FloatWindow;

import android.view.View;
import android.view.animation.Animation;

import com.nineoldandroids.view.ViewHelper;

class AlphaAnimationListener implements Animation.AnimationListener {

    final FxService service;
    final View view;
    final float alpha;

    AlphaAnimationListener(FxService service, View view, float alpha) {
        this.service = service;
        this.view = view;
        this.alpha = alpha;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // An AlphaAnimation only changes how the view is drawn while it runs, so without this the
        // view would return to its old alpha.
        ViewHelper.setAlpha(view, alpha);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
