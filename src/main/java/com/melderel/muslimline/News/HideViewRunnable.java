/*
 * Hides the given text view when run by setting it to GONE, which removes it from layout instead
 * of only making it invisible.
 */
package com.melderel.muslimline.News;

import android.view.View;
import android.widget.TextView;

class HideViewRunnable implements Runnable {
    final NewsDetailActivity activity;
    final TextView textView;

    HideViewRunnable(NewsDetailActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.setVisibility(View.GONE);
    }
}
