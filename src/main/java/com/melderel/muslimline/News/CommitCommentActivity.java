/*
 * Screen for writing a comment on a news item. onCreate reads the news id from the launching
 * intent and attaches listeners to the root layout, the publish button and the input. Submitting
 * checks that the text is non-empty and then posts it through ApiService. A returned result with
 * requestCodeSend triggers submission again for the stored id. Back first closes an open keyboard,
 * and page start and end are reported to analytics.
 */
package com.melderel.muslimline.News;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.view.ContainsEmojiEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class CommitCommentActivity extends BaseActivity {

    private final String pageTitle = "评论提交";
    private final int requestCodeSend = 5;

    View rootView = null;
    private ContainsEmojiEditText commentInput = null;
    private ImageView publishButton = null;

    /**
     * Stays -1 when the intent has no extras; if extras exist without the newsid key, getInt gives
     * 0.
     */
    int newsId = -1;
    boolean keyboardClosed = true;

    Handler commentHandler = new CommitCommentHandler(this);

    private void submitComment(int id) {
        String text = commentInput.getText().toString();
        boolean isEmpty = TextUtils.isEmpty(text);
        // Empty text only shows a toast and sends no request.
        if (isEmpty)
            Toast.makeText(this, R.string.no_comment_tips, Toast.LENGTH_LONG).show();
        else
            ApiService.postComment(activityContext, id, text, new CommitServiceCallback(this), ServerFeedbackInfo.class);
    }

    // Lets the listener classes of this package submit a comment.
    static void requestSubmit(CommitCommentActivity activity, int id) {
        activity.submitComment(id);
    }

    private void readNewsId() {
        Intent intent = getIntent();
        Bundle extras;
        if (intent != null) {
            extras = intent.getExtras();
            if (extras != null)
                newsId = extras.getInt("newsid");
        }
    }

    final void finishWithResult() {

        // RESULT_OK is returned to the caller before the activity closes.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCodeSend combined with RESULT_OK resubmits, using the id read in onCreate.
        if (requestCode == requestCodeSend)
            if (resultCode == RESULT_OK)
                submitComment(newsId);
    }

    @Override
    public void onBackPressed() {

        // While keyboardClosed is false, back only hides the soft keyboard through the root view's
        // window token and leaves the activity open.
        if (!keyboardClosed) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_comment);
        setupBackButton();
        readNewsId();

        rootView = findViewById(R.id.activityRoot);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new CommitKeyboardListener(this));

        publishButton = ((ImageView)findViewById(R.id.title_public_tv));
        publishButton.setOnClickListener(
                new CommitSubmitClickListener(this)
        );
        commentInput = ((ContainsEmojiEditText)findViewById(R.id.comment_et));
        commentInput.setOnEditorActionListener(
                new CommitEditorActionListener(this)
        );

        // Arabic and Persian are written right to left, so for those languages the input text is
        // aligned to the right.
        String lang = Locale.getDefault().getLanguage();
        if (lang.equals("ar") || lang.equals("fa")) {
            commentInput.setGravity(Gravity.RIGHT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same pageTitle, so analytics records how
        // long the page was visible.
        MobclickAgent.onPageEnd(pageTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTitle);
    }
}
