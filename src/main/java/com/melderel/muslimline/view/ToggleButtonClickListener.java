package com.melderel.muslimline.view;

import android.view.View;

/**
 * Re-applies the current toggled state when the button is clicked.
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
