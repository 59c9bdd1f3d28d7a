/*
 * Main screen: a card stack whose home view carries a countdown, times and location, a title bar
 * whose back button shows the user's avatar and opens the user panel, and a two-page first-run
 * guide. Creation sends an install statistic that may start a logo download, schedules a daily
 * version check after 500 ms and listens for locale changes; pause and resume stop the countdown
 * and refresh the home view.
 */
package com.melderel.muslimline;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.Entity.Logo;
import com.melderel.muslimline.Entity.NewChannelEntity;
import com.melderel.muslimline.Entity.UserInfo;
import com.melderel.muslimline.database.QuranDatabase;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.PreferenceStore;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.util.WindowHelper;
import com.melderel.muslimline.view.CardView.CardAdapter;
import com.melderel.muslimline.view.CardView.CardView;
import com.melderel.muslimline.view.CardView.OnItemClickListener;
import com.melderel.muslimline.view.HomeView;
import com.melderel.muslimline.view.MyTouchRelativeLayout;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity implements OnItemClickListener {

    private CardView cardsView;
    public HomeView cardsController = null;
    RelativeLayout userGuideLayout = null;
    private MyTouchRelativeLayout guideTouchLayout = null;
    RelativeLayout userGuide1Layout = null;
    private MyTouchRelativeLayout guide1TouchLayout = null;
    /**
     * Static and shared by every instance; it is true from onStart until onDestroy, so it stays
     * true while the activity is stopped.
     */
    private static boolean activityVisible = false;

    /**
     * 语言切换广播接收器，监听系统语言变更
     */
    BroadcastReceiver localeReceiver = new LocaleReceiver(this);

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    private void initViews() {
        cardsView = (CardView) findViewById(R.id.cardsview);
        cardsView.setVisibleCount(2);
        cardsView.setListener(this);
        // Two cards are visible at once, with a 35 dp offset converted to pixels.
        cardsView.setOffset((int) AppUtils.dpToPx(getResources(), 35));

        // Set the adapter
        CardAdapter mCardsAdapter = new CardAdapter(this);
        cardsView.setAdapter(mCardsAdapter);

        // onPause and onResume use this, so initViews must run in onCreate before them.
        cardsController = cardsView.getHomeView();

        //init user guide start
        userGuideLayout = (RelativeLayout) findViewById(R.id.user_guide_layout);
        userGuide1Layout = (RelativeLayout) findViewById(R.id.user_guide_1_layout);
        // On first start, taps step through the guide: GuideNextListener swaps page one for page
        // two, then GuideDismissListener hides both. Each page finds its own guide_touch_rl inside
        // its own layout.
        if (Settings.isFirstStart()) {
            guideTouchLayout = (MyTouchRelativeLayout) userGuideLayout.findViewById(R.id.guide_touch_rl);
            guideTouchLayout.setTapListener(new GuideNextListener(this));
            guide1TouchLayout = (MyTouchRelativeLayout) userGuide1Layout.findViewById(R.id.guide_touch_rl);
            guide1TouchLayout.setTapListener(new GuideDismissListener(this));
        } else {
            userGuideLayout.setVisibility(View.GONE);
            userGuide1Layout.setVisibility(View.GONE);
        }
        //init user guide end
    }

    /**
     * The first call only stores the time, so the first request comes more than a day later.
     * Example: stored 08:00, now 09:00 the next day gives 90,000,000 ms, above 86,400,000
     * (1*24*60*60*1000, which fits in an int), so requestUpdate runs and the stamp moves to now;
     * exactly 24 hours is not enough.
     */
    final void checkUpdateDaily() {
        PreferenceStore prefshare = PreferenceStore.getInstance(MuslinApplication.getAppContext());
        long nowTime = System.currentTimeMillis();
        long lastCheckTime = prefshare.getLong("KEY_CHACK_VERSION_TIME_LAST", 0);

        if (lastCheckTime == 0)
            PreferenceStore.getInstance(MuslinApplication.getAppContext()).putLong("KEY_CHACK_VERSION_TIME_LAST", System.currentTimeMillis());
        else {
            if (nowTime - lastCheckTime > 1 * 24 * 60 * 60 * 1000) {
                requestUpdate();
                PreferenceStore.getInstance(MuslinApplication.getAppContext()).putLong("KEY_CHACK_VERSION_TIME_LAST", System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only when the stack can swipe; missing or empty stored channels make the news view load
        // them, and the null test comes first so getData is never called on null.
        if (cardsView.canSwipe()) {
            NewChannelEntity mChannelList = Settings.loadChannel();
            if (mChannelList == null || mChannelList.getData().size() == 0) {
                cardsView.getNewsView().loadChannels();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        WindowHelper.enableHardwareAcceleration(this);
        Settings.getTimeZone();
        initViews();
        initTitleBar();
        getTitleText().setText("Muslim Line");
        getBackButton().setOnClickListener(new UserPanelClickListener(this));
        // LogoResultCallback casts the result to Logo, matching the Logo.class passed here.
        ApiService.sendInstallStat(this, new LogoResultCallback(this), Logo.class);
        QuranDatabase.getInstance();

        Handler handler = new Handler();
        handler.postDelayed(new VersionCheckTask(this), 500);

        // 注册接收系统语言变更的广播
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        // Paired with unregisterReceiver in onDestroy, which throws IllegalArgumentException for a
        // receiver that is not registered.
        registerReceiver(localeReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityVisible = false;
        unregisterReceiver(localeReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the stack can swipe, the task moves to the background without finishing; otherwise
        // swapIfIdle handles it. Returning true consumes the key so default back handling is
        // skipped.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (cardsView.canSwipe()) {
                moveTaskToBack(true);
            } else {
                cardsView.swapIfIdle();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //FOR Umeng
        MobclickAgent.onPageEnd("首页");
        // Ends the analytics page started in onResume under the same name; the countdown stops
        // here and the times are refreshed again on resume.
        cardsController.cancelCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //FOR Umeng
        MobclickAgent.onPageStart("首页");

        // Without a token, or with an empty headIcon, the back button shows default_user;
        // otherwise the avatar loads into it, cached in memory and on disk, stretched exactly and
        // drawn with a 1000 px corner radius.
        if (AppUtils.hasToken()) {
            UserInfo userInfo = Settings.loadUserInfo();
            String headIcon = userInfo.getHeadIcon();
            if (headIcon != null && headIcon.length() > 0) {
                DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
                optionsBuilder.cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(1000))
                        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
                // A facebook user's headIcon is used as a full URL; any other value is appended to
                // the download endpoint as its uri parameter. The null check keeps equals from
                // throwing.
                if (userInfo.getComefrom() != null && userInfo.getComefrom().equals("facebook"))
                    ImageLoader.getInstance().displayImage(headIcon, getBackButton(), optionsBuilder.build());
                else
                    ImageLoader.getInstance().displayImage("http://news.host.example/app/fileDownlaod/download?uri=" + headIcon, getBackButton(), optionsBuilder.build());
            } else
                getBackButton().setImageResource(R.drawable.default_user);
        } else
            getBackButton().setImageResource(R.drawable.default_user);

        cardsController.refreshTimes();
        cardsController.updateLocation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityVisible = true;
    }

}
