/*
 * Click listener set on MainActivity's title-bar back button: each click starts
 * UserManagementPanelActivity from that activity, which is not finished and so stays beneath it.
 */
package com.melderel.muslimline;

import android.content.Intent;
import android.view.View;

import com.melderel.muslimline.UserManagement.UserManagementPanelActivity;

class UserPanelClickListener implements View.OnClickListener{
    final MainActivity activity;

    UserPanelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserManagementPanelActivity.class);
        activity.startActivity(intent);
    }
}
