/*
 * Rebuilds all of its pages on each change: setChannels swaps the list and notifies the pager, and
 * since getItemPosition reports every old fragment as gone, the pager drops them and asks getItem
 * for fresh pages that each carry their channel id.
 */
package com.melderel.muslimline.view.Indicator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melderel.muslimline.Entity.NewChannelEntityDataEntity;
import com.melderel.muslimline.News.NewsListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One news list page per channel, titled with the channel's title; the page learns its channel
 * from the argument "CHANNELID".
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    private List<NewChannelEntityDataEntity> channels;

    public ChannelPagerAdapter(FragmentManager fm) {
        // An empty list lets the pager show no pages before the channels arrive.
        this(fm, new ArrayList<NewChannelEntityDataEntity>());
    }

    public ChannelPagerAdapter(FragmentManager fm, List<NewChannelEntityDataEntity> channels) {
        super(fm);
        this.channels = channels;
    }

    /** Replaces the channels and rebuilds every page. */
    public void setChannels(List<NewChannelEntityDataEntity> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putInt("CHANNELID", channels.get(position).getNewscategoryid());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so getItem and getPageTitle are not asked for any
        // position.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as gone on each change, so even channels that did not change get a new
        // fragment.
        return POSITION_NONE;
    }
}
