package com.melderel.muslimline.view;

/**
 * Forwards each spring update to the toggle button so that it can redraw.
 */
class ToggleSpringListener extends com.facebook.rebound.SimpleSpringListener {
    final ToggleButton toggleButton;

    ToggleSpringListener(ToggleButton toggleButton) {
        this.toggleButton = toggleButton;
    }

    // Passes the spring's current value on to the toggle button
    @Override
    public void onSpringUpdate(com.facebook.rebound.Spring spring) {
        toggleButton.calculateEffect(spring.getCurrentValue());
    }
}
