/*
 * Lets the user type feedback and send it through ApiService, with FeedbackResultCallback handling
 * the reply. A timer task opens the keyboard half a second after each resume, and the timer is
 * cancelled on pause. Empty or whitespace-only text gets a toast and no request is made.
 */
package com.melderel.muslimline.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;
import java.util.Timer;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener
{

    private ImageView submitButton;
    private EditText feedbackEdit;
    private Timer keyboardTimer;
    /**
     * Hides the soft keyboard for the feedback field.
     */
    public void hideKeyboard()
    {
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(feedbackEdit.getWindowToken(), 0);
    }

    private final String pageTitle = "意见反馈";
    @Override
    public void onClick(View view)
    {
        // Only the submit icon in the title bar goes on to send; a click from any other view
        // returns here.
        switch(view.getId())
        {
        default:
            return;

        case R.id.title_feedback_iv:
            break;
        }
        String feedback = feedbackEdit.getText().toString().trim();
        if(TextUtils.isEmpty(feedback))
            ToastUtils.show(activityContext, R.string.feedback_can_not_be_empty);
        else
            ApiService.sendFeedback(activityContext, feedback, new FeedbackResultCallback(this), ServiceResult.class);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_feedback);
        setTitle(R.string.feedback);
        setupBackButton();
        feedbackEdit = (EditText)findViewById(R.id.et_feedback);
        submitButton = (ImageView)findViewById(R.id.title_feedback_iv);
        submitButton.setOnClickListener(this);
        // onResume runs after onCreate and sets a new back listener, so FeedbackBackClickListener
        // is the one that takes effect.
        getBackButton().setOnClickListener(new FeedbackClickListener(this));
        String language = Locale.getDefault().getLanguage();
        // For Arabic and Persian locales the field is right-aligned.
        if(language.equals("ar") || language.equals("fa"))
        {
            feedbackEdit.setGravity(Gravity.RIGHT);
        }
    }
    
    @Override
	protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTitle);
        // A cancelled Timer cannot be scheduled again, so onResume creates a new one each time.
        keyboardTimer.cancel();
    }
    
    @Override
	protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTitle);
        keyboardTimer = new Timer();
        // ShowKeyboardTask runs on the timer's own background thread, not on the main thread.
        keyboardTimer.schedule(new ShowKeyboardTask(this), 500L);
        getBackButton().setOnClickListener(new FeedbackBackClickListener(this));
    }

    /**
     * Shows the soft keyboard for the feedback field.
     */
    public void showKeyboard()
    {
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(feedbackEdit, 0);
    }
}
