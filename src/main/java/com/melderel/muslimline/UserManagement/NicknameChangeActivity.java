/*
 * Edits the signed-in user's nickname. onCreate fills the field with the stored nickname when a
 * token exists, and a text listener decides whether the modify button is enabled. submitNickname
 * rejects empty input and otherwise sends the name to the server through a callback that is given
 * the new name. A RESULT_OK with request code 1 reloads the user info and submits again. Back
 * leaves the screen only while canFinishDirectly is true; otherwise it just hides the keyboard.
 */
package com.melderel.muslimline.UserManagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.Entity.UserInfo;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.ContainsEmojiEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class NicknameChangeActivity extends BaseActivity {

	private final String pageName = "昵称修改";
	/**
	 * A RESULT_OK carrying this code makes onActivityResult reload the user and resubmit the
	 * nickname.
	 */
	private final int requestCode = 1;

	/**
	 * Stays empty unless a token exists and a non-empty nickname was stored.
	 */
	String originalNickname = ""; // 用户此前的昵称

	UserInfo userInfo = null;

	/* 输入框和修改按钮 */
	ContainsEmojiEditText nicknameEdit = null;
	Button modifyButton = null;

	/* 布局根view */
	View rootView = null;

	/* 是否能够直接关闭activity */
	boolean canFinishDirectly = true;

	final void updateModifyButton() {
		// Whitespace counts as text, so a nickname made only of spaces still enables the button.
		if (!nicknameEdit.getText().toString().equals("")) {
			modifyButton.setEnabled(true);
		} else {
			modifyButton.setEnabled(false);
		}
	}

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

	final void submitNickname() {
		String nickname = this.nicknameEdit.getText().toString();
		
		// Emptiness is checked again here because onActivityResult also calls this method, not
		// only the button.
		if(TextUtils.isEmpty(nickname)){
			Toast.makeText(this, R.string.nickname_empty_tips, Toast.LENGTH_SHORT).show();
		}
		else
		ApiService.modifyNickname(activityContext, nickname, new NicknameChangeCallback(this, nickname),
				ServerFeedbackInfo.class);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			userInfo = Settings.loadUserInfo();
			submitNickname();
		}
	}

	/**
	 * 修改返回键逻辑。如果是输入框激活状态，则只取消键盘，否则结束该activity
	 */
	@Override
	public void onBackPressed() {
		if (canFinishDirectly) {
			super.onBackPressed();
		} else {
			InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
			// The keyboard is hidden through the root view's window token, and the activity stays
			// open.
			imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nickname_change);
		setTitle(R.string.nickname);
		setupBackButton();

		rootView = findViewById(R.id.activityRoot);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new NicknameChangeLayoutListener(this));

		nicknameEdit = (ContainsEmojiEditText) findViewById(R.id.nickname_et);
		// 监听昵称是否为空
		nicknameEdit.setEmojiListener(new NicknameChangeTextWatcher(this));
		nicknameEdit.setOnEditorActionListener(new NicknameChangeEditorActionListener(this));
		modifyButton = (Button) findViewById(R.id.modify_bt);
		modifyButton.setOnClickListener(new NicknameChangeSubmitClickListener(this));

		String language = Locale.getDefault().getLanguage();
		// Arabic and Persian are written right to left, so the field is right-aligned for them.
		if (language.equals("ar") || language.equals("fa")) {
			nicknameEdit.setGravity(Gravity.RIGHT);
		}
		
		userInfo = Settings.loadUserInfo();
		// Without a token the field stays empty, even if the stored user info holds a nickname.
		if (AppUtils.hasToken()) {
			String preNickname = userInfo.getNickName();
			if (preNickname != null && preNickname.length() > 0) {
				nicknameEdit.setText(preNickname);
				originalNickname = preNickname;
			}
		}
	}
}
