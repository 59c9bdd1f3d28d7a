/*
 * Tests the floating icon service. The first test checks that binding starts the service only when
 * the FloatWindowSwitch preference is on. The second test sends touches to the icon. A drag moves
 * the window with the finger, letting go docks it at the nearer screen edge, and a tap with no
 * move opens the city dialog. While the dialog is open the icon fades out and cannot be moved;
 * when it closes the icon fades back in. Between these steps the main looper idles for 800 ms so
 * the docking and fade animations can finish.
 */
package com.melderel.muslimline.FloatWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.PreferenceStore;
import com.nineoldandroids.view.ViewHelper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The floating icon: started by its preference, dragged, docked and tapped. */
@RunWith(RobolectricTestRunner.class)
public class FxServiceTest {

    /**
     * Sends one touch event at (x, y), with the event time equal to the down time and no meta
     * keys, then recycles it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
    }

    private static int fxBindings(Application app) {
        int count = 0;
        // Counts the started services whose component is FxService.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (FxService.class.getName().equals(intent.getComponent().getClassName())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void iconIsBoundOnlyWhenItsPreferenceIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        // With the preference off, no FxService start is recorded.
        AppUtils.bindFxService(app);
        assertEquals(0, fxBindings(app));
        PreferenceStore.getInstance(app).putBoolean("FloatWindowSwitch", true);
        AppUtils.bindFxService(app);
        assertEquals(1, fxBindings(app));
    }

    @Test
    public void dragDocksToTheNearerEdgeAndTapOpensTheCityDialog() {
        FxService service = Robolectric.buildService(FxService.class).create().get();
        View icon = service.floatIcon;
        // The icon starts docked at the right edge: screen width minus its measured width.
        assertEquals(service.screenWidth - service.floatLayout.getMeasuredWidth(), service.layoutParams.x);

        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_MOVE, 100, 300);
        // The window follows the finger, less the grab point: 100 - 10 = 90.
        assertEquals(90, service.layoutParams.x);
        touch(icon, MotionEvent.ACTION_UP, 100, 300);
        idle();
        // Let go near the left, it docks at x 0, with side 1.
        assertEquals(0, service.layoutParams.x);
        assertEquals(1, service.dockSide);

        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_MOVE, service.screenWidth - 20, 300);
        touch(icon, MotionEvent.ACTION_UP, service.screenWidth - 20, 300);
        idle();
        assertEquals(service.screenWidth - service.floatLayout.getMeasuredWidth(), service.layoutParams.x);
        // Let go near the right edge, it docks right, with side 2.
        assertEquals(2, service.dockSide);

        int x = service.layoutParams.x;
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        // A down and an up with no move in between count as a tap.
        touch(icon, MotionEvent.ACTION_UP, 10, 10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangeCityDialog && dialog.isShowing());
        assertTrue(service.dialogShowing);
        idle();
        // While the dialog shows, the icon fades fully out.
        assertEquals(0f, ViewHelper.getAlpha(icon), 0.01f);
        // While the dialog shows, the icon does not move.
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_MOVE, 100, 100);
        assertEquals(x, service.layoutParams.x);

        dialog.dismiss();
        idle();
        assertFalse(service.dialogShowing);
        // Closing the dialog clears the flag and brings the icon back to full alpha.
        assertEquals(1f, ViewHelper.getAlpha(icon), 0.01f);
    }
}
