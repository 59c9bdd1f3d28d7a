/*
 * Checks two screens. The Qibla screen reads coordinates and city from Settings, shows the bearing
 * to the Kaaba, rotates its compass view when the orientation sensor reports, and re-reads
 * Settings when a place is confirmed. The names screen lists ninety-nine names, each row with
 * rank, phonetic form, meaning and Arabic text.
 */
package com.melderel.muslimline.qibla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.melderel.muslimline.R;
import com.melderel.muslimline.allahnames.AllahNamesActivity;
import com.melderel.muslimline.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class QiblaAndNamesTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void qiblaShowsThePlaceAndItsBearingAndTheCompassTurnsWithTheSensor() {
        Context app = RuntimeEnvironment.getApplication();
        // No application setup runs in this class, so Settings is pointed at the USER_INFO
        // preferences before any setter is called.
        Settings.prefs = app.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        Settings.setLat("35.6892");
        Settings.setLng("51.3890");
        Settings.setCityName("Tehran");
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // The sensor is added before the activity is built, so it is available during the
        // activity's setup.
        sensors.addSensor(orientation);
        QiblaActivity activity = Robolectric.buildActivity(QiblaActivity.class).setup().get();
        android.view.View compass = activity.findViewById(R.id.qibla_view1);
        // Before any sensor event the compass has no animation.
        assertNull(compass.getAnimation());
        // The platform's yaw filter starts at 0 and converges on the heading over some events.
        for (int i = 1; i <= 12; i++) {
            // Each event carries a yaw of 123 degrees, 100 ms apart: timestamps run from
            // 100,000,000 ns to 1,200,000,000 ns.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {123f, 0f, 0f})
                    .setTimestamp(i * 100000000L).build());
        }
        assertTrue(compass.getAnimation() instanceof RotateAnimation);
        assertEquals("Tehran", text(activity, R.id.qibla_location_label_tv));
        // From Tehran the Kaaba lies south-west, about 218 degrees clockwise from north.
        assertEquals("Qibla:218°", text(activity, R.id.activity_qibla_bearing_tv));

        // East of Mecca the bearing is west of south, west of it east of south: Cairo about 136.
        Settings.setLat("30.0444");
        Settings.setLng("31.2357");
        Settings.setCityName("Cairo");
        // Calling the confirm listener directly, with a click listener for the activity, makes the
        // screen reload from the Cairo values just saved.
        new DialogConfirmListener(new LocationClickListener(activity)).onPlaceSelected();
        assertEquals("Cairo", text(activity, R.id.qibla_location_label_tv));
        assertEquals("Qibla:136°", text(activity, R.id.activity_qibla_bearing_tv));
    }

    @Test
    public void namesListShowsAllNinetyNine() {
        AllahNamesActivity activity = Robolectric.buildActivity(AllahNamesActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.allah_names_lv);
        // Exactly ninety-nine rows, with no header or extra row.
        assertEquals(99, list.getCount());
        android.view.View first = list.getAdapter().getView(0, null, list);
        // The rank text carries a trailing dot and space.
        assertEquals("1. ", ((TextView) first.findViewById(R.id.allah_names_rank)).getText().toString());
        // Letters with a dot below are shown in their plain form.
        assertEquals("Ar-Rahman", ((TextView) first.findViewById(R.id.allah_names_phonetic_name)).getText().toString());
        assertEquals("The Most Gracious", ((TextView) first.findViewById(R.id.allah_names_name_meaning)).getText().toString());
        // The Arabic name is compared character by character with a fixed string.
        assertEquals("\u0627\u0644\u0631\u062d\u0645\u0646",
                ((TextView) first.findViewById(R.id.allah_names_arabic_name)).getText().toString());
        // Position 98 is the last row, ranked 99.
        android.view.View last = list.getAdapter().getView(98, null, list);
        assertEquals("99. ", ((TextView) last.findViewById(R.id.allah_names_rank)).getText().toString());
        assertEquals("The Patient", ((TextView) last.findViewById(R.id.allah_names_name_meaning)).getText().toString());
    }
}
