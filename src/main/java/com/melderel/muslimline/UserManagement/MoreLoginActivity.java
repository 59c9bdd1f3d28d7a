/*
 * Shows alternative login buttons. The user icon's listener handles closing, and the two other
 * icons have their own listeners. When a result comes back with request code 2 or 3 and RESULT_OK,
 * this screen passes RESULT_OK to its caller and finishes. Any other result leaves it open.
 */
package com.melderel.muslimline.UserManagement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;
import com.umeng.analytics.MobclickAgent;

public class MoreLoginActivity extends BaseActivity {
	private final String pageName = "更多登录方式";
	/**
	 * Only results that carry one of these two codes together with RESULT_OK close this screen.
	 */
	private final int facebookRequestCode = 2;
	private final int twitterRequestCode = 3;

	private ImageView userIconView = null;
	private ImageView facebookLoginView = null;
	private ImageView twitterLoginView = null;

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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == facebookRequestCode  && resultCode == RESULT_OK) {
			// An empty Intent goes with RESULT_OK, so the caller gets the success code but no
			// data.
			setResult(RESULT_OK, new Intent());
			finish();
		}
		if (requestCode == twitterRequestCode  && resultCode == RESULT_OK) {
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_login);
		setTitle(R.string.more_login_mode);
		setupBackButton();

		userIconView = (ImageView) findViewById(R.id.usericon_iv);
		facebookLoginView = (ImageView) findViewById(R.id.facebook_login_iv);
		twitterLoginView = (ImageView) findViewById(R.id.twitter_login_iv);

		userIconView.setOnClickListener(new MoreLoginCloseClickListener(this));
		facebookLoginView.setOnClickListener(new MoreLoginFacebookClickListener(this));
		twitterLoginView.setOnClickListener(new MoreLoginTwitterClickListener(this));
	}
}
