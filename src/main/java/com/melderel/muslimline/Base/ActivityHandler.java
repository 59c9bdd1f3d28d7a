/*
 * Handler bound to a BaseActivity: a message whose what is 0 closes that activity's popup menu,
 * and any other code is ignored.
 */
package com.melderel.muslimline.Base;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
    final BaseActivity activity;

    ActivityHandler(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.dismissPopupWindow();
                break;
            default:
                break;
        }
    }
}
