package com.melderel.muslimline.Base;

import android.view.View;

class PopupToggleListener implements View.OnClickListener {
    final BaseActivity activity;

    PopupToggleListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        // Assumes setContentView has already created popupWindow; otherwise this line throws a
        // NullPointerException.
        if (!activity.popupWindow.isShowing()) {
            activity.popupWindow.showAsDropDown(v);
        } else {
            activity.popupWindow.dismiss();
        }
    }
}
