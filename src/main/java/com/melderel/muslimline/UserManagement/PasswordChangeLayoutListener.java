/*
 * Tracks whether the soft keyboard is open on PasswordChangeActivity by comparing the window's
 * visible area with the root view height on each layout pass, and stores the answer in
 * canFinishDirectly.
 */
package com.melderel.muslimline.UserManagement;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class PasswordChangeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    private final PasswordChangeActivity activity;

    PasswordChangeLayoutListener(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // 获取当前根视图在屏幕上显示的大小
        Rect r = new Rect();
        activity.rootView.getWindowVisibleDisplayFrame(r);
        int height = activity.rootView.getRootView().getHeight();
        // Example: a root height of 1920 and a visible bottom of 1100 give 820, which is more than
        // 100, so the keyboard counts as open and canFinishDirectly becomes false.
        int heightDifference = height - r.bottom;
        if (heightDifference > 100) {
            //键盘是弹出模式
            activity.canFinishDirectly = false;
        } else {
            //键盘是隐藏模式
            activity.canFinishDirectly = true;
        }
    }
}
