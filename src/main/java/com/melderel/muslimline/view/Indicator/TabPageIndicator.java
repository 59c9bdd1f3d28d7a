/*
 * Tabs are TextViews in one horizontal row inside the scroll view, and each keeps its own index
 * for clicks. setViewPager swaps the page listener to the new pager and rebuilds the row from the
 * adapter. A tab click goes through setCurrentItem, which moves the pager and marks the tab. A
 * swipe reaches markSelected through the page listener, which marks the tab and smoothly scrolls
 * it to the middle of the row.
 */
package com.melderel.muslimline.view.Indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderel.muslimline.R;

/**
 * A scrolling row of tabs, one per pager page, titled by the adapter's page titles. A tap on a tab
 * shows its page and the tab of the shown page is marked selected.
 */
public class TabPageIndicator extends HorizontalScrollView {
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    /**
     * One listener for the view's lifetime, so setViewPager can detach it from the previous pager.
     */
    private final PageListener pageListener = new PageListener(this);

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        // The row wraps its content width, so a row of many tabs grows wider than the view and can
        // scroll.
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Without this an old pager would keep marking tabs here after the switch.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // 12 dp of side padding per tab, turned into pixels for this screen.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            // The colour state list follows the selected state that markSelected sets.
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text_color));
            tab.setOnClickListener(new TabClickListener(this, i));
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            // Keeps the pager's page within the new tab count: page 5 with 3 tabs gives 2. This
            // also moves the pager.
            setCurrentItem(Math.min(viewPager.getCurrentItem(), count - 1));
        }
        requestLayout();
    }

    public void setCurrentItem(int item) {
        // With no pager there is nothing to move or mark.
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(item);
        markSelected(item);
    }

    void markSelected(int item) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            tab.setSelected(i == item);
            if (i == item) {
                // Centres the tab: left 400, tab width 100, view width 300 gives 400 - 100 = 300;
                // values past either end are held to the scroll range.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    }

    static class TabClickListener implements View.OnClickListener {
        final TabPageIndicator indicator;
        final int index;

        TabClickListener(TabPageIndicator indicator, int index) {
            this.indicator = indicator;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            indicator.setCurrentItem(index);
        }
    }

    static class PageListener extends ViewPager.SimpleOnPageChangeListener {
        final TabPageIndicator indicator;

        PageListener(TabPageIndicator indicator) {
            this.indicator = indicator;
        }

        @Override
        public void onPageSelected(int position) {
            // A swipe has already moved the pager, so only the tabs are marked here.
            indicator.markSelected(position);
        }
    }
}
