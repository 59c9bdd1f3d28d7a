/*
 * Shows news channels as tabs over a view pager, sized like the home screen to the screen height
 * minus the status bar and 80 dp. Channels cached in Settings are shown at once and reloaded from
 * the server at most about once a day. With no cache, the pager starts empty and the channels are
 * requested straight away. The result arrives in ChannelLoadCallback, which calls showChannels to
 * fill the adapter and refresh the tab indicator.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.melderel.muslimline.Entity.NewChannelEntity;
import com.melderel.muslimline.Entity.NewChannelEntityDataEntity;
import com.melderel.muslimline.MainActivity;
import com.melderel.muslimline.MuslinApplication;
import com.melderel.muslimline.R;
import com.melderel.muslimline.api.ApiService;
import com.melderel.muslimline.util.AudioKeys;
import com.melderel.muslimline.util.AppUtils;
import com.melderel.muslimline.util.PreferenceStore;
import com.melderel.muslimline.util.Settings;
import com.melderel.muslimline.view.Indicator.ChannelPagerAdapter;
import com.melderel.muslimline.view.Indicator.TabPageIndicator;

import java.util.List;

public class NewsView extends ThemeLayout implements AudioKeys {

    private RelativeLayout titleLayout;
    private TabPageIndicator indicator;
    private DecoratorViewPager viewPager;
    private ChannelPagerAdapter pagerAdapter;

    public NewsView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * The indicator is notified after the adapter changes so that the tabs match the new channel
     * list.
     */
    final void showChannels(List<NewChannelEntityDataEntity> replyChannels) {
        pagerAdapter.setChannels(replyChannels);
        indicator.notifyDataSetChanged();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_newlist, this);

        if (Settings.screenHeight == 0) {
            Settings.initScreenMetrics((MainActivity) context);
        }
        int viewHeight = Settings.screenHeight - Settings.statusBarHeight - (int) AppUtils.dpToPx(context.getResources(), 80);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight));

        getTitleText().setText(R.string.title_news);
        applyColorBackground();
        titleLayout = view.findViewById(R.id.layout_title);

        indicator = view.findViewById(R.id.indicator);
        viewPager = view.findViewById(R.id.viewpager);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        NewChannelEntity channelsCache = Settings.loadChannel();

        // A cache that is missing or holds no channels is treated as absent.
        if (channelsCache != null && channelsCache.getData().size() != 0) {
            pagerAdapter = new ChannelPagerAdapter(((MainActivity) context).getSupportFragmentManager(),
                    channelsCache.getData());
            viewPager.setAdapter(pagerAdapter);
            indicator.setViewPager(viewPager);
            checkChannelsExpired();
        } else {
            pagerAdapter = new ChannelPagerAdapter(((MainActivity) context).getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            indicator.setViewPager(viewPager);
            loadChannels();
        }

    }

    private void checkChannelsExpired() {
        //每天重新更新一次频道列表
        PreferenceStore store = PreferenceStore.getInstance(MuslinApplication.getAppContext());
        long currentTime = System.currentTimeMillis();
        // 0 is the default when no check time has been stored yet.
        long lastTime = store.getLong("KEY_CHACK_CHANNEL_TIME_LAST", 0);

        // On the first run only the time is stored and the cached channels are kept. Later, a gap
        // of more than 24 h (86,400,000 ms) triggers a reload. The time is stored as soon as the
        // request is sent, so the next reload waits another day whatever the result.
        if (lastTime != 0) {
            if (currentTime - lastTime > 1 * 24l * 60l * 60l * 1000l) {
                loadChannels();
                PreferenceStore.getInstance(MuslinApplication.getAppContext()).putLong("KEY_CHACK_CHANNEL_TIME_LAST", System.currentTimeMillis());
            }
        } else {
            PreferenceStore.getInstance(MuslinApplication.getAppContext()).putLong("KEY_CHACK_CHANNEL_TIME_LAST", System.currentTimeMillis());
        }
    }

    public void loadChannels() {
        ApiService.queryNewsCategories(context, new ChannelLoadCallback(this), NewChannelEntity.class);
    }

}
