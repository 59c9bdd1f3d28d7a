/*
 * Keeps a process-wide stack of activities. Callers push activities as they start, and the
 * registry can finish one of them or all of them, newest first.
 */
package com.melderel.muslimline.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Holds references of {@link Activity} instances active at runtime.
 */
public class ActivityRegistry {
    private static ActivityRegistry instance;
    private static Stack<Activity> activities;

    private ActivityRegistry() {
        activities = new Stack<Activity>();
    }

    /**
     * Builds the single instance lazily on the first call; its constructor also replaces the
     * static stack.
     */
    public static ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove drops only the first matching entry, so an activity that was pushed
            // twice stays in the stack once.
            activities.remove(activity);
            activity.finish();
        }
    }

    public Activity getTopActivity() {
        return (activities.empty() ? null : activities.lastElement());
    }

    public void pushActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        activities.add(activity);
    }

    public void finishAllActivities() {
        // Each pass finishes the newest entry, and finishActivity also removes it.
        while (!activities.empty()) {
            Activity activity = getTopActivity();
            if (activity != null) {
                finishActivity(activity);
            }
        }
        if (activities != null) {
            activities.clear();
        }
    }
}
