/*
 * Counts down to the next prayer for a ParyFragment. On each tick it updates the clock, the
 * remaining time and the progress arc. When the count ends it asks the fragment to recompute its
 * times.
 */
package com.melderel.muslimline.view;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.melderel.muslimline.ParyTime.PrayTimeHelper;
import com.melderel.muslimline.util.AppUtils;

class PrayCountdownTimer extends CountDownTimer {

    final ParyFragment fragment;
    private TextView currentTimeView = null;
    private ArcProgress progressView = null;
    private TextView timeView = null;
    private long totalMillis = 0;

    public PrayCountdownTimer(ParyFragment fragment, long millisInFuture, long countDownInterval, TextView leftTime, TextView currentTime, ArcProgress progress, Long totalMillis) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.timeView = leftTime;
        this.currentTimeView = currentTime;
        this.totalMillis =totalMillis;
        progressView = progress;
        timeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        timeView.setVisibility(View.GONE);
        // Clearing the fragment's timer reference before updateTimes lets the fragment create the
        // next countdown.
        fragment.countDownTimer.cancel();
        fragment.countDownTimer = null;
        fragment.updateTimes();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        PrayTimeHelper.updateClock(fragment.currentTimeView, null);
        timeView.setText("-"+AppUtils.formatDuration(millisUntilFinished));
        // Progress is the remaining share of the period, so the arc shrinks as time passes. For
        // example, 30 minutes left of 120 gives 25.
        progressView.setProgress((int)((100*millisUntilFinished)/(double)totalMillis ));
    }
}
