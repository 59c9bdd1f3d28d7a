/*
 * Collects a user name, nickname, password, password confirmation and email, then registers the
 * account. Each field's watcher and the agreement checkbox call updateSubmitButton, so the
 * button's enabled state follows the input as it changes. The password watcher also redraws the
 * three strength bars. On submit, submitRegistration checks its rules in a fixed order and shows a
 * toast for the first rule that fails. Only when every rule passes does it call
 * ApiService.register, handing the entered name and password to UserRegisterResultCallback.
 * keyboardHidden decides whether the back key closes the screen or only hides the keyboard.
 */
package com.melderel.muslimline.UserManagement;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.view.ContainsEmojiEditText;
import com.umeng.analytics.MobclickAgent;

/**
 * Registers a new account; on success it returns the user name and password to the login form.
 */
public class UserRegisterActivity extends BaseActivity {
    /**
     * Used by both the start and the end analytics call, so the two calls always name the same
     * page.
     */
    private final String pageName = "用户注册";

    private ContainsEmojiEditText userNameEdit = null;
    private ContainsEmojiEditText nicknameEdit = null;
    private ContainsEmojiEditText passwordEdit = null;
    private ContainsEmojiEditText confirmPasswordEdit = null;
    private ContainsEmojiEditText emailEdit = null;
    private Button submitButton = null;
    /**
     * Not private, so the listener classes of this package can read the checkbox.
     */
    CheckBox agreeCheckBox = null;

    /* 三种密码强度侦测条 */
    private View weakStrengthView = null;
    private View midStrengthView = null;
    private View strongStrengthView = null;

    /* 布局根view、软键盘所属的输入框 */
    View rootLayout = null;
    /**
     * Starts as the user name field.
     */
    View inputView = null;

    /* 键盘是否隐藏，隐藏时返回键直接关闭activity */
    boolean keyboardHidden = true;

    Handler handler = new UserRegisterHandler(this);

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

    private static boolean isEmpty(ContainsEmojiEditText edit) {
        // True for an empty field; a field holding only spaces counts as filled.
        return TextUtils.isEmpty(edit.getText().toString());
    }

    /**
     * Submit is enabled only when every field is filled in and the agreement is checked.
     */
    void updateSubmitButton() {
        // Re-run on every change. For example, with all five fields filled but the box unchecked,
        // the button stays disabled.
        submitButton.setEnabled(!isEmpty(userNameEdit) && !isEmpty(nicknameEdit) && !isEmpty(passwordEdit)
                && !isEmpty(confirmPasswordEdit) && !isEmpty(emailEdit) && agreeCheckBox.isChecked());
    }

    /**
     * Password strength bars, by the rules of the password change screen.
     */
    void onPasswordChanged(String password) {
        // Shares the static strength rules of the password change screen, so both screens show the
        // same bars for the same password.
        PasswordChangeActivity.showStrength(password, weakStrengthView, midStrengthView, strongStrengthView);
    }

    /**
     * Checks the fields, then registers; the user logs in with the name entered here.
     */
    void submitRegistration() {
        String userName = userNameEdit.getText().toString();
        String nickname = nicknameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String email = emailEdit.getText().toString();
        // Rules are checked in this order: name, nickname or email empty; password empty;
        // confirmation not equal; password shorter than 6; agreement unchecked. An empty
        // confirmation with a typed password fails the equality check. A 5-character password
        // typed twice gets the weak-password tip.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(nickname) || TextUtils.isEmpty(email)) {
            Toast.makeText(this, R.string.register_empty_tips, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.password_empty_tips, Toast.LENGTH_SHORT).show();
        } else if (!password.equals(confirmPasswordEdit.getText().toString())) {
            Toast.makeText(this, R.string.password_not_consistent_tips, Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            Toast.makeText(this, R.string.password_weak_tips, Toast.LENGTH_SHORT).show();
        } else if (!agreeCheckBox.isChecked()) {
            Toast.makeText(this, R.string.register_agree_tips, Toast.LENGTH_SHORT).show();
        } else {
            // The raw name and password go to the callback along with the request.
            ApiService.register(activityContext, userName, nickname, password, email,
                    new UserRegisterResultCallback(this, userName, password), ServerFeedbackInfo.class);
        }
    }

    /**
     * 修改返回键逻辑。如果是输入框激活状态，则只取消键盘，否则结束该activity
     */
    @Override
    public void onBackPressed() {
        if (keyboardHidden) {
            super.onBackPressed();
        } else {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            // The root layout's window token serves whichever field holds the keyboard, since all
            // fields share one window.
            imm.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        setTitle(R.string.register);
        setupBackButton();

        rootLayout = findViewById(R.id.activityRoot);
        // The root view is stored before its global layout listener is added; that listener sees
        // every layout pass of the screen.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new UserRegisterLayoutListener(this));

        // The strength bars are found before any watcher is attached, since onPasswordChanged
        // draws on them.
        weakStrengthView = findViewById(R.id.password_strength_weak_v);
        midStrengthView = findViewById(R.id.password_strength_mid_v);
        strongStrengthView = findViewById(R.id.password_strength_strong_v);

        submitButton = (Button) findViewById(R.id.register_bt);
        userNameEdit = (ContainsEmojiEditText) findViewById(R.id.username_et);
        nicknameEdit = (ContainsEmojiEditText) findViewById(R.id.nickname_et);
        passwordEdit = (ContainsEmojiEditText) findViewById(R.id.password_et);
        confirmPasswordEdit = (ContainsEmojiEditText) findViewById(R.id.password_confirm_et);
        emailEdit = (ContainsEmojiEditText) findViewById(R.id.email_et);
        agreeCheckBox = (CheckBox) findViewById(R.id.agree_cb);
        // Starts as the first field until the listeners change it.
        inputView = userNameEdit;

        // Each field gets its own watcher; the password field's watcher is the one that drives the
        // strength bars.
        userNameEdit.setEmojiListener(new UserRegisterFirstFieldWatcher(this));
        nicknameEdit.setEmojiListener(new UserRegisterSecondFieldWatcher(this));
        passwordEdit.setEmojiListener(new UserRegisterPasswordWatcher(this));
        confirmPasswordEdit.setEmojiListener(new UserRegisterThirdFieldWatcher(this));
        emailEdit.setEmojiListener(new UserRegisterFourthFieldWatcher(this));
        agreeCheckBox.setOnCheckedChangeListener(new UserRegisterAgreeCheckListener(this));
        // A touch on the agreement text is handled by its own listener, separate from the
        // checkbox.
        findViewById(R.id.agree_tv).setOnTouchListener(new UserRegisterCheckToggleTouchListener(this));
        submitButton.setOnClickListener(new UserRegisterSubmitClickListener(this));
        // Sets the starting enabled state from whatever the fields hold once the layout is
        // inflated.
        updateSubmitButton();
    }
}
