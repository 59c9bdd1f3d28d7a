/*
 * Toggles the sliding panel on each click, using its top margin as state. At panelTopMargin it
 * calls slidePanel with false and fades the overlay to alpha 1. Otherwise it calls slidePanel with
 * true and fades the overlay to 0, each with duration argument 500.
 */
package com.melderel.muslimline.calendar;

import android.view.View;
import android.widget.RelativeLayout;

class SlidePanelToggleListener implements View.OnClickListener {

    final CalendarActivity activity;

    SlidePanelToggleListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.slidingPanel.getLayoutParams();

        if (layoutParams.topMargin == activity.panelTopMargin) {
            activity.slidePanel(activity.slidingPanel, false);
            activity.fadeView(activity.overlayView, 1F, 500);
        } else {
            activity.slidePanel(activity.slidingPanel, true);
            activity.fadeView(activity.overlayView, 0F, 500);
        }

    }
}
