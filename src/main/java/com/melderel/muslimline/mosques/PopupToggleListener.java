/*
 * Shows the keyword popup as a drop-down anchored below the tapped view, or dismisses it if it is
 * already showing; onCreate builds the popup before attaching this listener.
 */
package com.melderel.muslimline.mosques;

import android.view.View;

class PopupToggleListener implements View.OnClickListener {
    final NearByListActivity activity;

    PopupToggleListener(final NearByListActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (!this.activity.keywordPopup.isShowing()) {
            this.activity.keywordPopup.showAsDropDown(view);
        } else {
            this.activity.keywordPopup.dismiss();
        }
    }
}
