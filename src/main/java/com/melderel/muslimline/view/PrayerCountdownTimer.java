/*
 * Counts down for HomeView. Each tick refreshes the owner's clock, shows the remaining time with a
 * leading minus and sets the arc to the remaining share of durationMillis. On finish it hides the
 * countdown, cancels and clears owner.countdownTimer, then calls owner.refreshTimes.
 */
package com.melderel.muslimline.view;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.melderel.muslimline.ParyTime.PrayTimeHelper;
import com.melderel.muslimline.util.AppUtils;

class PrayerCountdownTimer extends CountDownTimer {
    private TextView timeView;
    private TextView currentTimeView = null;
    private ArcProgress progressView = null;
    private long durationMillis = 0;

    final HomeView owner;

    public PrayerCountdownTimer(HomeView owner, long millisInFuture,
                                long countDownInterval, TextView leftTime, TextView currentTime,
                                ArcProgress progressView, Long durationMillis) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.timeView = leftTime;
        this.currentTimeView = currentTime;
        this.durationMillis = durationMillis;
        this.progressView = progressView;
        // The countdown text becomes visible as soon as the timer is built, before the first tick.
        timeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        timeView.setVisibility(View.GONE);
        // Finish assumes the owner still holds a timer in countdownTimer. It is cleared before
        // refreshTimes runs.
        owner.countdownTimer.cancel();
        owner.countdownTimer = null;

        owner.refreshTimes();
    }

    @Override
    public void onTick(long millisUntilFinished) {

        PrayTimeHelper.updateClock(owner.currentTimeView, null);
        timeView.setText("-"
                + AppUtils.formatDuration(millisUntilFinished));
        // Remaining percent: with durationMillis 3 600 000 and 900 000 left, 100 × 900 000 / 3 600
        // 000 = 25.
        progressView.setProgress((int) ((double) (100 * millisUntilFinished) / durationMillis));
    }

}
