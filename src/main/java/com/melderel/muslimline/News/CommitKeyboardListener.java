/*
 * On each global layout pass, compares the root view's height with the bottom of the visible
 * window frame and writes the result to the activity's keyboardClosed flag.
 */
package com.melderel.muslimline.News;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class CommitKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CommitCommentActivity activity;

    CommitKeyboardListener(CommitCommentActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r   = new Rect();
        activity.rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.rootView.getRootView().getHeight();
        // Example: a root height of 1920 with a visible bottom of 1100 gives 820, which is over
        // 100, so the keyboard counts as open.
        int heightDiff = screenHeight - (r.bottom);
        if (heightDiff > 100)
            activity.keyboardClosed=false;
        else
            activity.keyboardClosed=true;
    }
}
