/*
 * Click listener for the floating icon; its onClick takes no action, and taps are acted on by
 * FloatTouchListener when the finger lifts.
 */
package com.melderel.muslimline.FloatWindow;

import android.view.View;

class FloatClickListener implements View.OnClickListener {

    final FxService service;

    FloatClickListener(FxService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {

    }
}
