package com.melderel.muslimline.view;

import android.view.View;

/**
 * Flips the button when it is clicked; {@code toggled} is the button's animate flag.
 */
class ToggleButtonClickListener implements View.OnClickListener {
    final ToggleButton toggleButton;

    ToggleButtonClickListener(ToggleButton toggleButton) {
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View v) {
        toggleButton.setToggled(toggleButton.toggled);
    }
}
