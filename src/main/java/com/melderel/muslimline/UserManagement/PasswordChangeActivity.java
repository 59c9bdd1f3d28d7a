/*
 * Changes the account password. Three masked fields feed a submit button that is enabled only when
 * none is empty, and the new password drives three strength bars. submitPasswordChange checks the
 * input locally before sending the old and new passwords to the server. showStrength is static and
 * takes the bars as arguments, so it needs no state from this activity. A RESULT_OK with request
 * code 1 resubmits, and Back only hides the keyboard while canFinishDirectly is false.
 */
package com.melderel.muslimline.UserManagement;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.view.ContainsEmojiEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class PasswordChangeActivity extends BaseActivity {
	private final String pageName = "密码修改";
	private final int requestCode = 1;

	/* 三个输入框 */
	private ContainsEmojiEditText oldPasswordEdit = null;
	private ContainsEmojiEditText newPasswordEdit = null;
	private ContainsEmojiEditText confirmPasswordEdit = null;

	/* 提交按钮 */
	Button submitButton = null;

	/* 三种密码强度侦测条 */
	private View weakStrengthView = null; // 弱密码条
	private View midStrengthView = null; // 中密码条
	private View strongStrengthView = null; // 强密码条

	/* 布局根view */
	View rootView = null;

	/* 是否能够直接关闭activity */
	boolean canFinishDirectly = true;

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
	 * 更新密码强度提示条
	 */
	void updateStrengthIndicator(String password) {
		// Needs onCreate to have looked up the three bars first; before that the views passed on
		// are null.
		showStrength(password, weakStrengthView, midStrengthView, strongStrengthView);
	}

	/**
	 * Colours the three strength bars for a password; the register screen shows the same bars.
	 */
	static void showStrength(String password, View weakStrengthView, View midStrengthView, View strongStrengthView) {
		boolean hasUpper = false; // 大写字母
		boolean hasLower = false; // 小写字母
		boolean hasDigit = false; // 数字

		// Each character is tested alone against ASCII ranges only, so accented letters, non-Latin
		// letters and symbols count toward no class.
		for (int i = 0; i < password.length(); i++) {
			String string = password.substring(i, i + 1);
			if (string.matches("[a-z]")) {
				hasLower = true;
			}
			if (string.matches("[A-Z]")) {
				hasUpper = true;
			}
			if (string.matches("[0-9]")) {
				hasDigit = true;
			}
		}

		// Length is checked first: under 6 characters every bar gets the inactive colour, even
		// "aB1", which has all three classes.
		if (password.length() < 6) {
			weakStrengthView.setBackgroundColor(Color.parseColor("#cccccc"));
			midStrengthView.setBackgroundColor(Color.parseColor("#cccccc"));
			strongStrengthView.setBackgroundColor(Color.parseColor("#cccccc"));
		} else if ((hasUpper) && (hasLower) && (hasDigit)) {
			weakStrengthView.setBackgroundColor(Color.parseColor("#cccccc"));
			midStrengthView.setBackgroundColor(Color.parseColor("#cccccc"));
			strongStrengthView.setBackgroundColor(Color.parseColor("#20a661"));
		} else if (((hasUpper) && (hasLower)) || ((hasLower) && (hasDigit)) || ((hasDigit) && (hasUpper))) {
			weakStrengthView.setBackgroundColor(Color.parseColor("#cccccc"));
			midStrengthView.setBackgroundColor(Color.parseColor("#029a9b"));
			strongStrengthView.setBackgroundColor(Color.parseColor("#cccccc"));
		} else {
			weakStrengthView.setBackgroundColor(Color.parseColor("#fca000"));
			midStrengthView.setBackgroundColor(Color.parseColor("#cccccc"));
			strongStrengthView.setBackgroundColor(Color.parseColor("#cccccc"));
		}
	}

	final void updateSubmitButton() {
		String newPasswordFirst = newPasswordEdit.getText().toString();
		String newPasswordSecond = confirmPasswordEdit.getText().toString();
		String oldPassword = oldPasswordEdit.getText().toString();

		// Only emptiness is checked here; a mismatch or a short password is caught by
		// submitPasswordChange, so the button can be enabled for input that will be refused.
		if (!newPasswordFirst.equals("") && !newPasswordSecond.equals("") && !oldPassword.equals("")) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	final void submitPasswordChange() {
		String oldPassword = oldPasswordEdit.getText().toString();
		String newPasswordFirst = newPasswordEdit.getText().toString();
		String newPasswordSecond = confirmPasswordEdit.getText().toString();

		// Checks stop at the first failure, in this order: empty old, empty new, mismatch, then
		// under 6 characters. An empty confirm field next to a non-empty new one is reported as a
		// mismatch.
		if (TextUtils.isEmpty(oldPassword))
			Toast.makeText(this, R.string.password_empty_tips, Toast.LENGTH_SHORT).show();
		else if (TextUtils.isEmpty(newPasswordFirst))
			Toast.makeText(this, R.string.password_empty_tips, Toast.LENGTH_SHORT).show();
		else if (!newPasswordFirst.equals(newPasswordSecond))
			Toast.makeText(this, R.string.password_not_consistent_tips, Toast.LENGTH_SHORT).show();
		else if (newPasswordFirst.length() < 6) {
			// The 6-character minimum is the same length below which showStrength lights no bar.
			Toast.makeText(this, R.string.password_weak_tips, Toast.LENGTH_SHORT).show();
		} else {
			// Only input that passes every local check above reaches the server.
			ApiService.changePassword(this.activityContext, oldPassword, newPasswordFirst,
					new PasswordChangeCallback(this), ServerFeedbackInfo.class);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			// Resubmits whatever the fields hold now, so the same local checks run again.
			this.submitPasswordChange();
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
			imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_change);
		setTitle(R.string.password_change);
		setupBackButton();

		rootView = findViewById(R.id.activityRoot);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new PasswordChangeLayoutListener(this));

		weakStrengthView = findViewById(R.id.password_strength_weak_v);
		midStrengthView = findViewById(R.id.password_strength_mid_v);
		strongStrengthView = findViewById(R.id.password_strength_strong_v);

		submitButton = (Button) findViewById(R.id.modify_bt);
		submitButton.setOnClickListener(new PasswordChangeClickListener(this));

		newPasswordEdit = (ContainsEmojiEditText) findViewById(R.id.password_new_first_et);
		newPasswordEdit.setEmojiListener(new PasswordChangeTextWatcher(this));

		confirmPasswordEdit = (ContainsEmojiEditText) findViewById(R.id.password_new_second_et);
		confirmPasswordEdit.setEmojiListener(new PasswordChangeStateWatcher(this));

		oldPasswordEdit = (ContainsEmojiEditText) findViewById(R.id.password_old_et);
		oldPasswordEdit.setEmojiListener(new PasswordChangeHintWatcher(this));

		// Each field gets the default typeface and a password transformation, so typed characters
		// are masked.
		newPasswordEdit.setTypeface(Typeface.DEFAULT);
		newPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
		confirmPasswordEdit.setTypeface(Typeface.DEFAULT);
		confirmPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
		oldPasswordEdit.setTypeface(Typeface.DEFAULT);
		oldPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());

		String language = Locale.getDefault().getLanguage();
		// Arabic and Persian are written right to left, so all three fields are right-aligned for
		// them.
		if (language.equals("ar") || language.equals("fa")) {
			newPasswordEdit.setGravity(Gravity.RIGHT);
			confirmPasswordEdit.setGravity(Gravity.RIGHT);
			oldPasswordEdit.setGravity(Gravity.RIGHT);
		}
	}
}
