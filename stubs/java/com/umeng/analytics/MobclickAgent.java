/*
 * Stand-in for Umeng's analytics SDK (MobclickAgent), which no registry serves. Analytics is an
 * outside service that is not rebuilt: every call does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
