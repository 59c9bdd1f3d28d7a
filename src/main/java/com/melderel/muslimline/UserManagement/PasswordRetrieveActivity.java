/*
 * updateSendButtonState and updateNextButtonState enable the two buttons from the current field
 * text and canResend. sendCode posts the request and starts the 60-second block, and verifyCode
 * posts the entered code. Both go through ApiService with callbacks that hold this activity.
 * onBackPressed reads keyboardHidden to choose between hiding the keyboard and leaving the screen.
 */
package com.melderel.muslimline.UserManagement;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.view.ContainsEmojiEditText;
import com.umeng.analytics.MobclickAgent;

/**
 * Recovers a password: the server mails a code for the user name, and the code entered here makes
 * it mail a new password; the user name goes back to the login form.
 */
public class PasswordRetrieveActivity extends BaseActivity {
    /**
     * The same string opens the analytics page in onResume and closes it in onPause, so the two
     * calls pair up.
     */
    private final String pageName = "找回密码";

    private ContainsEmojiEditText userNameEdit = null;
    private Button nextButton = null;

    /* 验证码输入框、发送验证码按钮 */
    ContainsEmojiEditText codeEdit = null;
    TextView sendCodeView = null;

    /* 倒计时结束前不能重发验证码 */
    boolean canResend = true;

    /* 布局根view、键盘是否隐藏 */
    View rootView = null;
    boolean keyboardHidden = true;

    Handler handler = new PasswordRetrieveHandler(this);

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

    private String userName() {
        return userNameEdit.getText().toString();
    }

    /**
     * Asks the server to mail a code to the account's e-mail address; sending is then blocked for
     * 60 seconds.
     */
    void sendCode() {
        ApiService.retrievePassword(activityContext, userName(), userName(),
                new PasswordRetrieveCallback(this), ServerFeedbackInfo.class);
        // The block starts as soon as the request is sent, not when it succeeds, so the send
        // button stays off even if the server call fails.
        canResend = false;
        updateSendButtonState();
        // The timer runs 60000 ms in total with a tick every 1000 ms, so it ticks about 60 times
        // before it finishes.
        new SendCodeCountDownTimer(this, 60000, 1000).start();
    }

    void updateSendButtonState() {
        // The button is enabled only with a name typed and no countdown running; a name typed
        // during the 60 seconds still leaves it disabled.
        sendCodeView.setEnabled(canResend && !TextUtils.isEmpty(userName()));
    }

    void updateNextButtonState() {
        nextButton.setEnabled(!TextUtils.isEmpty(userName()) && !TextUtils.isEmpty(codeEdit.getText().toString()));
    }

    /**
     * Sends the code the user entered for checking.
     */
    void verifyCode() {
        String userName = userName();
        // The name is read once and handed to the result callback, so the name passed on
        // afterwards is the one that was verified, even if the field changes while the request
        // runs.
        ApiService.verifyIdentifyingCode(activityContext, userName, codeEdit.getText().toString(),
                new PasswordRetrieveResultCallback(this, userName), ServerFeedbackInfo.class);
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
            // The root view's window token picks the window whose keyboard is hidden; the activity
            // stays open.
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_retrieve);
        setTitle(R.string.password_retrieve);
        setupBackButton();

        rootView = findViewById(R.id.activityRoot);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new PasswordRetrieveLayoutListener(this));

        userNameEdit = (ContainsEmojiEditText) findViewById(R.id.username_et);
        codeEdit = (ContainsEmojiEditText) findViewById(R.id.code_et);
        sendCodeView = (TextView) findViewById(R.id.send_code_tv);
        nextButton = (Button) findViewById(R.id.next_bt);

        userNameEdit.setEmojiListener(new PasswordRetrieveTextWatcher(this));
        codeEdit.setEmojiListener(new PasswordRetrieveCodeWatcher(this));
        sendCodeView.setOnClickListener(new PasswordRetrieveSendClickListener(this));
        nextButton.setOnClickListener(new PasswordRetrieveNextClickListener(this));
        // These run once after the listeners are set, so both buttons match the fields' text
        // before any edit; with both fields empty, both start disabled.
        updateSendButtonState();
        updateNextButtonState();
    }
}
