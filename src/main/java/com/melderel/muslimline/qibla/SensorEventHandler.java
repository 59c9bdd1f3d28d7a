/*
 * Passes each orientation sensor reading to the Qibla activity: values[0], the azimuth in degrees,
 * becomes the rotation of both dial views. Accuracy changes are ignored.
 */
package com.melderel.muslimline.qibla;

import android.hardware.SensorListener;

class SensorEventHandler implements SensorListener {

	final QiblaActivity activity;

	SensorEventHandler(QiblaActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onAccuracyChanged( int sensor, int accuracy ) {
    }
    
    @Override
    public void onSensorChanged( int sensor, float[] values ) {
        float azimuth = values[ 0 ];
        this.activity.updateRotation(azimuth);
    }
}
