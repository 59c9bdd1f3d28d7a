/*
 * Countdown shown on the send-code view of PasswordRetrieveActivity. While it runs, the view shows
 * the seconds left. When it ends, the view shows the send label again, canResend is set and the
 * button is refreshed.
 */
package com.melderel.muslimline.UserManagement;

import android.os.CountDownTimer;

import com.melderel.muslimline.R;

class SendCodeCountDownTimer extends CountDownTimer {
    private final PasswordRetrieveActivity activity;

    public SendCodeCountDownTimer(PasswordRetrieveActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // canResend must be set before updateSendButtonState, which then sees that resending is
        // allowed.
        activity.canResend = true;
        activity.updateSendButtonState();
        activity.sendCodeView.setText(R.string.send_verification_code);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates; for example, 59400 ms left shows as 59.
        activity.sendCodeView.setText(String.valueOf(millisUntilFinished / 1000));
    }
}
