/*
 * Shows who is signed in and routes the panel's entries to their screens. Each time the screen
 * resumes, it reads the token and the saved UserInfo and fills the name button and avatar, which
 * may have changed while a login or profile screen was open. All eight tappable views share one
 * click listener. When a login asked for under request code 10, 11 or 12 comes back OK,
 * onActivityResult opens the matching screen. Analytics page timing starts in onResume and ends in
 * onPause.
 */
package com.melderel.muslimline.UserManagement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.UserInfo;
import com.melderel.muslimline.R;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.Settings;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

/**
 * The user panel: name and avatar (profile or login), collection, event center and notifications
 * behind login, feedback, and the Facebook and Twitter sign-ins.
 */
public class UserManagementPanelActivity extends BaseActivity {
    /**
     * Used by both the start and the end analytics call, so the two calls always name the same
     * page.
     */
    private final String pageName = "用户中心";

    private Button userNameButton = null;
    private ImageView userIconView = null;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * Login from the name or avatar is started without a result, so the user is shown anew here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        // With no token the saved UserInfo is never read; the button shows the login label and the
        // avatar falls back to the default picture.
        if (!AppUtils.hasToken()) {
            userNameButton.setText(R.string.login);
            userIconView.setImageResource(R.drawable.default_user);
            return;
        }
        UserInfo userInfo = Settings.loadUserInfo();
        userNameButton.setText(userInfo.getNickName());
        String headIcon = userInfo.getHeadIcon();
        // A null or empty icon uses the default picture, so the image loader is never asked for an
        // empty address.
        if (headIcon == null || headIcon.length() == 0) {
            userIconView.setImageResource(R.drawable.default_user);
            return;
        }
        // Caching in memory and on disk keeps repeated resumes from downloading the avatar again;
        // a 1000-pixel corner radius rounds a small avatar as far as its size allows.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(1000)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
        // Facebook accounts store a complete image address. Other accounts store a server uri,
        // which is appended to the download endpoint as its uri parameter.
        if ("facebook".equals(userInfo.getComefrom())) {
            ImageLoader.getInstance().displayImage(headIcon, userIconView, options);
        } else {
            ImageLoader.getInstance().displayImage("http://news.host.example/app/fileDownlaod/download?uri=" + headIcon,
                    userIconView, options);
        }
    }

    /**
     * Request codes 10, 11 and 12 are the collection, event center and notification entries that
     * asked for a login first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login leaves the panel as it is and opens nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 10) {
            startActivity(new Intent(activityContext, UserCollectionActivity.class));
        } else if (requestCode == 11) {
            startActivity(new Intent(activityContext, UserEventCenterActivity.class));
        } else if (requestCode == 12) {
            startActivity(new Intent(activityContext, UserNotificationActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_panel);
        setTitle(R.string.user_center);
        setupBackButton();

        // Kept in fields because onResume fills them, and onCreate always runs before the first
        // onResume.
        userNameButton = (Button) findViewById(R.id.username_bt);
        userIconView = (ImageView) findViewById(R.id.usericon_iv);
        // One listener instance serves all eight views below.
        UserManagementPanelClickListener clickListener = new UserManagementPanelClickListener(this);
        int[] ids = {R.id.user_collection_rl, R.id.event_center_rl, R.id.system_notification_rl, R.id.feedback_rl,
                R.id.username_bt, R.id.usericon_iv, R.id.facebook_login_iv, R.id.twitter_login_iv};
        // Each id must exist in activity_user_panel, or findViewById returns null and
        // setOnClickListener throws.
        for (int id : ids) {
            findViewById(id).setOnClickListener(clickListener);
        }
    }
}
