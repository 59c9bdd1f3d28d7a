/*
 * Handles a tap in the calculation method list. It highlights the tapped row, stores the position
 * as the prayer time convention, then finishes the activity 200 ms later through
 * FinishActivityRunnable, so the new highlight shows briefly before the screen closes.
 */
package com.melderel.muslimline.setting;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.melderel.muslimline.util.Settings;

class CalculationMethodClickListener implements AdapterView.OnItemClickListener {
    final CalculationMethodActivity activity;

    CalculationMethodClickListener(CalculationMethodActivity calculationMethodActivity) {
        activity = calculationMethodActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The new highlight only draws after notifyDataSetChanged, so the two calls belong
        // together.
        activity.adapter.setSelectedIndex(position);
        activity.adapter.notifyDataSetChanged();

        // The position is the convention index; it uses the same 0 to 6 order as getCalculationMethodName, and
        // any other position is not stored.
        switch (position) {
            case 0:
                Settings.setPrayerTimeConventions(0);
                break;
            case 1:
                Settings.setPrayerTimeConventions(1);
                break;
            case 2:
                Settings.setPrayerTimeConventions(2);
                break;
            case 3:
                Settings.setPrayerTimeConventions(3);
                break;
            case 4:
                Settings.setPrayerTimeConventions(4);
                break;
            case 5:
                Settings.setPrayerTimeConventions(5);
                break;
            case 6:
                Settings.setPrayerTimeConventions(6);
                break;
        }
        // Handler() binds to the looper of the thread delivering the click, so the delayed finish
        // runs on that same UI thread.
        new Handler().postDelayed(
                new FinishActivityRunnable(this), 200L);
    }
}
