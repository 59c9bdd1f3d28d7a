package com.melderel.muslimline.UserManagement;

import android.view.View;
import android.widget.Toast;

import com.melderel.muslimline.R;

/**
 * Encapsulates the preparations for delegating the
 * click-on-user-panel-icon event that occurs to a standalone
 * {@link View.OnClickListener} implementation.
 */
class UserModifyIconClickListener implements View.OnClickListener {

    /**
     * Activity whose userInfo and showImageSourceDialog are used.
     */
    final UserModifyActivity activity;

    UserModifyIconClickListener(UserModifyActivity activity) {
        this.activity = activity;
    }

    // Connect to the source that publishes the click event.
    @Override
    public void onClick(View view) {
        // Select a new user icon to upload to the server.
        if(this.activity.userInfo.getComefrom() == null){
            // Reached only when comefrom is null; any non-null comefrom value shows the tip
            // instead.
            this.activity.showImageSourceDialog();
        } else {
             Toast.makeText(this.activity, R.string.cannot_modify_facebook_icon_tips, Toast.LENGTH_SHORT).show();
        }
    }
}
