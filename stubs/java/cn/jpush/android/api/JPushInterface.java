/*
 * Stand-in for the JPush Android SDK, which no registry serves. The push service is not rebuilt:
 * the three calls the app makes do nothing; its broadcast strings are in class d.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** Starts the push service (init); nothing to start here. */
    public static void a(Context context) {
    }

    /** Tags the device for pushes; the callback is never called, as no push server answers. */
    public static void setTags(Context context, Set<String> tags, Object callback) {
    }
}
