/*
 * Shows one news item, identified by the NEWID intent extra, with its title, source, parsed body,
 * related news and a paged comment list. A header view inflated in initViews carries the article,
 * so the body, the related list and the comments all scroll in the one LoadMoreListView. Server
 * calls go through ApiService, and each call is given a callback object built with this activity.
 * Paging state (pageNow, totalPage), the collect state and the upvote flags are shared between the
 * load, result and click paths. The activity hands the comment total and the collect state back to
 * its caller when the user leaves.
 */
package com.melderel.muslimline.News;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.Comment;
import com.melderel.muslimline.Entity.CommentDataEntity;
import com.melderel.muslimline.Entity.Feedback;
import com.melderel.muslimline.Entity.NewDetailEntity;
import com.melderel.muslimline.Entity.NewDetailEntityDataEntity;
import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.MainActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.view.LoadMoreListView;
import com.melderel.muslimline.view.LoadingView;
import com.melderel.muslimline.view.MyListView;
import com.melderel.muslimline.view.OnCompleteListener;
import com.melderel.muslimline.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsDetailActivity extends BaseActivity
        implements View.OnClickListener, OnCompleteListener {

    private final String emptyText = "";
    private final int invalidId = -1;
    /**
     * Request codes 11 to 13 are kept apart from code 10, which onActivityResult also handles.
     */
    private final int requestCodeLogin = 11;
    private final int requestCodeComment = 12;
    private final int requestCodeSend = 13;
    TextView noRelatedView;
    private RelatedNewsAdapter relatedAdapter = null;
    private TextView sourceView;
    private TextView titleView;
    private TextView reviewCountView;
    private TextView commentCountView;
    private TextView commentEditView;
    private ImageView titleSettingView;
    private ImageView reviewView;
    private LinearLayout contentLayout;
    private MyListView relatedListView;
    CommentListAdapter commentAdapter = null;
    LoadMoreListView commentListView;
    /**
     * Maps a comment id, as a string, to the new up-count string for comments liked in this
     * session. It is used to refuse repeat likes and is given to the adapter.
     */
    private HashMap<String, Object> upvotedMap = new HashMap<>();
    LoadingView loadingView;
    ScrollView errorScrollView;
    /**
     * Stays invalidId when the intent has no NEWID; onCreate then finishes the activity.
     */
    int newsId = invalidId;
    private int totalPage = 0;
    private int pageNow = 0;
    ImageView collectView;
    /**
     * -1 until detail loads, then 0 for not collected and 1 for collected. submitCollect sends
     * nothing while the value is -1.
     */
    int collectState = -1;
    /**
     * Both stay invalidId until a comment is chosen. selectedPosition is the index among comment
     * rows, not counting the header.
     */
    int selectedCommentId = invalidId;
    int selectedPosition = invalidId;
    /**
     * Set back to true at the end of every like path: on a repeat like, on a failed login and
     * after the count is shown.
     */
    boolean canUpvote = true;
    int commentTotal = 0;
    int savedScrollPosition = 0;
    int savedScrollTop = 0;
    Handler detailHandler = new NewsDetailHandler(this);

    /**
     * Sends the current collectState to the server. It does nothing before detail has set a known
     * state.
     */
    void submitCollect(int newsId) {
        if (this.collectState != -1) {
            ApiService.collectNews(activityContext, newsId, collectState,
                    new CollectServiceCallback(this), ServerFeedbackInfo.class);
        }
    }

    private void playScaleAnimation(View v) {
        // Grows the view to 1.5 times its size around a point at half its width and 45% of its
        // height, over 300 ms. The scale is not kept after the animation ends.
        Animation animation = new ScaleAnimation(
                1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.45f);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(300L);
        animation.setFillAfter(false);
        animation.setAnimationListener(new CollectAnimationListener(this));
        v.startAnimation(animation);
    }

    void showComments(Comment resp) {
        List<CommentDataEntity> comments = resp.getData();
        // An empty page makes the list show its no-more-comments state.
        if (comments.size() == 0) {
            commentListView.setEmptyState(true, getString(R.string.no_more_comment));
        } else {
            commentListView.setEmptyState(false, emptyText);
        }
        commentTotal = resp.getTotal();
        commentCountView.setText(String.valueOf(commentTotal));
        reviewCountView.setText(String.valueOf(commentTotal));
        // totalPage is 0 before the first page arrives and after the reset in onActivityResult, so
        // a first page replaces the list and later pages are appended.
        if (totalPage == 0) {
            commentAdapter.clear();
        }
        commentAdapter.addComments(comments);
        commentAdapter.setUpMap(upvotedMap);
        commentAdapter.notifyDataSetChanged();
        // Paging is taken from the server reply, replacing the value loadMoreComments guessed.
        totalPage = resp.getTotalPage();
        pageNow = resp.getPageNow();
    }

    void showNewsDetail(NewDetailEntityDataEntity resp) {
        if (resp.getRelated().size() == 0) {
            noRelatedView.setVisibility(View.VISIBLE);
        } else {
            noRelatedView.setVisibility(View.GONE);
            relatedAdapter.setRelated(resp.getRelated());
            relatedAdapter.notifyDataSetChanged();
        }
        sourceView.setText(resp.getCreatorname());
        titleView.setText(resp.getTitle());
        // Any hascollect value other than 0 or 1 leaves the icon and collectState unchanged.
        if (resp.getHascollect() == 1) {
            collectView.setImageResource(R.drawable.new_detail_collect_selected);
            collectState = 1;
        } else if (resp.getHascollect() == 0) {
            collectView.setImageResource(R.drawable.new_detail_collect);
            collectState = 0;
        }
        NewsXmlParser parser = new NewsXmlParser();
        try {
            // A parse failure skips the content view and falls to the catch, which shows the
            // loading view's error state.
            ArrayList<String[]> articles = parser.parse(resp.getContent());
            loadingView.setVisibility(View.GONE);
            loadingView.setState(4);
            contentLayout.addView(new ArticleContentView(activityContext, articles,
                    getIntent().getIntExtra("NEWTYPE", 0)));
        } catch (Exception e) {
            e.printStackTrace();
            // The loading view shows its error state in place of the article.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(2);
        }
    }

    final void loadNewsDetail(int newsId) {
        ApiService.queryNewsDetail(activityContext, newsId, new NewsDetailServiceCallback(this),
                NewDetailEntity.class);
    }

    final void loadMoreComments(int newsId) {
        // Incremented before the request, so after pageNow is reset to 0 the first call asks for
        // page 1.
        ++pageNow;
        ApiService.queryComments(activityContext, newsId, pageNow, new CommentsServiceCallback(this),
                Comment.class);
    }

    private void reloadNewsDetail(final int newsId) {
        // Fetches detail again with a callback that also receives the news id; used after request
        // 10 returns OK.
        ApiService.queryNewsDetail(activityContext, newsId, new CollectStatusServiceCallback(this, newsId),
                NewDetailEntity.class);
    }

    private void initViews() {
        setupBackButton();
        titleSettingView = (ImageView) findViewById(R.id.title_setting);
        titleSettingView.setOnClickListener(this);
        collectView = (ImageView) findViewById(R.id.iv_user_collect);
        reviewView = (ImageView) findViewById(R.id.iv_user_review);
        commentEditView = (TextView) findViewById(R.id.et_comment);
        reviewCountView = (TextView) findViewById(R.id.tv_user_review_count);
        commentListView = (LoadMoreListView) findViewById(R.id.listview_comment);
        commentListView.setLoadMoreListener(this);
        LayoutInflater inflater = LayoutInflater.from(activityContext);
        // Inflated without a parent and added as the list header, so it sits at list position 0
        // and the comment rows start at 1.
        View headView = inflater.inflate(R.layout.newsdetail_headview, null);
        this.commentListView.addHeaderView(headView);
        this.titleView = (TextView) headView.findViewById(R.id.tv_newtitle);
        this.sourceView = (TextView) headView.findViewById(R.id.tv_news_come);
        this.commentCountView = (TextView) headView.findViewById(R.id.tv_comment_num);
        this.contentLayout = (LinearLayout) headView.findViewById(R.id.layout_newscontent);
        this.relatedListView = (MyListView) headView.findViewById(R.id.listview_related);
        this.noRelatedView = (TextView) headView.findViewById(R.id.no_related_tv);
        loadingView = (LoadingView) findViewById(R.id.layout_loading);
        errorScrollView = (ScrollView) findViewById(R.id.network_error_rl);
        commentEditView.setOnClickListener(new CommentEntryClickListener(this));
        collectView.setOnClickListener(new CollectClickListener(this));
        reviewView.setOnClickListener(new ScrollToTopClickListener(this));
        relatedAdapter = new RelatedNewsAdapter(this);
        relatedListView.setAdapter(relatedAdapter);
        commentAdapter = new CommentListAdapter(this);
        commentListView.setAdapter(commentAdapter);
        relatedListView.setOnItemClickListener(new RelatedNewsItemClickListener(this));
        commentListView.setOnItemClickListener(new EmptyItemClickListener(this));
        commentListView.setScrollCallback(new NewsDetailScrollListener(this));
        commentAdapter.setListener(new CommentUpItemClickListener(this));
        View networkErrorLayout = errorScrollView.findViewById(R.id.setting_or_refresh);
        networkErrorLayout.setOnClickListener(new NewsReloadClickListener(this));
    }

    /**
     * Checks the session map before contacting the server, so a comment can be liked only once
     * while the activity lives.
     */
    final void likeSelectedComment() {
        if (upvotedMap.containsKey(String.valueOf(selectedCommentId))) {
            Toast.makeText(activityContext, R.string.up_comment_tips, Toast.LENGTH_LONG).show();
            canUpvote = true;
        } else {
            ApiService.likeComment(activityContext, selectedCommentId,
                    new UpServiceCallback(this), ServerFeedbackInfo.class);
        }
    }

    /**
     * Changes only the local state and icon; sending it to the server is submitCollect's job. With
     * state -1 nothing happens.
     */
    final void toggleCollect() {
          if (this.collectState == 0) {
            this.collectState = 1;
            this.collectView.setImageResource(R.drawable.new_detail_collect_selected);
            playScaleAnimation(this.collectView);
            ToastUtils.show(this.activityContext, R.string.add_collect);
        } else if (this.collectState == 1) {
            this.collectState = 0;
            this.collectView.setImageResource(R.drawable.new_detail_collect);
            playScaleAnimation(this.collectView);
            ToastUtils.show(this.activityContext, R.string.remove_collect_tips);
        }
    }

    final void applaudComment() {
        // Finds the row among the visible children. For example, selectedPosition 3 with
        // firstVisible 2 gives child 3 + 1 - 2 = 2.
        int firstVisible = this.commentListView.getFirstVisiblePosition();

        // the list has a header view, so item rows start one position later
        RelativeLayout commentLayout = (RelativeLayout) this.commentListView
                .getChildAt(this.selectedPosition + 1 - firstVisible);
        TextView upCountView = (TextView) commentLayout.findViewById(R.id.up_tv);
        // Works from the count already shown in the row, so the text must be an integer.
        String upCountStr = String.valueOf(Integer.parseInt(upCountView.getText().toString()) + 1);
        upCountView.setText(upCountStr);
        upCountView.setTextColor(Color.parseColor("#fcab52"));
        // Recording the new count lets the adapter show the liked state when the row is rebound.
        this.upvotedMap.put(String.valueOf(this.selectedCommentId), upCountStr);

        TextView animationView = (TextView) commentLayout.findViewById(R.id.animation);
        ImageView upImageView = (ImageView) commentLayout.findViewById(R.id.up_iv);
        upImageView.setImageResource(R.drawable.new_detail_up_selected);
        animationView.setVisibility(View.VISIBLE);
        Animation upViewAnimation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
        animationView.startAnimation(upViewAnimation);

        // Posts a runnable that handles the floating label again after 1 second.
        new Handler().postDelayed(new HideViewRunnable(this, animationView), 1000L);
        Animation applaudAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_loading);
        upImageView.startAnimation(applaudAnimation);
        this.canUpvote = true;
    }

    @Override
    public void onComplete() {
        // Called when the list asks for more rows. It stops once the page already loaded reaches
        // the server's total page count.
        if (totalPage <= pageNow) {
            commentListView.setEmptyState(true, getString(R.string.no_more_comment));
        } else if (totalPage > pageNow) {
            loadMoreComments(newsId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 returning OK refreshes the detail, including its collect status.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            reloadNewsDetail(newsId);
        }
        if (requestCode == requestCodeLogin) {
            if (resultCode == RESULT_OK) {
                likeSelectedComment();
            } else {
                this.canUpvote = true;
            }
        }
        // An OK result for code 12 opens the comment editor for this news item; its own OK result
        // arrives as code 13.
        if (requestCode == requestCodeComment && resultCode == RESULT_OK) {
            Intent intent2comment = new Intent(activityContext, CommitCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("newsid", newsId);
            intent2comment.putExtras(bundle);
            startActivityForResult(intent2comment, requestCodeSend);
        }
        if (requestCode == requestCodeSend && resultCode == RESULT_OK) {
            Toast.makeText(activityContext, R.string.commit_comment, Toast.LENGTH_LONG).show();
            // Resetting both counters makes the next reply clear the list and reload from page 1,
            // so the new comment appears.
            pageNow = 0;
            totalPage = 0;
            loadMoreComments(newsId);
        }
    }

    @Override
    public void onBackPressed() {
        // If the main screen is not showing, it is started first so that back still lands there.
        if (!MainActivity.isActivityVisible()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            Intent resultIntent = new Intent();
            // Given to the caller before super.onBackPressed finishes the activity, so the list
            // can update the comment count for this row.
            resultIntent.putExtra("COMMENTNUMBER", commentTotal);
            resultIntent.putExtra("COLLECTMODE", collectState);
            setResult(RESULT_OK, resultIntent);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_setting:
                // The share button only asks the server for channel data; the callback acts on the
                // reply.
                ApiService.queryChannel(activityContext, new ShareServiceCallback(this), Feedback.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newdetail);
        // Views must exist before any request is sent, because the callbacks write into them.
        initViews();
        Intent detailIntent = getIntent();
        newsId = detailIntent.getIntExtra("NEWID", invalidId);
        if (newsId != invalidId) {
            loadNewsDetail(newsId);
        } else {
            ToastUtils.show(activityContext, R.string.no_news);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking for analytics, paired with onPageStart in onResume.
        MobclickAgent.onPageEnd("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("");
    }
}
