package com.melderel.muslimline.UserManagement;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melderel.muslimline.R;

/**
 * Encapsulates the preparations for delegating the
 * click-on-user-panel event that occurs to a standalone
 * {@link View.OnClickListener} implementation.
 */
class UserModifyItemClickListener implements View.OnClickListener {

    /**
     * Activity whose userInfo, showImageSourceDialog and launch context are used.
     */
    final UserModifyActivity activity;

    UserModifyItemClickListener(UserModifyActivity activity) {
        this.activity = activity;
    }

    Intent intent;

    @Override
    public final void onClick(View view){
        switch (view.getId()){
            // Only accounts with a null comefrom value may change the icon; accounts with any
            // other value get a toast.
            case R.id.user_icon_rl:
                // Select a user icon to upload to the server.
                if(this.activity.userInfo.getComefrom() == null){
                    this.activity.showImageSourceDialog();
                } else {
                    Toast.makeText(this.activity, R.string.cannot_modify_facebook_icon_tips, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.user_nick_rl:
                // Transition to the nick modification activity.
                intent = new Intent(activity.activityContext, NicknameChangeActivity.class);
                // Request code 50 marks the nickname result and 51 the password result.
                activity.startActivityForResult(intent, 50);

                break;
            case R.id.user_password_change_rl:
                // Redirection to user password change activity.
                intent = new Intent(activity.activityContext, PasswordChangeActivity.class);
                activity.startActivityForResult(intent, 51);

                break;
            default:
                break;
        }
    }
}
