package com.melderel.muslimline.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.a.b_2;

import com.melderel.muslimline.R;

public class MinuteWheelAdapter extends b_2 {

    public MinuteWheelAdapter(Context context) {
        super(context, R.layout.min_wheelview, 0);
        a(R.id.min_tv);
    }

    // wheel items count
    @Override
    public int a() {
        // 121 items cover every offset from -60 to +60 minutes inclusive, one per minute.
        return 121;
    }

    @Override
    public View a(int index, View cachedView, ViewGroup parent) {
        return super.a(index, cachedView, parent);
    }

    // wheel item text, an offset from -60 to +60 minutes
    @Override
    protected CharSequence b(int index) {
        // Index 0 shows -60 and index 120 shows +60; index 60 is zero offset.
        return index - 60 + a.getResources().getString(R.string.setting_pray_adjuest_time_min);
    }

}
