/*
 * Routes clicks from the user panel's rows and buttons to the next screen, choosing by the clicked
 * view's id. For the collection, event center and notification rows, it first checks
 * AppUtils.hasToken: with a token, the target screen opens directly, and without one, the login
 * screen opens for a result instead. Feedback and the two social login buttons open with no token
 * check. The name and icon pair opens either the modify screen or the login screen.
 */
package com.melderel.muslimline.UserManagement;

import android.content.Intent;
import android.view.View;

import com.melderel.muslimline.R;
import com.melderel.muslimline.UserManagement.Facebook.FacebookLoginActivity;
import com.melderel.muslimline.UserManagement.Twitter.TwitterLoginActivity;
import com.melderel.muslimline.setting.FeedbackActivity;
import com.melderel.muslimline.util.AppUtils;

/**
 * Encapsulates the preparations for delegating the
 * click-on-user-panel event that occurs to a standalone
 * {@link View.OnClickListener} implementation.
 */
class UserManagementPanelClickListener implements View.OnClickListener {

    final UserManagementPanelActivity activity;

    UserManagementPanelClickListener(UserManagementPanelActivity activity) {
        this.activity = activity;
    }

    /**
     * Shared by every branch of onClick and overwritten on each click, so after a click it holds
     * the last Intent started, if any.
     */
    Intent intent;

    @Override
    public final void onClick(View view){
        // An id that matches no case falls out of the switch, and nothing is started.
        switch (view.getId()){
            case R.id.user_collection_rl:
                if(AppUtils.hasToken()){
                    intent = new Intent(activity.activityContext, UserCollectionActivity.class);
                    activity.startActivity(intent);
                } else {
                    intent = new Intent(activity.activityContext, UserLoginActivity.class);
                    // Each guarded row uses its own request code (10, 11, 12), so the result that
                    // comes back to the panel activity shows which row asked for login.
                    activity.startActivityForResult(intent, 10);
                }
                break;
            case R.id.event_center_rl:
                if(AppUtils.hasToken()){
                    intent = new Intent(activity.activityContext, UserEventCenterActivity.class);
                    activity.startActivity(intent);
                } else {
                    intent = new Intent(activity.activityContext, UserLoginActivity.class);
                    activity.startActivityForResult(intent, 11);
                }
                break;
            case R.id.system_notification_rl:
                if(AppUtils.hasToken()){
                    intent = new Intent(activity.activityContext, UserNotificationActivity.class);
                    activity.startActivity(intent);
                } else {
                    intent = new Intent(activity.activityContext, UserLoginActivity.class);
                    activity.startActivityForResult(intent, 12);
                }
                break;
            case R.id.feedback_rl:
                activity.startActivity(new Intent(activity.activityContext, FeedbackActivity.class));
                break;
            case R.id.username_bt:
            // Both ids share one branch. Here login is started with plain startActivity, so unlike
            // the rows above, no result comes back to the panel.
            case R.id.usericon_iv:{
                // Redirection to UserLoginActivity or UserModifyActivity
                if(AppUtils.hasToken()){
                    intent = new Intent(activity.activityContext, UserModifyActivity.class);
                    activity.startActivity(intent);
                } else {
                    intent = new Intent(activity.activityContext, UserLoginActivity.class);
                    activity.startActivity(intent);
                }
                break;
            }
            // The social login screens open whether or not a token is already held.
            case R.id.facebook_login_iv:{
                intent = new Intent(activity.activityContext, FacebookLoginActivity.class);
                activity.startActivity(intent);
                break;
            }
            case R.id.twitter_login_iv:{
                intent = new Intent(activity.activityContext, TwitterLoginActivity.class);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
