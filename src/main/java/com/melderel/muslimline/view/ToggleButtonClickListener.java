package com.melderel.muslimline.view;

import android.view.View;

/**
 * Flips the button when it is clicked, animated when the button's animate flag is set.
 */
class ToggleButtonClickListener implements View.OnClickListener {
    final ToggleButton toggleButton;

    ToggleButtonClickListener(ToggleButton toggleButton) {
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View v) {
        toggleButton.toggle(toggleButton.animate);
    }
}
