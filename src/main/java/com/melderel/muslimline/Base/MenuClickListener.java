/*
 * Handles the four entries of the base activity's popup menu: update check, share, settings and
 * about. Each branch starts its action, then posts message 0 with a 100 ms delay so that
 * ActivityHandler closes the popup afterward.
 */
package com.melderel.muslimline.Base;

import android.content.Intent;
import android.view.View;

import com.melderel.muslimline.Entity.Feedback;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.setting.AboutActivity;
import com.melderel.muslimline.setting.SettingsActivity;

class MenuClickListener implements View.OnClickListener {
    final BaseActivity activity;

    MenuClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        // The ids come from main_popup_window, where createPopupWindow attaches this listener to
        // exactly these four buttons.
        switch (view.getId()) {
            case R.id.main_upgrade_btn:
                activity.checkUpgrade();
                // Sleeps 100 ms on the calling thread, which is the UI thread for click events,
                // before queuing the close message.
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // defaultFlag is 0, the only code that ActivityHandler acts on.
                activity.handler
                        .sendEmptyMessageDelayed(activity.defaultFlag, activity.delayMillis);
                break;
            case R.id.main_share_btn:
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.handler
                        .sendEmptyMessageDelayed(activity.defaultFlag, activity.delayMillis);
                // The share text needs a URL from the server, so the chooser opens only when
                // queryChannel reports success to ShareCallback.
                ResultCallback<ServiceResult> shareCallback = new ShareCallback(this);
                ApiService.queryChannel(activity.activityContext, shareCallback,
                        Feedback.class);
                break;
            case R.id.main_setting_btn:
                // The screen is started first, so the popup is closed only after the new activity
                // has been requested.
                activity.startActivity(new Intent(activity.activityContext,
                        SettingsActivity.class));
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.handler
                        .sendEmptyMessageDelayed(activity.defaultFlag, activity.delayMillis);
                break;
            case R.id.main_about_btn:
                // Same order as the settings branch: start the activity, pause, then queue the
                // close message.
                activity.startActivity(new Intent(activity.activityContext,
                        AboutActivity.class));
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.handler
                        .sendEmptyMessageDelayed(activity.defaultFlag, activity.delayMillis);
                break;
            default:
                break;
        }
    }
}
