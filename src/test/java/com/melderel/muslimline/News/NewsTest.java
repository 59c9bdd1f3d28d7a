/*
 * Exercises the news list fragment, detail screen, comment editor, collection screen, picture
 * viewer and web view against TestServer, which is started once for the class, while each test
 * begins with singletons reset and no logged-in user. Tests that need a user call logIn, which
 * registers a unique account through ApiService and saves the returned user info as the login
 * screen does. Reply turns ApiService callbacks into waiting calls by polling with await, and most
 * screen checks also await a condition because the screens fill in after server replies. Several
 * tests call callbacks or lifecycle methods directly, such as onComplete, onActivityResult,
 * onFailure and onTap, to reach states a user would reach by scrolling, navigating, losing the
 * network or touching the screen.
 */
package com.melderel.muslimline.News;

import static com.melderel.muslimline.TestServer.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.melderel.muslimline.AppSingletons;
import com.melderel.muslimline.Entity.LoginInfo;
import com.melderel.muslimline.Entity.NewDetailEntity;
import com.melderel.muslimline.Entity.NewDetailEntityDataEntityRelatedEntity;
import com.melderel.muslimline.Entity.NewsEntity;
import com.melderel.muslimline.Entity.NewsEntityDataEntity;
import com.melderel.muslimline.Entity.ServerFeedbackInfo;
import com.melderel.muslimline.Entity.ServiceResult;
import com.melderel.muslimline.Entity.UserInfo;
import com.melderel.muslimline.MainActivity;
import com.melderel.muslimline.News.webview.WebViewActivity;
import com.melderel.muslimline.R;
import com.melderel.muslimline.TestServer;
import com.melderel.muslimline.UserManagement.UserCollectionActivity;
import com.melderel.muslimline.UserManagement.UserLoginActivity;
import com.melderel.muslimline.UserManagement.UserManagementPanelActivity;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.api.ResultCallback;
import com.melderel.muslimline.util.Settings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The news jobs (list, detail, collect, applaud, comment, share, pictures, web page) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class rather than per test; setUp touches only app-side
        // state, not data held by the server.
        TestServer.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppSingletons.reset(app);
        // An empty UserInfo carries no token, so every test starts logged out.
        Settings.saveUserInfo(new UserInfo());
        Settings.setCurrentUrl("");
    }

    /**
     * Captures the ServiceResult from one ApiService call; only onSuccess is overridden here, so a
     * failure never sets result and get keeps polling until await stops.
     */
    static final class Reply implements ResultCallback<ServiceResult> {
        ServiceResult result;

        @Override
        public void onSuccess(ServiceResult result) {
            this.result = result;
        }

        /**
         * Waits through await until a reply has arrived and returns it; callers cast it to the
         * entity class they passed to ApiService.
         */
        ServiceResult get() throws Exception {
            await("reply", new Callable<Boolean>() {
                public Boolean call() {
                    return result != null;
                }
            });
            return result;
        }
    }

    /** Registers and logs in a fresh user and saves its token, as the login screen does. */
    private void logIn() throws Exception {
        // The nanoTime suffix gives every call a new user name, so registering does not clash with
        // accounts made earlier while the same server keeps running.
        String name = "news" + System.nanoTime();
        Reply registered = new Reply();
        ApiService.register(app, name, "Reader", "secret1", name + "@mail.example", registered,
                ServerFeedbackInfo.class);
        // Registration has to finish before login, so its reply is awaited even though nothing in
        // it is used.
        registered.get();
        Reply login = new Reply();
        ApiService.login(app, name, "secret1", login, LoginInfo.class);
        // The reply is cast to LoginInfo because LoginInfo.class was the class passed to login.
        Settings.saveUserInfo(((LoginInfo) login.get()).getUserInfo());
    }

    /** The text of the latest toast, also for ToastUtils' toasts, which carry their own TextView. */
    private static String lastToast() {
        View view = ShadowToast.getLatestToast().getView();
        // When the toast's view is not a TextView, its text comes from ShadowToast instead.
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Measures and lays the view out at 480 px wide and the given height, so ListView's visible
     * positions and child views reflect what fits in that height.
     */
    private static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    /**
     * Builds the detail screen with the NEWID, NEWTYPE and NEWTITLE extras it reads, the title
     * being "Title " plus the id, which the share check later relies on, and waits until its
     * comment adapter has rows.
     */
    private NewsDetailActivity openDetail(int newsId, int type) throws Exception {
        Intent intent = new Intent(app, NewsDetailActivity.class).putExtra("NEWID", newsId)
                .putExtra("NEWTYPE", type).putExtra("NEWTITLE", "Title " + newsId);
        final NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // every news item opened here has comments
        await("detail and comments", new Callable<Boolean>() {
            public Boolean call() {
                return activity.commentAdapter.getCount() > 0;
            }
        });
        return activity;
    }

    /**
     * Takes the next started activity's intent off the shadow's queue and checks its target class;
     * because it removes it, a second call sees the following start.
     */
    private static Intent nextStarted(Activity activity, Class<?> target) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void listLoadsRefreshesLoadsMoreAndOpensItems() throws Exception {
        // A bare FragmentActivity hosts the fragment so the list is tested apart from the main
        // screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putInt("CHANNELID", 1);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so its first load has begun before the
        // await.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await("first page", new Callable<Boolean>() {
            public Boolean call() {
                return fragment.newsAdapter.getCount() == 4;
            }
        });
        assertEquals(104, fragment.newsAdapter.getNews().get(0).getNewsid());
        // After the first page the first item's id, 104, is stored under the channel key "1".
        assertEquals(104, Settings.getChannelInt("1"));

        // load more appends the items older than the last one shown
        fragment.newsAdapter.setNews(new ArrayList<NewsEntityDataEntity>(fragment.newsAdapter.getNews().subList(0, 2)));
        // onComplete is the load-more trigger, called here instead of scrolling to the end.
        fragment.onComplete();
        await("older items", new Callable<Boolean>() {
            public Boolean call() {
                return fragment.newsAdapter.getCount() == 4;
            }
        });
        assertEquals(101, fragment.newsAdapter.getNews().get(3).getNewsid());
        // nothing older is left: the footer says so
        fragment.onComplete();
        // The footer sits at position 4, right after the four items, and is fetched through the
        // HeaderViewListAdapter the ListView wraps the adapter in.
        final View footer = ((HeaderViewListAdapter) fragment.newsListView.getAdapter())
                .getView(4, null, fragment.newsListView);
        await("no more footer", new Callable<Boolean>() {
            public Boolean call() {
                return footer.findViewById(R.id.no_comment_tv).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(app.getString(R.string.no_more_data),
                ((TextView) footer.findViewById(R.id.no_comment_tv)).getText().toString());

        // pull to refresh reloads the first page from the server, not the cache: a new comment is counted
        int comments = fragment.newsAdapter.getNews().get(0).getCommentnum();
        // Posting a comment needs a token, hence the login first.
        logIn();
        Reply posted = new Reply();
        ApiService.postComment(app, 104, "Fresh count", posted, ServerFeedbackInfo.class);
        posted.get();
        // Emptying the adapter first means a count of 4 in the await can only come from the
        // refresh.
        fragment.newsAdapter.setNews(new ArrayList<NewsEntityDataEntity>());
        // onRefresh is called on a fresh listener bound to the fragment; it turns the refresh
        // indicator on at once.
        new NewsRefreshListener(fragment).onRefresh();
        assertTrue(fragment.refreshLayout.isRefreshing());
        await("refreshed", new Callable<Boolean>() {
            public Boolean call() {
                return fragment.newsAdapter.getCount() == 4 && !fragment.refreshLayout.isRefreshing();
            }
        });
        // The first item's comment count rose by one, so the refreshed page reflects the comment
        // just posted.
        assertEquals(comments + 1, fragment.newsAdapter.getNews().get(0).getCommentnum());

        // a detail-type item opens the detail screen and is shown as read
        fragment.newsListView.performItemClick(null, 1, 0);
        Intent detail = nextStarted(host, NewsDetailActivity.class);
        assertEquals(103, detail.getIntExtra("NEWID", 0));
        assertEquals(2, detail.getIntExtra("NEWTYPE", 0));
        View row = fragment.newsAdapter.getView(1, null, fragment.newsListView);
        // The row is rebuilt through getView so its title colour shows the read mark the click
        // set: #AAAAAA.
        assertEquals(Color.parseColor("#AAAAAA"), ((TextView) row.findViewById(R.id.tv_new_title)).getCurrentTextColor());
        // back from the detail with its comment count
        fragment.onActivityResult(9, Activity.RESULT_OK, new Intent().putExtra("COMMENTNUMBER", 7));
        assertEquals(7, fragment.newsAdapter.getNews().get(1).getCommentnum());

        // a web-type item opens its page in the web view
        fragment.newsListView.performItemClick(null, 0, 0);
        Intent web = nextStarted(host, WebViewActivity.class);
        assertEquals("http://news.app.example/news/104.html", web.getStringExtra("URL"));
        // Building the web screen from that intent loads the same address into its WebView.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("http://news.app.example/news/104.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());

        // a row whose photo string is empty shows no photos
        fragment.newsAdapter.getNews().get(0).setPhotos("");
        assertEquals(View.GONE, fragment.newsAdapter.getView(0, null, fragment.newsListView)
                .findViewById(R.id.layout_photos).getVisibility());
    }

    @Test
    public void detailShowsArticleRelatedCommentsAndOpensPictures() throws Exception {
        NewsDetailActivity activity = openDetail(101, 1);
        assertEquals("Neighbourhood iftar brings families together",
                ((TextView) activity.findViewById(R.id.tv_newtitle)).getText().toString());
        // the article's text rows are shown in the app's text colour, its image opens the picture viewer
        ArticleContentView article = (ArticleContentView) ((android.view.ViewGroup) activity
                .findViewById(R.id.layout_newscontent)).getChildAt(0);
        TextView firstText = (TextView) article.getChildAt(0);
        assertTrue(firstText.getText().toString().startsWith("Hundreds of neighbours"));
        assertEquals(Color.parseColor("#1d1d26"), firstText.getCurrentTextColor());
        // Once comments are in, at least two are listed and the loading view is hidden.
        assertTrue(activity.commentAdapter.getCount() >= 2);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        // an indented article, with whitespace between its elements, is shown as well
        activity.showNewsDetail(new com.google.gson.Gson().fromJson("{\"retcode\":1,\"data\":{\"related\":[],"
                + "\"content\":\"<article>\\n  <text>Indented line</text>\\n</article>\"}}", NewDetailEntity.class).getData());
        // Showing a second detail adds another ArticleContentView at index 1 rather than replacing
        // the first.
        ArticleContentView indented = (ArticleContentView) ((android.view.ViewGroup) activity
                .findViewById(R.id.layout_newscontent)).getChildAt(1);
        assertEquals("Indented line", ((TextView) indented.getChildAt(0)).getText().toString());

        // Tapping the article's image opens the picture viewer starting at pos 0, its first
        // picture.
        article.getChildAt(1).performClick();
        Intent pictures = nextStarted(activity, PictureViewActivity.class);
        assertEquals(0, pictures.getIntExtra("pos", -1));

        // the review icon jumps from the article to the comments
        layOut(activity.commentListView, 100);
        assertEquals(0, activity.commentListView.getLastVisiblePosition());
        activity.findViewById(R.id.iv_user_review).performClick();
        // Laying out again applies the jump, so the first visible row becomes position 1, past the
        // article.
        layOut(activity.commentListView, 100);
        assertEquals(1, activity.commentListView.getFirstVisiblePosition());

        ListView related = (ListView) activity.findViewById(R.id.listview_related);
        assertTrue(related.getAdapter().getCount() > 0);
        related.performItemClick(null, 0, 0);
        Intent next = nextStarted(activity, NewsDetailActivity.class);
        // Integer division makes id / 100 == 1 hold for ids 100 to 199, which is where the related
        // item is expected to fall.
        assertTrue(next.getIntExtra("NEWID", 0) / 100 == 1);
        assertEquals(((NewDetailEntityDataEntityRelatedEntity) related.getItemAtPosition(0)).getTitle(),
                next.getStringExtra("NEWTITLE"));

        // share: the Action server's link goes into the chooser's text
        activity.findViewById(R.id.title_setting).performClick();
        final ShadowActivity shadow = shadowOf(activity);
        await("share chooser", new Callable<Boolean>() {
            public Boolean call() {
                return shadow.peekNextStartedActivity() != null;
            }
        });
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text begins with the title passed in NEWTITLE followed by ", ".
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Title 101, "));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("download?channel="));

        // back with the main screen running: to the list with the comment count
        setMainScreenRunning(true);
        activity.onBackPressed();
        // The result carries the screen's commentTotal as COMMENTNUMBER, and no activity is
        // started.
        assertEquals(activity.commentTotal, shadowOf(activity).getResultIntent().getIntExtra("COMMENTNUMBER", -1));
        assertNull(shadow.peekNextStartedActivity());
        // opened from a push with the main screen gone: back opens the main screen
        NewsDetailActivity pushed = openDetail(101, 1);
        setMainScreenRunning(false);
        pushed.onBackPressed();
        nextStarted(pushed, MainActivity.class);
    }

    /** The flag MainActivity sets in onStart and clears in onDestroy (static, so earlier tests leave it set or not). */
    private static void setMainScreenRunning(boolean running) throws Exception {
        // The field is private and static, so it is reached by reflection and set with a null
        // target.
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("activityVisible");
        field.setAccessible(true);
        field.setBoolean(null, running);
    }

    @Test
    public void detailErrorsRetryAndUnknownNews() throws Exception {
        final NewsDetailActivity activity = openDetail(101, 1);
        // Calling onFailure directly acts as a failed load: the error view replaces the comment
        // list.
        new NewsDetailServiceCallback(activity).onFailure("offline");
        assertEquals(View.VISIBLE, activity.errorScrollView.getVisibility());
        assertEquals(View.GONE, activity.commentListView.getVisibility());
        // setting_or_refresh reloads; the list coming back visible shows the retry succeeded.
        activity.findViewById(R.id.setting_or_refresh).performClick();
        await("reloaded", new Callable<Boolean>() {
            public Boolean call() {
                return activity.commentListView.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, activity.errorScrollView.getVisibility());

        // Id 999 without a NEWTYPE, for which the server has no news; the screen finishes itself
        // after the reply.
        Intent unknown = new Intent(app, NewsDetailActivity.class).putExtra("NEWID", 999);
        final NewsDetailActivity missing = Robolectric.buildActivity(NewsDetailActivity.class, unknown).setup().get();
        await("closed", new Callable<Boolean>() {
            public Boolean call() {
                return missing.isFinishing();
            }
        });
    }

    @Test
    public void collectAsksForLoginThenTogglesOnTheServer() throws Exception {
        final NewsDetailActivity activity = openDetail(101, 1);
        // Logged out, collecting starts the login screen for a result with request code 10.
        activity.collectView.performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10, login.requestCode);

        logIn();
        // Delivering RESULT_OK for that request, now that a token is saved, makes the screen send
        // the collect request it was waiting on.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        await("collected", new Callable<Boolean>() {
            public Boolean call() {
                // collectState 1 means collected; the next tap removes it and goes back to 0.
                return activity.collectState == 1;
            }
        });
        assertEquals(app.getString(R.string.add_collect), lastToast());
        activity.collectView.performClick();
        await("removed", new Callable<Boolean>() {
            public Boolean call() {
                return activity.collectState == 0;
            }
        });
        // the server refuses a second removal; the screen tells so and keeps its state
        new CollectServiceCallback(activity).onSuccess(refused());
        assertEquals(app.getString(R.string.has_add_collect_tips), lastToast());
        assertEquals(0, activity.collectState);
    }

    @Test
    public void myCollectionListsOpensAndRemovesCollectedNews() throws Exception {
        logIn();
        for (int id : new int[] {101, 102}) {
            // Only NEWID is passed; collectState 0 after loading shows the item was not yet
            // collected.
            final NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                    new Intent(app, NewsDetailActivity.class).putExtra("NEWID", id)).setup().get();
            await("detail", new Callable<Boolean>() {
                public Boolean call() {
                    return detail.collectState == 0;
                }
            });
            detail.collectView.performClick();
            await("collected", new Callable<Boolean>() {
                public Boolean call() {
                    return detail.collectState == 1;
                }
            });
        }
        UserManagementPanelActivity panel = Robolectric.buildActivity(UserManagementPanelActivity.class).setup().get();
        // The panel's collection row starts UserCollectionActivity, and that same intent builds
        // the screen.
        panel.findViewById(R.id.user_collection_rl).performClick();
        UserCollectionActivity screen = Robolectric.buildActivity(UserCollectionActivity.class,
                nextStarted(panel, UserCollectionActivity.class)).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_news);
        final NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        await("collection", new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getCount() == 2;
            }
        });
        // Item 102, collected second, is listed first.
        assertEquals(102, adapter.getNews().get(0).getNewsid());

        // back from a detail where the item is still collected keeps the row
        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(102, open.intent.getIntExtra("NEWID", 0));
        // COLLECTMODE 1 means still collected, so the row stays.
        shadowOf(screen).receiveResult(open.intent, Activity.RESULT_OK, new Intent().putExtra("COLLECTMODE", 1));
        assertEquals(2, adapter.getCount());

        // the delete icon takes the item out on the server
        adapter.getView(0, null, list).findViewById(R.id.iv_delete).performClick();
        await("deleted", new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getCount() == 1;
            }
        });
        assertEquals(101, adapter.getNews().get(0).getNewsid());
        Reply mine = new Reply();
        // Asking the server directly for page 1 of up to 10 collected items confirms only one
        // remains there.
        ApiService.queryCollectedNews(app, 1, 10, "", null, mine, NewsEntity.class);
        assertEquals(1, ((NewsEntity) mine.get()).getData().size());

        // un-collected on its detail screen: the row leaves on return
        list.performItemClick(null, 0, 0);
        open = shadowOf(screen).getNextStartedActivityForResult();
        // COLLECTMODE 0 means un-collected, so the row is dropped on return.
        shadowOf(screen).receiveResult(open.intent, Activity.RESULT_OK, new Intent().putExtra("COLLECTMODE", 0));
        assertEquals(0, adapter.getCount());
    }

    /**
     * A retcode-3 reply with a message, parsed with Gson from JSON like a server reply.
     */
    private static ServerFeedbackInfo refused() {
        return new com.google.gson.Gson().fromJson("{\"retcode\":3,\"msg\":\"no\"}", ServerFeedbackInfo.class);
    }

    @Test
    public void commentIsWrittenThenApplaudedOnce() throws Exception {
        // without a token the editor opens the login screen
        Intent edit = new Intent(app, CommitCommentActivity.class).putExtra("newsid", 202);
        // title_public_tv sends the comment; with no token it opens the login screen instead.
        CommitCommentActivity editor = Robolectric.buildActivity(CommitCommentActivity.class, edit).setup().get();
        editor.findViewById(R.id.title_public_tv).performClick();
        nextStarted(editor, UserLoginActivity.class);

        logIn();
        // an empty comment is not sent (keyboard's send action)
        ((TextView) editor.findViewById(R.id.comment_et)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(app.getString(R.string.no_comment_tips), lastToast());
        assertFalse(editor.isFinishing());
        final CommitCommentActivity sender = editor;
        ((TextView) editor.findViewById(R.id.comment_et)).setText("Blessed evening");
        // With text and a token, sending finishes the editor with RESULT_OK once the server
        // accepts it.
        editor.findViewById(R.id.title_public_tv).performClick();
        await("sent", new Callable<Boolean>() {
            public Boolean call() {
                return sender.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        final NewsDetailActivity activity = openDetail(202, 1);
        // The comment just sent is first in news 202's comment list.
        assertEquals("Blessed evening", activity.commentAdapter.getComment(0).getContent());
        // the detail's comment field opens the editor; coming back with a sent comment reloads the comments
        activity.findViewById(R.id.et_comment).performClick();
        ShadowActivity.IntentForResult write = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(202, write.intent.getIntExtra("newsid", 0));
        // A RESULT_OK return shows the commit_comment toast and reloads the comments.
        shadowOf(activity).receiveResult(write.intent, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.commit_comment), lastToast());
        await("comments reloaded", new Callable<Boolean>() {
            public Boolean call() {
                return activity.commentAdapter.getCount() > 0;
            }
        });
        // A 4000 px height lays out enough rows that child 1, the first row after the article,
        // exists as a view.
        layOut(activity.commentListView, 4000);
        final View row = activity.commentListView.getChildAt(1);
        // up_iv applauds the comment; once the server replies, up_tv reads "1".
        row.findViewById(R.id.up_iv).performClick();
        await("applauded", new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(((TextView) row.findViewById(R.id.up_tv)).getText().toString());
            }
        });
        // a second applaud of the same comment is refused on the screen
        row.findViewById(R.id.up_iv).performClick();
        assertEquals(app.getString(R.string.up_comment_tips), lastToast());
        assertEquals("1", ((TextView) row.findViewById(R.id.up_tv)).getText().toString());
    }

    @Test
    public void pictureViewerCountsCaptionsAndTogglesBars() {
        // The viewer takes two parallel lists, picture addresses and their captions, matched by
        // index, and pos picks the starting picture.
        Bundle extras = new Bundle();
        ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
        list.add(new ArrayList<String>(Arrays.asList("http://downloads.example:8001/Public/res/media/news1.png",
                "http://downloads.example:8001/Public/res/media/news2.png")));
        list.add(new ArrayList<String>(Arrays.asList("First", "Second")));
        // The raw ArrayList cast lets the nested string lists pass putParcelableArrayList's
        // parameter type.
        extras.putParcelableArrayList("list", (ArrayList) list);
        extras.putInt("pos", 1);
        ActivityController<PictureViewActivity> controller = Robolectric.buildActivity(PictureViewActivity.class,
                new Intent(app, PictureViewActivity.class).putExtras(extras)).setup();
        PictureViewActivity activity = controller.get();
        // The counter shows position plus one over the count: pos 1 of 2 reads "2/2".
        assertEquals("2/2", activity.positionView.getText().toString());
        assertEquals("Second", activity.contentView.getText().toString());
        // Changing the page updates the counter and the caption together.
        activity.viewPager.setCurrentItem(0);
        assertEquals("1/2", activity.positionView.getText().toString());
        assertEquals("First", activity.contentView.getText().toString());
        // a tap slides the bottom bar down and the title bar up out of view; the next tap brings them back
        RelativeLayout.LayoutParams bottom = (RelativeLayout.LayoutParams) activity.bottomLayout.getLayoutParams();
        RelativeLayout.LayoutParams title = (RelativeLayout.LayoutParams) activity.pictureTitleLayout.getLayoutParams();
        // onTap is called on a new handler with null arguments; only the activity it was built
        // with is used.
        new PictureTapHandler(activity).onTap(null, null, 0);
        // Idling for a second lets the slide animation finish before the margins are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The bottom bar's top margin equals the screen height, pushing it just below the screen,
        // and the title bar's top margin goes negative.
        assertEquals(activity.screenHeight, bottom.topMargin);
        assertTrue(title.topMargin < 0);
        new PictureTapHandler(activity).onTap(null, null, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second tap brings the title bar back to a top margin of 0.
        assertEquals(0, title.topMargin);
    }
}
