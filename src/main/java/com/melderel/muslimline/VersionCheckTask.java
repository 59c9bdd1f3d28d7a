/*
 * Runnable that MainActivity posts 500 ms after creation to run its once-a-day update check.
 */
package com.melderel.muslimline;

class VersionCheckTask implements Runnable {
    final MainActivity activity;

    VersionCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkUpdateDaily();
    }
}
