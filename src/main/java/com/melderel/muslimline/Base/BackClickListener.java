/*
 * Click listener that passes a tap on the title-bar back icon to the activity's onBackPressed, so
 * it acts like the system back key.
 */
package com.melderel.muslimline.Base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
