/*
 * Drives a CircleProgressBar's animation on the bar's shared static handler. Each run shifts the
 * offset and reposts itself while progress is below 100. The last run clamps progress to 100 and
 * removes pending posts.
 */
package com.melderel.muslimline.view;

/**
 * Advances the bar's offset every 12 ms until the progress reaches 100,
 * then notifies the bar's listener.
 */
class ProgressAnimationRunnable implements Runnable {

    final CircleProgressBar bar;

    ProgressAnimationRunnable(CircleProgressBar bar) {
        this.bar = bar;
    }

    private void updateProgress() {
        // The offset grows by 2 per frame, about every 12 ms, so roughly 167 units per second.
        bar.offset += 2;
        bar.invalidate();
    }

    @Override
    public void run() {
        if (bar.progress < 100) {
            updateProgress();
            // Only offset changes here. The loop ends once bar.progress reaches 100.
            CircleProgressBar.handler.postDelayed(this, 12);
        } else {
            bar.progress = 100;
            updateProgress();
            CircleProgressBar.handler.removeCallbacks(this);
            if (bar.listener != null) {
                bar.listener.onViewAction(bar);
            }
        }
    }
}
