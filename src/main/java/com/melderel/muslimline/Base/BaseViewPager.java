/*
 * ViewPager whose height is derived from its width.
 */
package com.melderel.muslimline.Base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.melderel.muslimline.util.AppUtils;

public class BaseViewPager extends ViewPager {

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the width spec minus 50 dp in pixels as the height spec. For example, EXACTLY 1080
        // with 150 px for 50 dp gives EXACTLY 930, because the mode bits sit above the size bits.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec - (int) AppUtils.dpToPx(getResources(), 50));
    }

}
