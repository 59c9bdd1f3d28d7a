package com.melderel.muslimline.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderel.muslimline.util.CountryConfig;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.OnToggleListener;

/**
 * Handles the auto-switch toggle. Turning it on applies the country defaults and shows the calculation
 * method. Turning it off reveals the manual layout.
 */
class ToggleHandler implements OnToggleListener {
	final SettingsActivity activity;
	final LinearLayout layout;
	final TextView statusView;

	ToggleHandler(final SettingsActivity activity, final LinearLayout layout,
			final TextView statusView) {
		this.activity = activity;
		this.layout = layout;
		this.statusView = statusView;
	}

	@Override
	public void onToggled(final boolean on) {
		if (on) {
			layout.startAnimation(activity.slideUpAnim);
			// Applies the defaults for the stored country before the method name is read, so the
			// status text reflects those defaults.
			CountryConfig.applyCountryDefaults(Settings.getCountryName());
			statusView.setText(activity.getCalculationMethodName());
			statusView.setVisibility(View.VISIBLE);
		} else {
			layout.startAnimation(activity.slideDownAnim);
			// Made visible even while the slide-down animation starts, because HideOnAnimationEnd
			// may have set the layout to GONE.
			layout.setVisibility(View.VISIBLE);
			statusView.setVisibility(View.GONE);
			// Value 2 is stored for the off state. The on branch does not call setAutoSwitch here.
			Settings.setAutoSwitch(2);
		}
	}
}
