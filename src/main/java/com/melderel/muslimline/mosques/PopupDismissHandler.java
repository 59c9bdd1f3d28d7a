/*
 * Dismisses the activity's keyword popup when it receives message what 0, which the activity posts
 * with a 100 ms delay and removes in onDestroy.
 */
package com.melderel.muslimline.mosques;

import android.os.Handler;
import android.os.Message;

class PopupDismissHandler extends Handler {
    final NearByListActivity activity;

    PopupDismissHandler(final NearByListActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.dismissKeywordPopup();
                break;
        }
    }
}
