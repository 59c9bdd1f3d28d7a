/*
 * Hosts a two-page ViewPager, with the sura list at index 0 and bookmarks at index 1, under a
 * custom tab strip and a sliding indicator line. Tapping a tab calls setCurrentItem. The pager
 * then reports onPageSelected, which slides the indicator from currentTab to the new index and
 * swaps the two tab text colours. Once the views are found, addTabs builds the tabs and sizes the
 * indicator from the screen width. The settings button is repurposed to open search.
 */
package com.melderel.muslimline.quran;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class QuranActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /* ViewPager是一个封装了Scroller的View,可以响应手势和切换动画 */
    protected ViewPager pager;
    /* PagerAdapter是Fragment的适配器 */
    protected QuranPagerAdapter pagerAdapter;
    /* 选项卡的内容容器 */
    protected LinearLayout tabContainer;
    /* 指示选项卡ImageView */
    private ImageView tabLine;
    private TextView suraTabText;
    private TextView bookmarkTabText;

    /* 经文列表Fragment */
    private SuraFragment suraFragment;
    /* 书签列表Fragment */
    private BookmarkFragment bookmarkFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* 不显示标题栏 */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_quran);

        suraFragment = new SuraFragment();
        bookmarkFragment = new BookmarkFragment();
        setTitle(R.string.main_quran_label);
        setupBackButton();
        setupSettingButton();
        FragmentManager fm = getSupportFragmentManager();

        /* 创建适配器并设置给ViewPager */
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // The list order fixes the tab indexes that onClick and onPageSelected rely on: 0 for
        // suras, 1 for bookmarks.
        fragments.add(suraFragment);
        fragments.add(bookmarkFragment);
        String[] titles = new String[]{
                getResources().getString(R.string.frag_first),
                getResources().getString(R.string.frag_second)};
        pagerAdapter = new QuranPagerAdapter(fm, fragments, titles);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

        pager.addOnPageChangeListener(this);

        /* 初始化控件 */
        tabLine = (ImageView) findViewById(R.id.tab_line);
        tabContainer = (LinearLayout) findViewById(R.id.tabs);
        // The tabs are added only after tabLine and tabContainer are found, because addTabs
        // uses both and would fail on null views.
        addTabs();
    }

    private View createTabView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.quran_tab, null);
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Weight 1 on every tab spreads the strip's spare width evenly between them.
        lp.weight = 1;
        convertView.setLayoutParams(lp);
        convertView.setBackgroundResource(R.drawable.tab_background);
        return convertView;
    }

    /**
     * Moves the indicator by whole tab widths, so from and to are tab indexes; with
     * animate false the jump is instant.
     */
    private void animateTabLine(int from, int to, boolean animate) {
        // While the indicator is not visible the move is skipped entirely.
        if (tabLine.getVisibility() == View.VISIBLE) {
            // Offsets are the tab index times the indicator width in pixels: with a 540-pixel
            // line, moving from 0 to 1 slides from 0 to 540.
            TranslateAnimation currentTranslateAnimation = new TranslateAnimation(from * tabLine.getWidth(),
                    to * tabLine.getWidth(), 0, 0);

            if (!animate) {
                currentTranslateAnimation.setDuration(0);
            } else {
                currentTranslateAnimation.setDuration(100);
            }

            currentTranslateAnimation.setAnimationListener(new TabAnimationListener(this));
            // A view animation does not move the view itself, so fill-after is what keeps the line
            // at the target tab once the animation ends.
            currentTranslateAnimation.setFillAfter(true);

            tabLine.startAnimation(currentTranslateAnimation);
        }
    }

    private void addTabs() {
        LayoutInflater inflater = LayoutInflater.from(activityContext);
        View parent;

        /* 添加标签 */
        parent = createTabView(inflater);
        tabContainer.addView(parent);
        suraTabText = ((TextView) parent.findViewById(R.id.tab));

        suraTabText.setText(getResources().getString(R.string.frag_first));
        // The first tab starts bright and the second dimmed, matching currentTab 0.
        suraTabText.setTextColor(getResources().getColor(R.color.white));
        // onClick switches on these ids to pick the page.
        parent.setId(R.id.tab_sura);
        parent.setOnClickListener(this);


        parent = createTabView(inflater);
        tabContainer.addView(parent);
        bookmarkTabText = ((TextView) parent.findViewById(R.id.tab));

        bookmarkTabText.setText(getResources().getString(R.string.frag_second));
        bookmarkTabText.setTextColor(getResources().getColor(R.color.halfwhite));
        parent.setId(R.id.tab_bookmark);
        parent.setOnClickListener(this);

        /* 设置指示标签的宽度 */
        int tabWidth = getTabWidth();
        tabLine.getLayoutParams().width = tabWidth;

        int indicatorWidth = getIndicatorWidth();
        /* 计算出需要缩进的宽度值并设置padding属性使指示标签居中 */
        if (indicatorWidth < tabWidth) {
            int padding = (tabWidth - indicatorWidth) / 2;
            tabLine.setPadding(padding, 0, padding, 0);
        }

        else {
            // With two or more tabs both widths match, so every tab is pinned to that width and
            // the line needs no padding.
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                tabContainer.getChildAt(i).getLayoutParams().width = tabWidth;
            }
            tabLine.setPadding(0, 0, 0, 0);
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
        // Asks the adapter for the fragment at the current tab and sets setUserVisibleHint(true) on it each time
        // the screen resumes.
        pagerAdapter.getItem(currentTab).setUserVisibleHint(true);
        MobclickAgent.onPageStart(pageName);
    }

    private final String pageName = "古兰经列表页";

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private int getTabWidth() {
        // Floors the count at 1 so an empty strip divides by 1 instead of 0.
        int childCount = Math.max(1, tabContainer.getChildCount());
        return getScreenWidth() / childCount;
    }

    private int getIndicatorWidth() {
        // Floors the count at 2, so the indicator never spans more than half the screen.
        int childCount = Math.max(2, tabContainer.getChildCount());
        return getScreenWidth() / childCount;
    }

    /**
     * ViewPager页面改变的回调方法.
     */
    @Override
    public void onPageSelected(int position) {
        /* 指示标签动画后移 */
        animateTabLine(currentTab, position, true);
        // Index 0 brightens the sura tab and dims the bookmarks tab; any other index does the
        // reverse.
        if (position == 0) {
            suraTabText.setTextColor(getResources().getColor(R.color.white));
            bookmarkTabText.setTextColor(getResources().getColor(R.color.halfwhite));
        } else {
            suraTabText.setTextColor(getResources().getColor(R.color.halfwhite));
            bookmarkTabText.setTextColor(getResources().getColor(R.color.white));
        }
        // Updated last because animateTabLine above needs the previous index as its starting
        // point.
        currentTab = position;
    }

    /**
     * ViewPager页面滚动监听的回调方法.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * ViewPager选择状态改变的回调方法.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Index of the shown page; it starts at 0 to match the first tab's bright initial colour.
     */
    int currentTab = 0;

    @Override
    public void setupSettingButton() {
        // The button may be absent; when present it becomes a magnifier that opens search through
        // SearchOpenClickListener.
        if (settingButton != null) {
            settingButton.setVisibility(View.VISIBLE);
            settingButton.setImageResource(R.drawable.dlg_location_btn_search_magnifier);
            settingButton.setOnClickListener(new SearchOpenClickListener(this));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_sura:
                // When the page changes, setCurrentItem makes the pager call onPageSelected, which
                // moves the indicator and recolours the tabs.
                pager.setCurrentItem(0);
                break;
            case R.id.tab_bookmark:
                pager.setCurrentItem(1);
                break;
        }
    }
}
