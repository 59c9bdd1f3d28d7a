/*
 * Shows the Qibla direction as two rotating dial views and a coloured bearing label. The position
 * comes from Settings through QiblaCalculator and the bearing from Jitl. Orientation sensor
 * readings arrive through SensorEventHandler, which calls updateRotation. The sensor listener is
 * registered in onResume and removed in onPause, and the listening flag stops a second
 * registration or an unregister of nothing. Tapping the city label opens a location picker whose
 * confirmation calls showLocation and, when there is no sensor manager, updateRotation(0).
 */
package com.melderel.muslimline.qibla;

import android.content.Context;
import android.graphics.Color;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.util.WindowHelper;
import com.melderel.muslimline.view.Qibla2DView;
import com.umeng.analytics.MobclickAgent;

import net.sourceforge.jitl.Jitl;
import net.sourceforge.jitl.astro.Direction;
import net.sourceforge.jitl.astro.Location;

/**
 * @Description: 天房方向表盘
 */
public class QiblaActivity extends BaseActivity {

	private Qibla2DView compassView;
	private TextView bearingText;
	private Qibla2DView bearingView;
	/**
	 * Last Qibla bearing in degrees from north; it stays 0 until showBearing has run, and
	 * updateRotation hands it to the needle view.
	 */
	private float bearing = 0.0f;
	private TextView warningText;
	private TextView locationLabel;
	/**
	 * Package-visible because DialogConfirmListener checks it for null to decide whether to redraw
	 * by hand.
	 */
	SensorManager sensorManager;
	private boolean listening = false;
	private SensorListener sensorListener;

	private final String pageName = "天房朝向";

	void updateRotation(float degree) {
		// A stored latitude of exactly 0 is taken as no location, and the views are left
		// untouched.
		if (Settings.getLat() != 0) {
			// The needle view takes the last bearing set by showBearing, so that must run
			// before the first rotation for the needle to point at the right angle.
			bearingView.setCurrentAngle(bearing);
			compassView.setRotation(degree);
			bearingView.setRotation(degree);
		}
	}

	final void showLocation() {
		String cityName = Settings.getCityName();
		// With no stored city name, neither the label nor the bearing is refreshed, so bearing
		// keeps its previous value.
		if (!TextUtils.isEmpty(cityName)) {
			locationLabel.setText(cityName);
			showBearing();
		}
	}

	private void showBearing() {
		Location location = QiblaCalculator.createQiblaInfo();
		bearing = (float) Jitl.getNorthQibla(location).getDecimalValue(Direction.NORTH);

		String prefix = getString(R.string.main_qibla_label);
		int angle = Math.round(bearing);
		// Turns the bearing into the shown number: 292.6 rounds to 293 and shows 67, while -45
		// shows 45 and 0 shows 0.
		int angleValue = angle > 0 ? 360 - angle : Math.abs(angle);
		String rawText = prefix + ":" + angleValue + "°";
		SpannableStringBuilder spantext = new SpannableStringBuilder(rawText);
		ForegroundColorSpan prefixSpan = new ForegroundColorSpan(
				Color.WHITE);
		ForegroundColorSpan angleSpan = new ForegroundColorSpan(
				0xffeec316);
		spantext.setSpan(prefixSpan, 0, prefix.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The second span starts right after the prefix, so the colon and the degree sign take the
		// angle colour too.
		spantext.setSpan(angleSpan, prefix.length(),
				rawText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		this.bearingText.setText(spantext);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_qibla );
        WindowHelper.enableHardwareAcceleration(this);
        this.sensorManager = (SensorManager) getSystemService( Context.SENSOR_SERVICE );
		this.compassView = (Qibla2DView) this.findViewById( R.id.qibla_view1 );
		this.bearingView = (Qibla2DView) this.findViewById( R.id.qibla_view2 );
        this.bearingText = (TextView) this.findViewById( R.id.activity_qibla_bearing_tv );
        this.warningText = (TextView) this.findViewById( R.id.activity_qibla_warning_tv );
        this.locationLabel = (TextView) this.findViewById( R.id.qibla_location_label_tv );
		locationLabel.setOnClickListener(new LocationClickListener(this));
        setupBackButton();
		setTitle(R.string.main_qibla_label);
        setupSettingButton();
    	sensorListener = new SensorEventHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
    	MobclickAgent.onPageEnd(pageName);
		// Unregisters only what onResume actually registered, then clears the flag so the next
		// resume registers again.
		if (sensorManager != null && listening) {
			sensorManager.unregisterListener( sensorListener );
			listening = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
        if (!isFinishing()) {
        	MobclickAgent.onPageStart(pageName);
            showLocation();
            if (this.sensorManager == null) {
                this.sensorManager = (SensorManager) this.getSystemService(
                                                              Context.SENSOR_SERVICE );
            }
            // Draws the dials at rotation zero until the first sensor reading arrives.
            updateRotation(0.0f);
			warningText.setText(getString(R.string.qibla_warning_text));
			if ( !listening ) {
				// The flag takes registerListener's result, so a failed registration leaves it
				// false and the next resume tries again.
				listening = sensorManager.registerListener(sensorListener,
											 SensorManager.SENSOR_ORIENTATION,
											 SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}
}
