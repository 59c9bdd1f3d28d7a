/*
 * Base fragment that stores its host BaseActivity and the screen size in pixels when it is
 * created.
 */
package com.melderel.muslimline.Base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

public abstract class BaseFragment extends Fragment {
    public BaseActivity activity;
    protected int screenWidth;
    protected int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) getActivity();
        // 设置屏幕宽度和高度
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks for garbage collection on destroy; the runtime may ignore the request.
        System.gc();
    }

}
