package com.melderel.muslimline.ParyTime;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melderel.muslimline.R;
import com.melderel.muslimline.transformer.ZoomOutPageTransformer;

import java.util.Date;

/**
 * The day pager of the prayer-time screen: today's page sits at todayPosition, so days before
 * and after it can be swiped to.
 */
public class PrayTimeFragment extends Fragment {

    public static final String TAG = "PrayTimeFragment";

    /**
     * Starting this high leaves pages to swipe back to earlier days.
     */
    int todayPosition = 500;
    int currentPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_pray_time, container, false);
        // The child manager ends the day pages with this fragment when it is replaced.
        pager.setAdapter(new PrayTimePagerAdapter(getChildFragmentManager(), todayPosition));
        pager.setPageTransformer(true, new ZoomOutPageTransformer());
        pager.addOnPageChangeListener(new PageChangeListener(this));
        pager.setCurrentItem(todayPosition);
        // Tracks the shown page; it starts at today, matching the item just set.
        currentPosition = todayPosition;
        ((PrayTimeActivity) getActivity()).setDate(new Date());
        return pager;
    }
}
