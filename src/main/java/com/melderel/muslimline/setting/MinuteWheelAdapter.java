/*
 * Feeds the minute-offset wheel 121 text items inflated from min_wheelview. Each item is labelled
 * with its signed minute offset followed by a localized minute suffix.
 */
package com.melderel.muslimline.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.melderel.muslimline.R;

public class MinuteWheelAdapter extends AbstractWheelTextAdapter {

    public MinuteWheelAdapter(Context context) {
        super(context, R.layout.min_wheelview, 0);
        setItemTextResource(R.id.min_tv);
    }

    // wheel items count
    @Override
    public int getItemsCount() {
        // 121 items cover -60 through +60 inclusive: index 0 is -60, index 60 is 0, and index 120
        // is +60.
        return 121;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    // wheel item text, an offset from -60 to +60 minutes
    @Override
    protected CharSequence getItemText(int index) {
        // Adding an int to a String concatenates, so index 75 yields "15" followed by the suffix
        // string.
        return index - 60 + context.getResources().getString(R.string.setting_pray_adjuest_time_min);
    }

}
