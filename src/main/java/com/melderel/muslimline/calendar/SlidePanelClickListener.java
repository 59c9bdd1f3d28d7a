/*
 * Acts only when the panel is away from panelTopMargin. It then calls slidePanel with true and
 * fades the overlay to alpha 0 with duration argument 500. At panelTopMargin a click does nothing.
 */
package com.melderel.muslimline.calendar;

import android.view.View;
import android.widget.RelativeLayout;

import com.melderel.muslimline.view.ClickCallback;

class SlidePanelClickListener implements ClickCallback {

    final CalendarActivity activity;

    SlidePanelClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.slidingPanel.getLayoutParams();

        if (layoutParams.topMargin != activity.panelTopMargin) {
            activity.slidePanel(activity.slidingPanel, true);
            activity.fadeView(activity.overlayView, 0F, 500);
        }

    }
}
