/*
 * A ViewPager that, for each touch event it dispatches, intercepts or handles, asks parentGroup
 * (when set) to stop intercepting, so an enclosing parent does not take the gesture from the
 * pager.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class DecoratorViewPager extends ViewPager {
    private ViewGroup parentGroup;
    public DecoratorViewPager(Context context) {
        super(context);
    }

    public DecoratorViewPager(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        // The parent clears this request at each new gesture's down event, so repeating it on
        // every event keeps it in force.
        if(parentGroup != null){
            parentGroup.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentGroup != null) {
            parentGroup.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (parentGroup != null) {
            parentGroup.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

}
