/*
 * Shows the Twitter login screen (layout, title, back button) and reports its visible time to
 * Umeng analytics. The page record starts in onResume and ends in onPause under the same fixed
 * title.
 */
package com.melderel.muslimline.UserManagement.Twitter;

import android.content.Intent;
import android.os.Bundle;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;
import com.umeng.analytics.MobclickAgent;

public class TwitterLoginActivity extends BaseActivity {

    /**
     * Passed to both onPageStart and onPageEnd, so the start and end records carry the same page
     * name.
     */
    private final String title = "Twitter登录";

    private void initTwitterLogin() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTwitterLogin();

        setContentView(R.layout.activity_twitter_login);
        setTitle(R.string.twitter_login);
        setupBackButton();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(title);
    }
}
