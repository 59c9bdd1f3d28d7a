/*
 * Each button hands control to a listener that holds this activity. submitLogin checks the fields
 * and posts the login with UserLoginResultCallback. Screens started for a result come back through
 * onActivityResult, which tells them apart by request code: registration fills both fields,
 * password recovery fills the name, and a Facebook or Twitter login ends this screen with
 * RESULT_OK.
 */
package com.melderel.muslimline.UserManagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.LoginInfo;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;
import com.umeng.analytics.MobclickAgent;

/**
 * Logs in with name and password, or through registration, password recovery, Facebook or
 * Twitter; a successful login finishes with RESULT_OK for the caller to retry its action.
 */
public class UserLoginActivity extends BaseActivity {
    private final String pageName = "用户登录";
    /**
     * The four request codes must stay distinct, since onActivityResult picks its branch by them
     * alone.
     */
    private final int registerRequestCode = 1;
    private final int retrieveRequestCode = 2;
    private final int facebookRequestCode = 5;
    private final int twitterRequestCode = 6;

    private EditText userNameEdit = null;
    private EditText passwordEdit = null;

    /* 软键盘所属的输入框 */
    View inputView = null;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * Sends the login; an empty name or password shows a tip instead.
     */
    void submitLogin() {
        String userName = userNameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // The name is checked first, so with both fields empty only the name tip is shown.
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, R.string.username_empty_tips, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.password_empty_tips, Toast.LENGTH_SHORT).show();
        } else {
            ApiService.login(activityContext, userName, password, new UserLoginResultCallback(this), LoginInfo.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns any other result leaves the fields as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == registerRequestCode) {
            // Registration returns the registered name and password in the UserName and Password
            // extras, so the user only has to press login.
            userNameEdit.setText(data.getStringExtra("UserName"));
            passwordEdit.setText(data.getStringExtra("Password"));
        } else if (requestCode == retrieveRequestCode) {
            userNameEdit.setText(data.getStringExtra("UserName"));
        } else if (requestCode == facebookRequestCode || requestCode == twitterRequestCode) {
            // A social login needs nothing more here, so this screen passes RESULT_OK on to its
            // own caller with an empty intent and closes.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        setTitle(R.string.login);
        setupBackButton();

        userNameEdit = (EditText) findViewById(R.id.username_et);
        passwordEdit = (EditText) findViewById(R.id.password_et);
        // The input view starts as the password field.
        inputView = passwordEdit;

        findViewById(R.id.login_bt).setOnClickListener(new UserLoginSubmitClickListener(this));
        findViewById(R.id.register_tv).setOnClickListener(new UserLoginRegisterClickListener(this));
        findViewById(R.id.password_retrieve_tv).setOnClickListener(new UserLoginPasswordRetrieveClickListener(this));
        findViewById(R.id.facebook_login_iv).setOnClickListener(new UserLoginFacebookClickListener(this));
        findViewById(R.id.twitter_login_iv).setOnClickListener(new UserLoginTwitterClickListener(this));
    }
}
