/*
 * Turns a Facebook sign-in into a login on the app's own server. onCreate first sets up the SDK,
 * starts the LoginManager login with read permissions, and registers the callback and both
 * trackers. Only then does it inflate the layout. The profile and accessToken fields are shared
 * with the two trackers, which refresh the screen through showProfile and call loginWithProfile
 * while loggedIn is false. loginWithProfile sends the profile to ApiService.thirdPartyLogin, and
 * FacebookLoginResultCallback closes the activity when the server accepts the login.
 */
package com.melderel.muslimline.UserManagement.Facebook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.ProfileTracker;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.LoginInfo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.api.ResultCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

public class FacebookLoginActivity extends BaseActivity {

    /**
     * Reported to MobclickAgent as page start in onResume and page end in onPause; both calls use
     * this one string so the visit is paired.
     */
    private final String pageName = "Facebook登录";
    private CallbackManager callbackManager = null;
    private AccessTokenTracker accessTokenTracker = null;
    private ProfileTracker profileTracker = null;

    /**
     * Package-private so FacebookAccessTokenTracker and FacebookProfileTracker can overwrite them;
     * showProfile and loginWithProfile act only when both are non-null.
     */
    Profile profile = null;
    AccessToken accessToken = null;

    private LinearLayout rootLayout = null;
    private Button loginButton = null;
    private ImageView userIconView = null;
    private TextView userNameView = null;
    private TextView loginTipsView = null;

    /**
     * Set true in initFacebookLogin when a saved token and profile both exist, and by
     * loginWithProfile before its request; while it is true, tracker callbacks only redraw the
     * screen and send no login.
     */
    boolean loggedIn = false;


    //初始化Facebook登录及token、用户信息的跟踪
    private void initFacebookLogin() {
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile", "user_status"));//设置登录权限
        // Routes the login outcome to FacebookLoginCallback; the callback fires only because
        // onActivityResult forwards each result to callbackManager.
        com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));//增加登录返回
        //记录token的变化
        accessTokenTracker = new FacebookAccessTokenTracker(this);
        //读取原先保存的token和profile
        accessToken = AccessToken.getCurrentAccessToken();//读取已经保存的用户token
        profile = Profile.getCurrentProfile();
        // A token and profile saved from an earlier session count as already logged in, so the
        // trackers will not start a server login by themselves; the login button can still send
        // one.
        if (profile != null && accessToken != null) {
            loggedIn = true;
        } else {
            loggedIn = false;
        }
        //记录户信息的变化
        profileTracker = new FacebookProfileTracker(this);
    }

    final void showProfile() {//显示已经登录的用户
        // Returns early until both token and profile are known, so the layout hidden in onCreate
        // stays hidden and the button stays as it was.
        if (accessToken == null || profile == null) {
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
        loginButton.setEnabled(true);
        userNameView.setText(profile.getName());
        loginTipsView.setText(R.string.facebook_login_authorized);
        // Requests a 100x100 picture, the same size that loginWithProfile sends to the server as
        // the avatar URL.
        Uri imageUri = profile.getProfilePictureUri(100, 100);
        ImageLoader.getInstance().displayImage(imageUri.toString(), userIconView);
    }

    final void loginWithProfile() {//登录用户
        if (accessToken == null || profile == null) {
            return;
        }
        // Set before the request goes out, so tracker callbacks that arrive later skip
        // loginWithProfile; after that, a new attempt comes only from the login button.
        loggedIn = true;
        String userIdStr = profile.getId();
        String userName = profile.getName();
        // The Facebook display name is sent both as the user name and as the nickname.
        String nickName = profile.getName();
        String avatarUrl = profile.getProfilePictureUri(100, 100).toString();
        ResultCallback<ServiceResult> resultCallback = new FacebookLoginResultCallback(this);
        ApiService.thirdPartyLogin(activityContext, userIdStr, userName, nickName, avatarUrl, resultCallback, LoginInfo.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the Facebook login result to callbackManager, which delivers it to
        // FacebookLoginCallback as success, cancel or error.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initFacebookLogin();
        setContentView(R.layout.activity_facebook_login);
        setTitle(R.string.facebook_login);
        setupBackButton();
        //找到控件
        rootLayout = (LinearLayout) findViewById(R.id.activityRoot);
        loginButton = (Button) findViewById(R.id.login_bt);
        userIconView = (ImageView) findViewById(R.id.facebook_user_icon_iv);
        userNameView = (TextView) findViewById(R.id.facebook_user_name_tv);
        loginTipsView = (TextView) findViewById(R.id.facebook_user_login_tips_tv);
        //其他信息
        rootLayout.setVisibility(View.INVISIBLE);
        loginButton.setOnClickListener(new FacebookLoginClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both trackers so that no token or profile change calls into this activity after it
        // is destroyed.
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        // Paired with activateApp in onResume, so Facebook app events count only the time this
        // screen is in front.
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        AppEventsLogger.activateApp(this);
    }   //onResume

}
